/*
 * A dialog button listener that, when pressed, shows a new dialog from the held builder and
 * dismisses it at once.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

class BinData23_2 internal constructor(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        builder.show().dismiss()
    }
}
