/*
 * When the row is clicked, this listener works out the order's kind from whichever of its three
 * lists is non-empty, stores that kind as the adapter's productType, and then shows a confirmation
 * dialog. Pressing the positive button records the row in selectPosition and calls one of three
 * presenter methods, passing the user id and an id taken from the first entry of the matching
 * list. The dialog callback reads productType from the shared adapter when the button is pressed.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList

//确认收货
internal class ConfirmReceiptClickListener3(
        private val holder: WaitToReceiveGoodsOrderRvAdapter.NeedToPayOrderHolder,
        private val data: ArrayList<*>,
        private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        //根据非空的订单列表判断商品类型
        if ((data[position] as NewTradeMaxPageList).experienceOrderList != null && (data[position] as NewTradeMaxPageList).experienceOrderList!!.size > 0) {
            holder.adapter.productType = 0
        } else if ((data[position] as NewTradeMaxPageList).orderList != null && (data[position] as NewTradeMaxPageList).orderList!!.size > 0) {
            holder.adapter.productType = 1
        } else if ((data[position] as NewTradeMaxPageList).restOrderList != null && (data[position] as NewTradeMaxPageList).restOrderList!!.size > 0) {
            holder.adapter.productType = 2
        }

        // The !! throws if the adapter has no context, before any dialog is built.
        val builder = AlertDialog.Builder(holder.adapter.context!!)
        builder.setTitle("我已收到货物，确认收货？")
        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                // The row's position is stored on the adapter before the presenter call for that
                // row is made.
                holder.adapter.selectPosition = position
                when (holder.adapter.productType) {
                    0 -> {
                        Log.d("确认积分商品", "")
                        // Only the first experience entry is used. Any null experience or product
                        // in it throws at the !!.
                        holder.adapter.mPresenter.ConfirmJifenProduct(holder.adapter.userIdByPhone,holder.adapter.mData[position].experienceOrderList!![0].experience!!.id,holder.adapter.mData[holder.mPosition].experienceOrderList!![0].product!!.id)
                    }

                    1 -> {
                        holder.adapter.mPresenter.confirmRecieveGoods(holder.adapter.userIdByPhone,holder.adapter.mData[holder.mPosition].orderList!![0].order!!.trade!!.id)
                    }

                    2 -> {
                        holder.adapter.mPresenter.confirmRestOrder(holder.adapter.userIdByPhone,holder.adapter.mData[position].restOrderList!![0].restOrder!!.restTrade!!.id)
                    }
                }
            }
        })
        builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                val dialog = builder.show()
                dialog.dismiss()
            }
        })
        // Showing the dialog sends nothing on its own; a presenter call happens only from the
        // positive button.
        builder.show()
    }
}
