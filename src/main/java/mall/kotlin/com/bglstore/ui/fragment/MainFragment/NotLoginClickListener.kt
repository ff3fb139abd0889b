/*
 * When clicked, this builds a new dialog from the stored builder and closes it right away.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

/**
 * 未登录弹出层监听
 */
class NotLoginClickListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // show() makes a new dialog, and dismiss() closes that new one, not the dialog that was
        // clicked.
        builder.show().dismiss()
    }
}
