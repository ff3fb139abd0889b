/*
 * Subtracts one from a shared counter on each click and shows the result, stopping at zero.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText

import kotlin.jvm.internal.Ref

class ProductCollectSubClickForProduct (
        private val num: Ref.IntRef,
        private val numEdt: EditText
) : View.OnClickListener {
    override fun onClick(view: View) {
        // At zero or below, the click changes neither the counter nor the field.
        if (num.element > 0) {
            val number = --(num.element)
            numEdt.setText(number.toString())
        }
    }
}
