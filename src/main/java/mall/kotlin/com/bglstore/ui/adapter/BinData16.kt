/*
 * Shows a confirmation dialog when the receipt button of an order row is clicked. Only the
 * positive button reaches the presenter: it first stores the row position in the adapter's
 * selectedPosition and then sends the user id and the trade id.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList

internal class BinData16(private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder, private val position: Int, private val mDatas: ArrayList<*>) : View.OnClickListener {

    override fun onClick(view: View) {
        val builder = AlertDialog.Builder(holder.adapter.context!!)
        builder.setTitle("我已收到货物，确认收货？")
        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                holder.adapter.selectedPosition = position
                // The trade id comes from the first orderList entry. A null list, order or trade
                // throws, and so does an element that is not a NewTradeMaxPageList.
                holder.adapter.allOrdersFragmentRvAdapterPresenter.confirmRecieveGoods(holder.adapter.userIdByPhone, (mDatas[position] as NewTradeMaxPageList).orderList!![0].order!!.trade!!.id)
            }
        })
        builder.setNegativeButton("取消"
        ) { dialog, which -> builder.show().dismiss() }
        builder.show()
    }
}
