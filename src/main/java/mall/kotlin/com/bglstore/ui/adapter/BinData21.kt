/*
 * Opens the logistics screen in the same way as BinData17, but for items held in restOrderList.
 * The product picture, name and id come from the first restOrder, while the trade id comes from
 * the item's restTrade.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.LogisticsInfomationActivity

internal class BinData21(private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder, private val mDatas: ArrayList<*>, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(holder.item.context, LogisticsInfomationActivity::class.java)
        intent.putExtra("productType", holder.adapter.productType)
        intent.putExtra("productPic", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
        intent.putExtra("productName", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.product!!.name)
        // Unlike the other extras, tradeId is not read through restOrderList, so a null restTrade
        // throws even when the order list is present.
        intent.putExtra("tradeId", (mDatas[position] as NewTradeMaxPageList).restTrade!!.id)
        intent.putExtra("MproductId", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.product!!.id)
        holder.item.context.startActivity(intent)
    }
}
