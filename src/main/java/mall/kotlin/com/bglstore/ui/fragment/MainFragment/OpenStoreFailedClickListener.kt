/*
 * When clicked, this builds a new dialog from the stored builder and closes it right away.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

/**
 * 验证店未开店弹出框点击监听
 */
class OpenStoreFailedClickListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // show() makes a new dialog, and dismiss() closes that new one, not the dialog that was
        // clicked.
        builder.show().dismiss()
    }
}
