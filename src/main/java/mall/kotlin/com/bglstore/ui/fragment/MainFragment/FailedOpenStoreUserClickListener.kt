/*
 * Chooses on a click what the user sees next. When userIdByPhone is -1 it shows a login prompt.
 * Any other value starts the WeChat flow.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.support.v7.app.AlertDialog
import android.view.View

class FailedOpenStoreUserClickListener(val fragment: PersonalStoreFragment) :View.OnClickListener {
    override fun onClick(v: View?) {
        // The value -1 is the only one treated as not logged in.
        if (fragment.userIdByPhone==-1){
            val builder = AlertDialog.Builder(fragment.mContext)
            builder.setTitle("您尚未登录，前去登录")
            builder.setPositiveButton("是",FailedOpenStoreUserLoginListener(this))
            builder.setNegativeButton("否",FailedOpenStoreUserCancelListener(builder))
            builder.show()
        }else{
            // The fragment's reToWX is called first, then its startWeChatLogin.
            fragment.reToWX()
            fragment.startWeChatLogin()
        }
    }

}
