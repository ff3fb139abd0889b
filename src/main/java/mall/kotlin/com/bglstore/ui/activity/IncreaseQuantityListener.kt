/*
 * Raises the shared counter on each click and shows the new value, with no upper bound here.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

class IncreaseQuantityListener(private val numEdt: EditText, private val num: Ref.IntRef) : View.OnClickListener {

    override fun onClick(v: View) {
        numEdt.setText("${++num.element}")
    }
}
