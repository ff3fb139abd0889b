/*
 * Pays an unpaid order from the user's balance: a click compares the adapter's balance with the
 * order total, then either asks for confirmation or shows a short insufficient-balance toast. Only
 * the positive dialog button calls the presenter's paySuccessByRest with the user id, trade id and
 * total.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Toast
import es.dmoral.toasty.Toasty
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList

internal class RestPayClickListener(
        private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,
        private val mDatas: ArrayList<*>,
        private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Equal amounts pass: with balance 50 and total 50 the dialog opens, while a total of
        // 50.01 shows the toast instead.
        if (holder.adapter.userRestMoney >= (mDatas[position] as NewTradeMaxPageList).restTrade!!.totalMoney) {
            // selectedPosition is set as soon as the balance check passes, before the dialog, so
            // it stays set even if the user picks the negative button.
            holder.adapter.selectedPosition = position
            val builder = AlertDialog.Builder(holder.adapter.context!!)
            builder.setTitle("您确认要用余额支付吗")
            builder.setPositiveButton("是", object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface?, p1: Int) {
                    holder.adapter.allOrdersFragmentRvAdapterPresenter
                            .paySuccessByRest(holder.adapter.userIdByPhone, ((mDatas[position] as NewTradeMaxPageList).restTrade!!.id), (mDatas[position] as NewTradeMaxPageList).restTrade!!.totalMoney)
                }
            })
            builder.setNegativeButton("否", object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface?, p1: Int) {
                    builder.show().dismiss()
                }
            })
            builder.show()
        } else {
            Toasty.custom(holder.adapter.context!!, "余额不足~", holder.adapter.context!!.resources.getDrawable(R.drawable.bgllogo), holder.adapter.context!!.resources.getColor(R.color.colorMain), holder.adapter.context!!.resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        }
    }
}
