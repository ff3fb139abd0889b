package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText

import kotlin.jvm.internal.Ref

import mall.kotlin.com.bglstore.R

class ProductCollectButtonsForProduct (
        private val numEdt: EditText,
        private val rootView: View
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Rebind the +/- buttons to a counter seeded from the current text
        val quantity = Ref.IntRef()
        // An empty or non-integer field leaves the buttons as they are.
        quantity.element = numEdt.getText().toString().toIntOrNull() ?: return

        // Replaces any earlier +/- listeners, so this fresh counter now drives both buttons.
        rootView.findViewById<Button>(R.id.btn_add).setOnClickListener({ _ ->
            val number = ++(quantity.element)
            numEdt.setText(number.toString())
        })
        rootView.findViewById<Button>(R.id.btn_sub).setOnClickListener({ _ ->
            if (quantity.element > 0) {
                val number = --(quantity.element)
                numEdt.setText(number.toString())
            }
        })
    }
}
