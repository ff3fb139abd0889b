/*
 * Positive-button handler for the login prompt: starts LoginActivity through the fragment reached
 * via the click listener that built the dialog.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface
import android.content.Intent

import mall.kotlin.com.bglstore.ui.activity.LoginActivity

class FailedOpenStoreLoginListener constructor(private val owner: FailedOpenStoreClickListener): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // The intent is built on the fragment's mContext, while the start goes through the
        // fragment itself.
        val intent = Intent(owner.fragment.mContext, LoginActivity::class.java)
        owner.fragment.startActivity(intent)
    }

}
