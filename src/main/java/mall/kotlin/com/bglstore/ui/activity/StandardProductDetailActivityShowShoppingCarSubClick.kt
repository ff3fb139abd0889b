/*
 * Click listener that lowers the shared IntRef count by one and shows it in the field, doing
 * nothing once the count is zero.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

internal class StandardProductDetailActivityShowShoppingCarSubClick internal constructor(private val ref: Ref.IntRef, private val numEdt: EditText) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ref.element > 0) {
            ref.element--
            numEdt.setText(ref.element.toString())
        }
    }
}
