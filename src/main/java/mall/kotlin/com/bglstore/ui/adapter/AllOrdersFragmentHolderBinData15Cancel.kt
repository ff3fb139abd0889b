/*
 * Handles the receipt dialog's cancel button by calling show() on the stored builder and
 * dismissing the dialog that call returns.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

class AllOrdersFragmentHolderBinData15Cancel ( builder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    private val builder: AlertDialog.Builder = builder
    override fun onClick(dialog: DialogInterface?, which: Int) {
        builder.show().dismiss()
    }

}
