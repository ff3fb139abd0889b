/*
 * Closes the AlertDialog it was built with when the view it is attached to is tapped.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.support.v7.app.AlertDialog
import android.view.View

class TelDialogCloseListener(private val dia: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dia.dismiss()
    }
}
