package mall.kotlin.com.bglstore.ui.adapter

import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList

/**
 * Handles the confirm-receipt tap for one row. The position is fixed when the listener is built,
 * so data[position] must still be that row when the tap arrives.
 */
internal class ConfirmReceiptClickListener(private val holder: WaitToReceiveGoodsOrderRvAdapter.NeedToPayOrderHolder, private val data: ArrayList<*>, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Pick the kind of order this item holds: 0 points product, 1 goods order, 2 rest order
        if ((data[position] as NewTradeMaxPageList).experienceOrderList != null && (data[position] as NewTradeMaxPageList).experienceOrderList!!.size > 0) {
            holder.adapter.productType = 0
        } else if ((data[position] as NewTradeMaxPageList).orderList != null && (data[position] as NewTradeMaxPageList).orderList!!.size > 0) {
            holder.adapter.productType = 1
        } else if ((data[position] as NewTradeMaxPageList).restOrderList != null && (data[position] as NewTradeMaxPageList).restOrderList!!.size > 0) {
            holder.adapter.productType = 2
        }
        // If all three lists are null or empty, productType keeps whatever value the adapter
        // already held.
        val builder = AlertDialog.Builder(holder.adapter.context!!)
        builder.setTitle("我已收到货物，确认收货？")
        // The request is sent only when the user confirms. productType is read at that moment from
        // the shared adapter, not captured when the dialog opened.
        builder.setPositiveButton("确定") { dialog, which ->
            holder.adapter.selectPosition = position
            when (holder.adapter.productType) {
                0 -> {
                    Log.d("确认积分商品", "")
                    // Only the first entry of each list is used. Any null experience or product
                    // throws before the presenter is called.
                    holder.adapter.mPresenter
                            .ConfirmJifenProduct(
                                    holder.adapter.userIdByPhone,
                                    holder.adapter.mData[position].experienceOrderList!![0].experience!!.id,
                                    holder.adapter.mData[holder.mPosition].experienceOrderList!![0].product!!.id)
                }
                1 -> {
                    holder.adapter.mPresenter.confirmRecieveGoods(holder.adapter.userIdByPhone, holder.adapter.mData[holder.mPosition].orderList!![0].order!!.trade!!.id)
                }
                2 -> {
                    holder.adapter.mPresenter.confirmRestOrder(holder.adapter.userIdByPhone, holder.adapter.mData[position].restOrderList!![0].restOrder!!.restTrade!!.id)
                }
            }
        }
        builder.setNegativeButton("取消", ConfirmReceiptCancelClickListener(builder))
        builder.show()
    }
}
