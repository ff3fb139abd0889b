/*
 * Lowers the shared counter and shows it in the field, stopping at zero so it never goes negative.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

class DecreaseQuantityListener(private val num: Ref.IntRef, private val numEdt: EditText) : View.OnClickListener {

    override fun onClick(v: View) {
        if (num.element > 0) {
            numEdt.setText("${--num.element}")
        }
    }
}
