/*
 * Handles a tap on an order row by choosing which of the tapped entry's three order lists to use,
 * then opening the logistics screen with that order's details. The click first records a product
 * type on the holder's adapter. That type is chosen from the data list and position passed to the
 * constructor. The extras are then read from the adapter's own mData at the holder's mPosition,
 * always from the first element of the matching list. The type must be set before the when block
 * runs, because the block branches on it.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.LogisticsInfomationActivity
import mall.kotlin.com.bglstore.ui.adapter.WaitToReceiveGoodsOrderRvAdapter.NeedToPayOrderHolder

class NeedToPayOrderClickListener(private val holder: NeedToPayOrderHolder,private val data:ArrayList<*>,private val position: Int): View.OnClickListener {
    // Sets the product type from the first non-empty order list of the clicked entry
    private fun assignmentClick(holder: NeedToPayOrderHolder, data: ArrayList<*>,position: Int) {
        if ((data[position] as NewTradeMaxPageList).experienceOrderList != null) {
            val experienceOrderList = (data[position] as NewTradeMaxPageList).experienceOrderList
            if (experienceOrderList!!.size > 0) {
                holder.adapter!!.productType = 0
                return
            }
        }
        if ((data[position] as NewTradeMaxPageList).orderList != null) {
            val orderList = (data[position] as NewTradeMaxPageList).orderList
            if (orderList!!.size > 0) {
                holder.adapter!!.productType = 1
                return
            }
        }
        if ((data[position] as NewTradeMaxPageList).restOrderList != null) {
            val restOrderList = (data[position] as NewTradeMaxPageList).restOrderList
            if (restOrderList!!.size > 0) {
                holder.adapter!!.productType = 2
            }
        }
    }
    override fun onClick(view: View?) {
        assignmentClick(holder,data,position)
        val intent = Intent(holder.item.context, LogisticsInfomationActivity::class.java)
        intent.putExtra("productType",holder.adapter!!.productType)
        // For example, an entry with an empty experienceOrderList and two orders in orderList gets
        // type 1, so every extra comes from orderList[0]. The trade id comes from a different
        // nested object for each type: experience, order.trade or restOrder.restTrade.
        when(holder.adapter!!.productType){
            0->{
                intent.putExtra("productPic",holder.adapter!!.mData[holder.mPosition].experienceOrderList!![0]!!.product!!.files!![0]!!.file!!.url)
                intent.putExtra("productName",holder.adapter!!.mData[holder.mPosition].experienceOrderList!![0].product!!.name)
                intent.putExtra("tradeId",holder.adapter!!.mData[holder.mPosition].experienceOrderList!![0].experience!!.id)
                intent.putExtra("MproductId",holder.adapter!!.mData[holder.mPosition].experienceOrderList!![0].product!!.id)
            }
            1->{
                intent.putExtra("productPic",holder.adapter!!.mData[holder.mPosition].orderList!![0].order!!.product!!.files!![0].file!!.url)
                intent.putExtra("productName",holder.adapter!!.mData[holder.mPosition].orderList!![0].order!!.product!!.name)
                intent.putExtra("tradeId",holder.adapter!!.mData[holder.mPosition].orderList!![0].order!!.trade!!.id)
                intent.putExtra("MproductId",holder.adapter!!.mData[holder.mPosition].orderList!![0].order!!.product!!.id)
            }
            2->{
                intent.putExtra("productPic",holder.adapter!!.mData[holder.mPosition].restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
                intent.putExtra("productName",holder.adapter!!.mData[holder.mPosition].restOrderList!![0].restOrder!!.product!!.name)
                intent.putExtra("tradeId",holder.adapter!!.mData[holder.mPosition].restOrderList!![0].restOrder!!.restTrade!!.id)
                intent.putExtra("MproductId",holder.adapter!!.mData[holder.mPosition].restOrderList!![0].restOrder!!.product!!.id)
            }
        }
        // The activity is started from the row view's context, so the listener does not need to
        // hold a context of its own.
        holder.item.context.startActivity(intent)
    }
}
