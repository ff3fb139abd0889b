/*
 * Opens LogisticsInfomationActivity for one order row. It passes the adapter's current productType
 * and four values taken from the first entry of the row's experienceOrderList: the product's first
 * picture URL, its name, the experience id and the product id.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.LogisticsInfomationActivity

internal class LogisticsInfomationClickListener(
    private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,
    private val mDatas: ArrayList<Any>,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(holder.item.context, LogisticsInfomationActivity::class.java)
        intent.putExtra("productType", holder.adapter.productType)
        // The picture is the URL of the product's first file. Each [0] and !! on this path throws
        // if a list is empty or a link is null.
        intent.putExtra("productPic",
            (mDatas!![position] as NewTradeMaxPageList).experienceOrderList!![0].product!!.files!![0].file!!.url)
        intent.putExtra("productName", (mDatas!![position] as NewTradeMaxPageList).experienceOrderList!![0].product!!.name)
        // tradeId is filled from the experience id, not from a field of the row itself.
        intent.putExtra("tradeId", (mDatas!![position] as NewTradeMaxPageList).experienceOrderList!![0].experience!!.id)
        intent.putExtra("MproductId", (mDatas!![position] as NewTradeMaxPageList).experienceOrderList!![0].product!!.id)
        holder.item.context.startActivity(intent)
    }
}
