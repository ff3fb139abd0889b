/*
 * On a click, shows a login prompt whose positive button opens the login screen and whose negative
 * button goes to the cancel handler.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.support.v7.app.AlertDialog
import android.view.View

class FailedOpenStoreClickListener(val fragment: PersonalStoreFragment) :View.OnClickListener {
    override fun onClick(v: View?) {
        // mContext must be set on the fragment before any click, because the dialog is built on
        // it.
        val builder = AlertDialog.Builder(fragment.mContext)
        builder.setTitle("您尚未登录，前去登录")
        builder.setPositiveButton("是",FailedOpenStoreLoginListener(this))
        builder.setNegativeButton("否",FailedOpenStoreCancelListener(builder))
        builder.show()
    }

}
