/*
 * When the row is clicked, this listener opens the detail screen for the tapped order. It
 * classifies the order into the adapter's productType with the same list checks as the confirm
 * listener. Type 0 starts JifenMallOrderDetailActivity, while types 1 and 2 share
 * OrderDetailActivity. Each intent carries the row position and the whole order as a Parcelable
 * extra.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.os.Parcelable
import android.view.View
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.JifenMallOrderDetailActivity
import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity

//打开订单详情
internal class OrderDetailClickListenerForWaitToReceiveGoods(
        private val holder: WaitToReceiveGoodsOrderRvAdapter.NeedToPayOrderHolder,
        private val position: Int,
        private val data: ArrayList<*>) : View.OnClickListener {

    override fun onClick(view: View) {
        val i = position
        //根据非空的订单列表判断商品类型
        if ((data[i] as NewTradeMaxPageList).experienceOrderList != null && (data[i] as NewTradeMaxPageList).experienceOrderList!!.size > 0) {
            holder.adapter.productType = 0
        } else if ((data[i] as NewTradeMaxPageList).orderList != null && (data[position] as NewTradeMaxPageList).orderList!!.size > 0) {
            holder.adapter.productType = 1
        } else if ((data[i] as NewTradeMaxPageList).restOrderList != null && (data[position] as NewTradeMaxPageList).restOrderList!!.size > 0) {
            holder.adapter.productType = 2
        }

        // If none of the lists matched, productType still holds a value from an earlier click, so
        // the screen opened follows that earlier type.
        when(holder.adapter.productType){
            0 -> {
                val intent = Intent(holder.item.context, JifenMallOrderDetailActivity::class.java)
                // The type-0 intent sends a "from" extra instead of the "productType" extra used
                // by the other two branches.
                intent.putExtra("from",1)
                intent.putExtra("selectedPosition", position)
                // The element must implement Parcelable, or this cast throws.
                intent.putExtra("orderDetail",data[i] as Parcelable)
                holder.item.context.startActivity(intent)
            }
            1 -> {
                val intent = Intent(holder.item.context, OrderDetailActivity::class.java)
                // OrderDetailActivity receives 1 or 2 here, which is the only extra that tells the
                // two branches apart.
                intent.putExtra("productType",1)
                intent.putExtra("selectedPosition", position)
                intent.putExtra("orderDetail",data[i] as Parcelable)
                holder.item.context.startActivity(intent)
            }
            2 -> {
                val intent = Intent(holder.item.context, OrderDetailActivity::class.java)
                intent.putExtra("productType",2)
                intent.putExtra("selectedPosition", position)
                intent.putExtra("orderDetail",data[i] as Parcelable)
                holder.item.context.startActivity(intent)
            }
        }

    }
}
