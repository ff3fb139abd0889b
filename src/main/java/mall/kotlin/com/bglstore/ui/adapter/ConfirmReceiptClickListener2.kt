/*
 * Shows a "确定收货？" dialog for one order row. On "是" it calls ConfirmJifenProduct on the adapter's
 * presenter with the user id, plus the experience id and product id of the row's first experience
 * order.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.support.v7.app.AlertDialog
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList

internal class ConfirmReceiptClickListener2 (
    private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,
    private val position: Int,
    private val mDatas: ArrayList<Any>
) : View.OnClickListener {

    override fun onClick(view: View) {
        //弹出确认收货dialog
        val builder = AlertDialog.Builder(holder.adapter.context!!)
        builder.setTitle("确定收货？")
        builder.setPositiveButton("是"
        ) { dialogInterface, i ->
            //选中当前的position
            holder.adapter.selectedPosition = position
            // selectedPosition is stored before the presenter call, so the adapter records which
            // row is being confirmed. Only entry [0] of experienceOrderList is used, and an empty
            // list or any null in the chain throws.
            holder.adapter
                .allOrdersFragmentRvAdapterPresenter
                .ConfirmJifenProduct(holder.adapter.userIdByPhone, (mDatas!![position] as NewTradeMaxPageList).experienceOrderList!![0].experience!!.id!!,
                    (mDatas!![position] as NewTradeMaxPageList).experienceOrderList!![0].product!!.id)
        }
        builder.setNegativeButton("否"
        ) { dialogInterface, i -> builder.show().dismiss() }
        builder.show()
    }
}
