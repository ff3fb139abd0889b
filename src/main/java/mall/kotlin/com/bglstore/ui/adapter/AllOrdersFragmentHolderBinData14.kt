/*
 * Opens the logistics screen for the clicked order row. onClick casts the element at the stored
 * position to NewTradeMaxPageList, takes the first entry of orderList, and sends that order's
 * product picture URL, name, trade id and product id with the adapter's productType.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.LogisticsInfomationActivity

class AllOrdersFragmentHolderBinData14 (  holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,  datas: ArrayList<Any>,  position: Int) : View.OnClickListener {
    private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder = holder
    private val datas: ArrayList<Any> = datas
    private val position: Int = position
    override fun onClick(v: View?) {
        val intent: Intent = Intent(holder.item.context, LogisticsInfomationActivity::class.java)
        intent.putExtra("productType", holder.adapter.productType)
        intent.putExtra(
            "productPic",
            (this.datas[this.position] as NewTradeMaxPageList).orderList!!.get(0).order!!.product!!.files!!.get(0).file!!.url
        )
        intent.putExtra(
            "productName",
            (this.datas[this.position] as NewTradeMaxPageList).orderList!!.get(0).order!!.product!!.name
        )
        intent.putExtra(
            "tradeId",
            (this.datas[this.position] as NewTradeMaxPageList).orderList!!.get(0).order!!.trade!!.id
        )
        intent.putExtra(
            "MproductId",
            (this.datas[this.position] as NewTradeMaxPageList).orderList!!.get(0).order!!.product!!.id
        )
        holder.item.context.startActivity(intent)
    }

}
