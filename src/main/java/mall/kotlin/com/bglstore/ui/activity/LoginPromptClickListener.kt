/*
 * Asks whether to log in. Yes opens LoginActivity, and No only closes the prompt.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View

class LoginPromptClickListener(private val activity: PersonalStoreProductDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("您尚未登录，前去登录")
        builder.setPositiveButton("是") { _, _ ->
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
            // Finishing removes this detail screen from the back stack, so Back from the login
            // screen does not return to it.
            activity.finish()
        }
        builder.setNegativeButton("否") { _, _ -> }
        builder.show()
    }
}
