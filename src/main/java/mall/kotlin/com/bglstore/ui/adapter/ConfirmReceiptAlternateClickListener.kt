package mall.kotlin.com.bglstore.ui.adapter

import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList

/**
 * Same confirm-receipt flow as ConfirmReceiptClickListener, but cancel goes through
 * CancelDialogClickListener.
 * Handles the confirm-receipt tap for one row. The position is fixed when the listener is built,
 * so data[position] must still be that row when the tap arrives.
 */
internal class ConfirmReceiptAlternateClickListener(private val holder: WaitToReceiveGoodsOrderRvAdapter.NeedToPayOrderHolder, private val data: ArrayList<*>, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Pick the kind of order this item holds: 0 points product, 1 goods order, 2 rest order
        if ((data[position] as NewTradeMaxPageList).experienceOrderList != null && (data[position] as NewTradeMaxPageList).experienceOrderList!!.size > 0) {
            holder.adapter.productType = 0
        } else if ((data[position] as NewTradeMaxPageList).orderList != null && (data[position] as NewTradeMaxPageList).orderList!!.size > 0) {
            holder.adapter.productType = 1
        } else if ((data[position] as NewTradeMaxPageList).restOrderList != null && (data[position] as NewTradeMaxPageList).restOrderList!!.size > 0) {
            holder.adapter.productType = 2
        }
        // With no non-empty list, productType is left at its earlier value on the shared adapter.
        val builder = AlertDialog.Builder(holder.adapter.context!!)
        builder.setTitle("我已收到货物，确认收货？")
        // The order type is read only when the user confirms, so a later change to the adapter's
        // productType changes which branch runs.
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
                                    holder.adapter.mData[position].experienceOrderList!![0].product!!.id)
                }
                1 -> {
                    // Uses the first order's trade id. A null order or trade throws before the
                    // request is made.
                    holder.adapter.mPresenter.confirmRecieveGoods(holder.adapter.userIdByPhone, holder.adapter.mData[position].orderList!![0].order!!.trade!!.id)
                }
                2 -> {
                    holder.adapter.mPresenter.confirmRestOrder(holder.adapter.userIdByPhone, holder.adapter.mData[position].restOrderList!![0].restOrder!!.restTrade!!.id)
                }
            }
        }
        builder.setNegativeButton("取消", CancelDialogClickListener(builder))
        builder.show()
    }
}
