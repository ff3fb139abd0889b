/*
 * Handles the "是" button of the login prompt from SuccessButtonListener by opening LoginActivity
 * from the owning fragment.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.DialogInterface
import android.content.Intent
import mall.kotlin.com.bglstore.ui.activity.LoginActivity

class SuccessButtonLoginYesListener(private val listener: SuccessButtonListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The fragment's mContext and startActivity are reached through the listener that built
        // the prompt.
        val intent = Intent(listener.fragment.mContext, LoginActivity::class.java)
        listener.fragment.startActivity(intent)
    }
}
