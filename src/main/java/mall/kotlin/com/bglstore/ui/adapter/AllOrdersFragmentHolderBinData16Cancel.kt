/*
 * Dismisses the AlertDialog returned by calling show() on the stored builder when the cancel
 * button is pressed; no screen or presenter is involved.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

class AllOrdersFragmentHolderBinData16Cancel ( builder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    private val builder: AlertDialog.Builder = builder
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val dialog: AlertDialog = builder.show()
        dialog?.dismiss()
    }

}
