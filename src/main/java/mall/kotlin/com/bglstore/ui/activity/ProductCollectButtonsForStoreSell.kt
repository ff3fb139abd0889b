package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText

import kotlin.jvm.internal.Ref

import mall.kotlin.com.bglstore.R

class ProductCollectButtonsForStoreSell (
        private val numEdt: EditText,
        private val rootView: View,
        private val num: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Rebind the +/- buttons to a counter seeded from the current text
        val quantity = Ref.IntRef()
        // An empty or non-integer field leaves the buttons as they are.
        quantity.element = numEdt.getText().toString().toIntOrNull() ?: return

        // Each click replaces both button listeners, so only the newest counter, seeded from the
        // text, updates the field.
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
