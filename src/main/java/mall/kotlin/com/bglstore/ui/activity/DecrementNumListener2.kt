/*
 * Each click takes one from the shared counter and writes it to the field, never going below zero.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

class DecrementNumListener2(private val numRef: Ref.IntRef, private val numEdt: EditText ) : View.OnClickListener {

    override fun onClick(v: View?) {

        if (numRef.element > 0) {
            numEdt.setText((--numRef.element).toString())
        }

    }
}
