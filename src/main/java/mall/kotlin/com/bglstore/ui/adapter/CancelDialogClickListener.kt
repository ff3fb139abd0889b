package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

class CancelDialogClickListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
       // AlertDialog.Builder.show() creates and shows a new dialog, which is then dismissed.
       val    dialog =builder.show()
        dialog.dismiss()
    }
}
