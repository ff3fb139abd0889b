/*
 * Adds one to a shared counter on each click and shows the result in the field.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText

import kotlin.jvm.internal.Ref

class ProductCollectAddClickForStoreSell (
        private val numEdt: EditText,
        private val num: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The prefix increment writes the new value back into the shared IntRef before it is
        // displayed.
        val number = ++(num.element)
        numEdt.setText(number.toString())
    }
}
