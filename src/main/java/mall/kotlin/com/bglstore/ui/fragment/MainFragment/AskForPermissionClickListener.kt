package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface

/**
 * 权限申请弹出框监听
 */
object AskForPermissionClickListener : DialogInterface.OnClickListener {
    /**
     * A single shared instance. A click takes no action of its own.
     * Does no work of its own; an AlertDialog button still closes the dialog by default.
     */
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {

    }
}
