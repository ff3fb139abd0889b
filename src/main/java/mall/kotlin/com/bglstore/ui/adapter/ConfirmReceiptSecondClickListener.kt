/*
 * Shows a confirm-receipt dialog for an order row; only the positive button acts, storing the row
 * index in the adapter and passing the user id and that row's trade id to the presenter's
 * confirmRestOrder. The index is fixed at construction, so the list item read at click time is
 * whatever then sits at that index.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList

internal class ConfirmReceiptSecondClickListener(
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
                // The cast throws ClassCastException if the item is not a NewTradeMaxPageList, and
                // each non-null assertion throws on a missing link.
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
