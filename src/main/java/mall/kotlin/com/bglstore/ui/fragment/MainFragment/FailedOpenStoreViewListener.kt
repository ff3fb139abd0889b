/*
 * Shows the "您尚未登录，前去登录" prompt on every tap without checking userIdByPhone. "是" leads to login
 * and "否" goes to the open-store cancel listener.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.support.v7.app.AlertDialog
import android.view.View

/**
 * 失败
 */
class FailedOpenStoreViewListener(val fragment: PersonalStoreNewFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val builder = AlertDialog.Builder(fragment.mContext)
        builder.setTitle("您尚未登录，前去登录")
        builder.setPositiveButton("是", FailedOpenStoreLoginYesListener(this))
        builder.setNegativeButton("否", FailedOpenStoreCancelListener(builder))
        builder.show()
    }
}
