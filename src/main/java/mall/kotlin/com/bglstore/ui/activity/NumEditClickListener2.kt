package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import kotlin.jvm.internal.Ref
import mall.kotlin.com.bglstore.R

class NumEditClickListener2(private val numEdt: EditText, private val rootView: View,
                            numRef: Ref.IntRef) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Starts a local count from the field text and rebinds both buttons to it, so presses
        // continue from a typed value. Empty or non-numeric text leaves the buttons as they are.
        var num = numEdt.text.toString().toIntOrNull() ?: return
        rootView.findViewById<Button>(R.id.btn_add).setOnClickListener { numEdt.setText((++num).toString()) }

        rootView.findViewById<Button>(R.id.btn_sub).setOnClickListener {
            if (num > 0) {
                numEdt.setText((--num).toString())
            }
        }

    }
}
