/*
 * Raises the shared store-sell counter by one before showing it, keeping field and counter equal,
 * so 4 becomes 5.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText

import kotlin.jvm.internal.Ref

class StandardSoreAddClickListenerForStoreSell (var numEdt:EditText,var numRef: Ref.IntRef):View.OnClickListener{
    override fun onClick(v: View?) {
        numEdt.setText((++numRef.element).toString())
    }
}
