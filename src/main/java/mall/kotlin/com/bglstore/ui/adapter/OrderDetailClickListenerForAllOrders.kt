/*
 * Opens the detail screen for one order row. It records the row in the adapter's selectedPosition,
 * then sets the adapter's productType from the first non-empty list among experienceOrderList,
 * orderList and restOrderList. It then starts JifenMallOrderDetailActivity for type 0, or
 * OrderDetailActivity for types 1 and 2, and passes the whole row as a Parcelable.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.os.Parcelable
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.JifenMallOrderDetailActivity
import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity

internal class OrderDetailClickListenerForAllOrders
(
    private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,
    private val position: Int,
    private val mDatas: ArrayList<Any>
) : View.OnClickListener {

    override fun onClick(view: View) {
        // This must run before the extras below, which read the row through selectedPosition. That
        // index equals position only because it is set here.
        holder.adapter.selectedPosition = position
        // The checks go in a fixed order and the first non-empty list wins, so a row that has
        // experience orders and ordinary orders becomes type 0. If all three lists are null or
        // empty, productType keeps its previous value.
        run {
            //兑换列表 实物列表 看看哪个位置数量大于0
            if ((mDatas!![position] as NewTradeMaxPageList).experienceOrderList != null) {
                if ((mDatas!![position] as NewTradeMaxPageList).experienceOrderList!!.size > 0) {
                    holder.adapter.productType = 0
                    return@run
                }
            }
            if ((mDatas!![position] as NewTradeMaxPageList).orderList != null) {
                if ((mDatas!![position] as NewTradeMaxPageList).orderList!!.size > 0) {
                    holder.adapter.productType = 1
                    return@run
                }
            }
            if ((mDatas!![position] as NewTradeMaxPageList).restOrderList != null) {
                if ((mDatas!![position] as NewTradeMaxPageList).restOrderList!!.size > 0) {
                    holder.adapter.productType = 2
                    return@run
                }
            }
        }
        // The productType chosen above stays on the adapter afterwards, and the logistics
        // listeners read it from there.
        when (holder.adapter.productType) {
            0 ->
            {
                val intent = Intent(holder.item.context, JifenMallOrderDetailActivity::class.java)
                //兑换列表大于0时才跳转
                if ((mDatas!![position] as NewTradeMaxPageList).experienceOrderList != null) {
                    if ((mDatas!![position] as NewTradeMaxPageList).experienceOrderList!!.size > 0) {
                        // Only type 0 sends the "from" extra, and it sends no productType extra.
                        intent.putExtra("from", 1)
                        intent.putExtra("selectedPosition", position)
                        intent.putExtra("orderDetail", mDatas!![holder.adapter.selectedPosition] as Parcelable)
                        holder.item.context.startActivity(intent)
                    }
                }
            }
            1 ->
            {
                val intent = Intent(holder.item.context, OrderDetailActivity::class.java)
                // Types 1 and 2 send identical extras to the same screen. Only the productType
                // value tells them apart.
                intent.putExtra("orderDetail", mDatas!![holder.adapter.selectedPosition] as Parcelable)
                intent.putExtra("productType", 1)
                intent.putExtra("selectedPosition", position)
                holder.item.context.startActivity(intent)
            }
            2 ->
            {
                val intent = Intent(holder.item.context, OrderDetailActivity::class.java)
                intent.putExtra("productType", 2)
                intent.putExtra("selectedPosition", position)
                intent.putExtra("orderDetail", mDatas!![holder.adapter.selectedPosition] as Parcelable)
                holder.item.context.startActivity(intent)
            }
        }
    }
}
