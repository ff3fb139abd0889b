package mall.kotlin.com.bglstore.ui.activity

import android.content.Intent
import android.view.View

/**
 * "查看评价" of a rest order in OrderDetailActivity: opens the user's comment screen. No comment
 * extras are passed here (the screen shows its empty fields).
 */
class ViewCommentsClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent(view!!.context, UserPurchaseCommentActivity::class.java)
        intent.putExtra("productType", 2)
        view.context.startActivity(intent)
    }
}
