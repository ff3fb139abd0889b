/*
 * Handles the negative button of the login prompt by building a new dialog from the stored
 * builder, showing it and dismissing it at once.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

class FailedOpenStoreCancelListener constructor(private val builder: AlertDialog.Builder): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        builder.show().dismiss()
    }

}
