/*
 * Negative-button handler where builder.show() builds and shows a new dialog, which dismiss() then
 * closes.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

class ConfirmReceiveNoListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        builder.show().dismiss()
    }
}
