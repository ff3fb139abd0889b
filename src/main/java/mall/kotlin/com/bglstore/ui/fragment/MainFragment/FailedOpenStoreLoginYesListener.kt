/*
 * Handles the "是" button of the open-store login prompt by starting LoginActivity through the
 * fragment held by the FailedOpenStoreViewListener.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface
import android.content.Intent
import mall.kotlin.com.bglstore.ui.activity.LoginActivity

class FailedOpenStoreLoginYesListener(private val listener: FailedOpenStoreViewListener) : DialogInterface.OnClickListener {

    /**
     * 去登录
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(listener.fragment.mContext, LoginActivity::class.java)
        listener.fragment.startActivity(intent)
    }
}
