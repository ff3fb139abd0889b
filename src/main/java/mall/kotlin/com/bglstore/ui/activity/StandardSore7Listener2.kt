/*
 * Lowers the shared count in numRef by one and shows it in numEdt, stopping at zero: 1 becomes 0,
 * and 0 stays unchanged.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

class StandardSore7Listener2(private val numRef: Ref.IntRef, private val numEdt: EditText) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (numRef.element > 0) {
            numEdt.setText("${--numRef.element}")
        }
    }
}
