/*
 * A dialog click listener whose onClick does nothing, so a press gets only the dialog's default
 * handling.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface

/**
 * 获取用户验证信息成功弹出框点击监听
 */
class VerifyPageSuccessClickListenerTwo : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
