/*
 * Opens the logistics screen for the clicked order. It passes the adapter's product type along
 * with the product picture, name and id and the trade id, all read from the first entry of that
 * item's orderList.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.LogisticsInfomationActivity

internal class BinData17(private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder, private val mDatas: ArrayList<*>, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(holder.item.context, LogisticsInfomationActivity::class.java)
        intent.putExtra("productType", holder.adapter.productType)
        // The picture URL is taken from the product's first file. An empty files list, or a null
        // anywhere along the chain, throws before the activity starts.
        intent.putExtra("productPic", (mDatas[position] as NewTradeMaxPageList).orderList!![0].order!!.product!!.files!![0].file!!.url)
        intent.putExtra("productName", (mDatas[position] as NewTradeMaxPageList).orderList!![0].order!!.product!!.name)
        intent.putExtra("tradeId", (mDatas[position] as NewTradeMaxPageList).orderList!![0].order!!.trade!!.id)
        intent.putExtra("MproductId", (mDatas[position] as NewTradeMaxPageList).orderList!![0].order!!.product!!.id)
        holder.item.context.startActivity(intent)
    }
}
