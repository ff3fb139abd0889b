/*
 * Adds one to the shared count in numRef and writes it into numEdt, so 1 shows as 2.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

class StandardSore7Listener1(private val numEdt: EditText, private val numRef: Ref.IntRef) : View.OnClickListener {
    override fun onClick(view: View?) {
        numEdt.setText("${++numRef.element}")
    }
}
