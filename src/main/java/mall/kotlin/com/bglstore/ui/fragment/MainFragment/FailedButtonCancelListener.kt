/*
 * Handles the "否" button of the login prompt by showing the builder's dialog and dismissing it at
 * once.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

class FailedButtonCancelListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        builder.show().dismiss()
    }
}
