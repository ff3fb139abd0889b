/*
 * Click listener that raises the shared IntRef count by one, with no upper bound, and writes the
 * new value into the quantity field.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

/**
 * @desc 标准品详情
 */
internal class StandardProductDetailActivityShowShoppingCarAddClick internal constructor(private val numEdt: EditText, private val ref: Ref.IntRef) : View.OnClickListener {

    override fun onClick(view: View) {
        numEdt.setText((++ref.element).toString())
    }
}
