/*
 * Opens the purchase comment screen for the clicked order. It hands over the adapter's product
 * type and the score, creation time and content of the item's experienceComment.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.UserPurchaseCommentActivity

internal class BinData2(private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder, private val mDatas: ArrayList<*>, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // The Intent is built from the adapter's context, but the activity is started from the
        // item view's context.
        val intent = Intent(holder.adapter.context, UserPurchaseCommentActivity::class.java)
        intent.putExtra("productType", holder.adapter.productType)
        // Both experienceComment and score are force-unwrapped, so an order with no comment or no
        // score throws on click.
        intent.putExtra("commentScore", (mDatas[position] as NewTradeMaxPageList).experienceComment!!.score!!)
        intent.putExtra("commentTime", (mDatas[position] as NewTradeMaxPageList).experienceComment!!.createTime)
        intent.putExtra("commentContent", (mDatas[position] as NewTradeMaxPageList).experienceComment!!.content)
        holder.item.context.startActivity(intent)
    }
}
