/*
 * Handles a button tap by user state: with no logged-in user it asks whether to go to login,
 * otherwise it calls reToWX and then startWeChatLogin on the fragment.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.support.v7.app.AlertDialog
import android.view.View

/**
 * 成功
 */
class SuccessButtonListener(val fragment: PersonalStoreNewFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // -1 in userIdByPhone stands for a user who is not logged in.
        if (fragment.userIdByPhone == -1) {
            val builder = AlertDialog.Builder(fragment.mContext)
            builder.setTitle("您尚未登录，前去登录")
            builder.setPositiveButton("是", SuccessButtonLoginYesListener(this))
            builder.setNegativeButton("否", SuccessButtonCancelListener(builder))
            builder.show()
        } else {
            fragment.reToWX()
            fragment.startWeChatLogin()
        }
    }
}
