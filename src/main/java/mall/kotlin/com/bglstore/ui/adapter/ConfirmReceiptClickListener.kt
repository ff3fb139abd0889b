/*
 * Asks the user to confirm receipt of an order row and, on the positive button, sends that order's
 * trade id with the user id to the adapter's presenter. The row is read from the shared list at
 * the index captured when the listener was built, so a list changed later is still read at that
 * old index.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList

internal class ConfirmReceiptClickListener(
        private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,
        private val position: Int,
        private val mDatas: ArrayList<*>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val builder = AlertDialog.Builder(holder.adapter.context!!)
        builder.setTitle("我已收到货物，确认收货？")
        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface?, p1: Int) {
                holder.adapter.selectedPosition = position
                // Only the row's first rest order is used; an empty order list or any null link
                // throws before the presenter is called.
                holder.adapter.allOrdersFragmentRvAdapterPresenter
                        .confirmRestOrder(holder.adapter.userIdByPhone, (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.restTrade!!.id)
            }
        })
        builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface?, p1: Int) {
                builder.show().dismiss()
            }
        })
        builder.show()
    }
}
