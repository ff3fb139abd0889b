/*
 * Opens ProductCommentActivity for one order row. It reads the first experienceOrderList entry of
 * the NewTradeMaxPageList at the given position and passes that entry's experience id, product id,
 * product name and first file url as extras, together with the adapter's productType. The holder's
 * item view supplies the context used to build and start the intent.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.ProductCommentActivity

class ProductCommentClickListener(private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder, private val mDatas: ArrayList<*>,
                                  private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent: Intent = Intent(holder.item.context, ProductCommentActivity::class.java)
        // The list is untyped, so each item is cast, and a null anywhere along a !! chain throws
        // NullPointerException before the activity starts.
        intent.putExtra("tradeId", (mDatas.get(position) as NewTradeMaxPageList).experienceOrderList!![0].experience!!.id)
        intent.putExtra("productId", (mDatas.get(position) as NewTradeMaxPageList).experienceOrderList!![0].product!!.id)
        intent.putExtra("productType", holder.adapter.productType)
        intent.putExtra("productName", (mDatas.get(position) as NewTradeMaxPageList).experienceOrderList!![0].product!!.name)
        intent.putExtra(("productPic"), (mDatas.get(position) as NewTradeMaxPageList).experienceOrderList!![0]!!.product!!.files!![0]!!.file!!.url)
        holder.item.context.startActivity(intent)
    }
}
