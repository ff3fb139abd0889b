/*
 * Starts the logistics screen for one order row, passing product type, first image URL, name,
 * trade id and product id as intent extras. All row values come from the first rest order at the
 * stored index, and a null link or empty list there throws instead of starting the activity.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.LogisticsInfomationActivity

internal class LogisticsInfoSecondClickListener(
        private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,
        private val mDatas: ArrayList<*>,
        private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        var intent = Intent(holder.item.context, LogisticsInfomationActivity::class.java)
        intent.putExtra("productType", holder.adapter.productType)
        // Only the first file's URL is sent, so a product with no files throws here.
        intent.putExtra("productPic", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
        intent.putExtra("productName", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.product!!.name)
        intent.putExtra("tradeId", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.restTrade!!.id)
        intent.putExtra("MproductId", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.product!!.id)
        holder.item.context.startActivity(intent)
    }
}
