/*
 * Positive-button handler that starts LoginActivity, reaching the fragment through the click
 * listener that built the prompt.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface
import android.content.Intent

import mall.kotlin.com.bglstore.ui.activity.LoginActivity

class SuccessOpenStoreUserLoginListener constructor(private val owner: SuccessOpenStoreUserClickListener): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // The intent is built on the fragment's mContext and started through the fragment.
        val intent = Intent(owner.fragment.mContext, LoginActivity::class.java)
        owner.fragment.startActivity(intent)
    }

}
