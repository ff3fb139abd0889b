/*
 * On any dialog button click, creates a new dialog from the held builder, shows it, then dismisses
 * it.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

internal class GetNextLevelSuccessListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        builder.show().dismiss()
    }

}
