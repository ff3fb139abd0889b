/*
 * Confirm-receipt listener for a row. On tap it sets the adapter's productType to 0, 1 or 2
 * according to the first of experienceOrderList, orderList or restOrderList that is non-null and
 * non-empty. If none of them has entries, the earlier value stays. It then shows a dialog.
 * Pressing confirm stores the position in the adapter and calls one of three presenter methods
 * with userIdByPhone and ids taken from the first entry of the matching list.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList

internal class WaitToReceiveGoodsOrderRvAdapterNeedToPayOrderHolderBindData5(private val holder: WaitToReceiveGoodsOrderRvAdapter.NeedToPayOrderHolder, private val data: ArrayList<*>, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if ((data.get(position) as NewTradeMaxPageList).experienceOrderList!=null
                &&((data.get(position) as NewTradeMaxPageList).experienceOrderList!!.size>0)) {
            holder.adapter.productType=0
        } else if ((data.get(position) as NewTradeMaxPageList).orderList!=null
                &&((data.get(position) as NewTradeMaxPageList).orderList!!.size>0)) {
            holder.adapter.productType=1
        } else if ((data.get(position) as NewTradeMaxPageList).restOrderList!=null
                &&((data.get(position) as NewTradeMaxPageList).restOrderList!!.size>0)) {
            holder.adapter.productType=2
        }

        val builder = AlertDialog.Builder(holder.adapter.context!!)
        builder.setTitle("我已收到货物，确认收货？")
        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {

                // The adapter records this row as selected before the presenter runs.
                holder.adapter.selectPosition = position
                when (holder.adapter.productType) {
                    // Type 0 passes the experience id and the product id from the first
                    // experienceOrderList entry. Each !! throws if that data is missing.
                    0 -> {
                        Log.d("确认积分商品", "")
                        holder.adapter.mPresenter.ConfirmJifenProduct(holder.adapter.userIdByPhone, holder.adapter.mData.get(position).experienceOrderList!!.get(0).experience!!.id,
                                holder.adapter.mData.get(holder.mPosition).experienceOrderList!!.get(0).product!!.id)
                    }
                    1 -> {
                        holder.adapter.mPresenter.confirmRecieveGoods(holder.adapter.userIdByPhone, holder.adapter.mData.get(holder.mPosition).orderList!!.get(0).order!!.trade!!.id)
                    }
                    2 -> {
                        // Type 2 confirms by the restTrade id of the first restOrderList entry.
                        holder.adapter.mPresenter.confirmRestOrder(holder.adapter.userIdByPhone, holder.adapter.mData.get(position).restOrderList!!.get(0).restOrder!!.restTrade!!.id)
                    }
                }

            }
        })
        // The cancel button gets a listener that holds this builder instead of using the dialog
        // passed to it.
        builder.setNegativeButton("取消",WaitToReceiveGoodsOrderRvAdapterNeedToPayOrderHolderBindData5DismissListener(builder))
        builder.show()
    }
}
