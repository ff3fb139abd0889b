package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface

/**
 * Takes no action for any button; one shared instance serves every dialog.
 */
internal object AskForPermissionClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
