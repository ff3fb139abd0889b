/*
 * On click, raises the shared counter by one, with no upper bound, and shows the new value in the
 * field. Other holders of the Ref see it.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

//#__________________________________________________________立即购买点击后弹出的对话框逻辑___________________________________________________

class IncrementNumListener(private val numEdt: EditText, private val numRef: Ref.IntRef) : View.OnClickListener {

    override fun onClick(v: View?) {
        numEdt.setText((++numRef.element).toString())
    }
}
