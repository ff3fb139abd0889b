/*
 * Turns a click on its own view into quantity stepping: it reads the number in numEdt, then binds
 * the add and subtract buttons inside view to raise or lower that number and write it back. Each
 * click rebinds both, so counting restarts from the field's current value.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.EditText

import mall.kotlin.com.bglstore.R

class ShoppingCarClickListener(
    private val numEdt: EditText, private val view: View
) : View.OnClickListener {

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {

        // toIntOrNull() yields null when the field is empty or not a plain integer; the click is then ignored.
        var num2 = numEdt.text.toString().toIntOrNull() ?: return

        view.findViewById<Button>(R.id.btn_add).setOnClickListener(object : View.OnClickListener {
            @SuppressLint("SetTextI18n")
            override fun onClick(v: View?) {
                numEdt.setText((++num2).toString())
            }
        })
        view.findViewById<Button>(R.id.btn_sub).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Subtract stops at zero: from 1 the field becomes 0, and later presses leave it
                // there.
                if (num2 > 0) {
                    numEdt.setText((--num2).toString())
                }
            }
        })
    }
}
