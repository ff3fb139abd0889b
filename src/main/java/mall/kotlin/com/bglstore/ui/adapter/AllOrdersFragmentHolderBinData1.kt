/*
 * Opens the logistics screen for an experience order when its list row is clicked. The listener
 * keeps the view holder, the shared data list and the row position, and onClick reads the first
 * entry of experienceOrderList from the NewTradeMaxPageList at that position, passing its picture
 * URL, name, experience id and product id plus the adapter's productType as extras.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.LogisticsInfomationActivity

class AllOrdersFragmentHolderBinData1 (  holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,  datas: ArrayList<Any>,  position: Int) : View.OnClickListener {
    private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder = holder
    private val datas: ArrayList<Any> = datas
    private val position: Int = position
    override fun onClick(v: View?) {
        val intent: Intent = Intent(holder.item.context, LogisticsInfomationActivity::class.java)
        intent.putExtra("productType", holder.adapter.productType)
        intent.putExtra(
            "productPic",
            (this.datas[this.position] as NewTradeMaxPageList).experienceOrderList!!.get(0).product!!.files!!.get(0)!!.file!!.url
        )
        intent.putExtra(
            "productName",
            (this.datas[this.position] as NewTradeMaxPageList).experienceOrderList!!.get(0).product!!.name
        )
        // For this kind of order the tradeId extra carries the experience id.
        intent.putExtra(
            "tradeId",
            (this.datas[this.position] as NewTradeMaxPageList).experienceOrderList!!.get(0).experience!!.id
        )
        intent.putExtra(
            "MproductId",
            (this.datas[this.position] as NewTradeMaxPageList).experienceOrderList!!.get(0).product!!.id
        )
        holder.item.context.startActivity(intent)
    }

}
