/*
 * Store-sell variant: it decrements the shared counter and updates the field only when the counter
 * is above zero, so 0 stays 0.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText

import kotlin.jvm.internal.Ref

class StandardSoreSubClickListenerForStoreSell(var numRef: Ref.IntRef,var numEdt:EditText):View.OnClickListener{
    override fun onClick(v: View?) {
        if (numRef.element >0)
            numEdt.setText((--numRef.element).toString())
    }    
    
}
