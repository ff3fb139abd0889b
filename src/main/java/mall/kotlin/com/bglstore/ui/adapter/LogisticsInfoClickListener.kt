/*
 * Opens the logistics screen for an order row, putting into the intent the adapter's product type
 * and, from the row's first rest order, the first product image URL, product name, trade id and
 * product id. Every value is read through non-null assertions, so a row missing any link, or with
 * no orders or images, throws before the screen starts.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.LogisticsInfomationActivity

internal class LogisticsInfoClickListener(
        private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,
        private val mDatas: ArrayList<*>,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        var intent = Intent(holder.item.context, LogisticsInfomationActivity::class.java)
        intent.putExtra("productType", holder.adapter.productType)
        // files!![0] takes only the first image of the product.
        intent.putExtra("productPic", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
        intent.putExtra("productName", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.product!!.name)
        intent.putExtra("tradeId", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.restTrade!!.id)
        intent.putExtra("MproductId", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.product!!.id)
        holder.item.context.startActivity(intent)
    }
}
