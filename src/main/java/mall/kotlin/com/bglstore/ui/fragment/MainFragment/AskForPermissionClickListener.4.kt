package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface

/**
 * 申请权限
 */
object AskForPermissionClickListener : DialogInterface.OnClickListener {
    /**
     * Does no work of its own; an AlertDialog button still closes the dialog by default.
     */
    override fun onClick(di: DialogInterface?, i: Int) {

    }
}
