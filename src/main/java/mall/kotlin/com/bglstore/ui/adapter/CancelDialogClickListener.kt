/*
 * Dialog button listener whose click only dismisses the dialog that raised it, and does nothing
 * when that dialog is null.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

class CancelDialogClickListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
       // Dismisses the dialog whose button was clicked.
        dialog?.dismiss()
    }
}
