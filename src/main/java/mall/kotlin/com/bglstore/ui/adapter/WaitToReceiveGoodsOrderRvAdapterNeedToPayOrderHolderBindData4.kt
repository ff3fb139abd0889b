/*
 * Handles the confirm-receipt tap for a row. It first sets the adapter's shared productType from
 * whichever of the row's three order lists has entries, then shows a confirmation dialog. Only the
 * positive button reaches the adapter's presenter, which picks its call from productType and reads
 * ids from the adapter's own mData. The cancel button gets a separate listener that holds the same
 * builder.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList

//确认收货
internal class WaitToReceiveGoodsOrderRvAdapterNeedToPayOrderHolderBindData4(private val holder: WaitToReceiveGoodsOrderRvAdapter.NeedToPayOrderHolder, private val data: ArrayList<*>, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {

        // The lists are tested in a fixed order: experience, then ordinary orders, then rest
        // orders. A row with several non-empty lists takes the first match, and a row with none
        // leaves productType at its earlier value.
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

                    // The adapter records the confirmed row in selectPosition before the presenter
                    // call is made.
                    holder.adapter.selectPosition = position
                    // productType is read from the shared adapter field when the button is
                    // pressed, not when the dialog was built.
                    when (holder.adapter.productType) {
                        0 -> {
                            Log.d("确认积分商品", "")
                            holder.adapter.mPresenter.ConfirmJifenProduct(holder.adapter.userIdByPhone, holder.adapter.mData.get(position).experienceOrderList!!.get(0).experience!!.id,
                                    holder.adapter.mData.get(holder.mPosition).experienceOrderList!!.get(0).product!!.id)
                        }
                        1 -> {
                            holder.adapter.mPresenter.confirmRecieveGoods(holder.adapter.userIdByPhone, holder.adapter.mData.get(holder.mPosition).orderList!!.get(0).order!!.trade!!.id)
                        }
                        2 -> {
                            holder.adapter.mPresenter.confirmRestOrder(holder.adapter.userIdByPhone, holder.adapter.mData.get(position).restOrderList!!.get(0).restOrder!!.restTrade!!.id)
                        }
                    }

                }
            })
        // The cancel listener keeps a reference to this builder.
        builder.setNegativeButton("取消",WaitToReceiveGoodsOrderRvAdapterNeedToPayOrderHolderBindData4DismissListener(builder))
        builder.show()

    }




}
