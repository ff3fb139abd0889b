/*
 * Each click builds and shows a new dialog from the stored builder, then dismisses it at once.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

class ShowAndDismissListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        builder.show().dismiss()
    }
}
