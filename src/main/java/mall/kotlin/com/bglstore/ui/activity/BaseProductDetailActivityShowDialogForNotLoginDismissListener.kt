/*
 * Dialog button listener that calls show() on the held AlertDialog.Builder and immediately
 * dismisses the dialog that call returns.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

class BaseProductDetailActivityShowDialogForNotLoginDismissListener internal constructor(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        builder.show().dismiss()
    }

}
