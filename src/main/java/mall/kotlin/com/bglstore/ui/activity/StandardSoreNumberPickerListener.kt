package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText

import kotlin.jvm.internal.Ref

import mall.kotlin.com.bglstore.R

class StandardSoreNumberPickerListener(var numEdt:EditText, var layoutView:View):View.OnClickListener{
    override fun onClick(v: View?) {
        var btnSub = layoutView.findViewById<Button>(R.id.btn_sub)
        var btnAdd = layoutView.findViewById<Button>(R.id.btn_add)
        // Every tap on the field creates a new counter seeded from its current text and rebinds
        // both buttons to it, replacing their earlier listeners; empty or non-numeric text
        // counts as zero.
        var numRef= Ref.IntRef()
        numRef.element = numEdt.text.toString().toIntOrNull() ?: 0
        btnAdd.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                numEdt.setText((++numRef.element).toString())
            }

        })
        btnSub .setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (numRef.element >0)
                    numEdt.setText((--numRef.element).toString())
            }

        })

    }
}
