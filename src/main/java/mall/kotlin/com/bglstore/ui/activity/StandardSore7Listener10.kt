/*
 * When the quantity field is tapped, it reads the field's number into a new counter. It then
 * rebinds the add and sub buttons found in rootView to that counter, so later presses count on
 * from the typed value.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import kotlin.jvm.internal.Ref
import mall.kotlin.com.bglstore.R

class StandardSore7Listener10(private val numEdt: EditText, private val rootView: View, private val numRef: Ref.IntRef) : View.OnClickListener {
    override fun onClick(view: View?) {
        val numRef1 = Ref.IntRef()
        // Empty or non-numeric text falls back to the value held in numRef.
        numRef1.element = numEdt.text.toString().toIntOrNull() ?: numRef.element
        // These calls replace the listeners the buttons had before, so after typing 5 a press of
        // add shows 6.
        rootView.findViewById<Button>(R.id.btn_add).setOnClickListener {
            numEdt.setText("${++numRef1.element}")
        }
        rootView.findViewById<Button>(R.id.btn_sub).setOnClickListener {
            if (numRef1.element > 0) {
                numEdt.setText("${--numRef1.element}")
            }
        }
    }
}
