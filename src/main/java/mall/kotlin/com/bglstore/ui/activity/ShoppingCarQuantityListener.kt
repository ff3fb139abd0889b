/*
 * On a tap on the quantity field, reads the field into a new counter and rebinds the root view's
 * add and sub buttons to step from it. After this, a typed value becomes the start point, and each
 * tap on the field replaces the earlier handlers.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import kotlin.jvm.internal.Ref
import mall.kotlin.com.bglstore.R

class ShoppingCarQuantityListener(private val numEdt: EditText, private val rootView: View) : View.OnClickListener {

    override fun onClick(v: View) {
        val num = Ref.IntRef()
        // A field that does not hold an integer counts as zero.
        num.element = numEdt.text.toString().toIntOrNull() ?: 0
        // The buttons are looked up under rootView, so it must contain btn_add and btn_sub.
        val addBtn = rootView.findViewById<Button>(R.id.btn_add)
        addBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                numEdt.setText("${++num.element}")
            }
        })

        val subBtn = rootView.findViewById<Button>(R.id.btn_sub)
        subBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same floor as DecreaseQuantityListener: the counter never drops below zero.
                if (num.element > 0) {
                    numEdt.setText("${--num.element}")
                }
            }
        })
    }
}
