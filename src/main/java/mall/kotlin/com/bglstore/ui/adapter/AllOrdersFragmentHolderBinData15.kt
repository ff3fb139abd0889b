/*
 * Asks the user to confirm receipt of the goods before calling the presenter. onClick builds an
 * AlertDialog from the adapter's context. The positive button stores the row in the adapter's
 * selectedPosition and calls confirmRecieveGoods with the user id and the trade id of the row's
 * first order, while the negative button is handled by AllOrdersFragmentHolderBinData15Cancel.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList

class AllOrdersFragmentHolderBinData15 (  holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,  position: Int,  datas: ArrayList<Any>) : View.OnClickListener {
    private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder = holder
    private val position: Int = position
    private val datas: ArrayList<Any> = datas


    override fun onClick(v: View?) {
        val context: Context? = holder.adapter.context

        // context!! throws NullPointerException if the adapter has no context.
        val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
        builder.setTitle("我已收到货物，确认收货？")
        builder.setPositiveButton("确定",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // Position and trade id are read when the button is pressed, not when the
                    // dialog opens, so they reflect the shared list at that moment.
                    holder.adapter.selectedPosition = position
                    holder.adapter.allOrdersFragmentRvAdapterPresenter.confirmRecieveGoods(
                        holder.adapter.userIdByPhone,
                        (this@AllOrdersFragmentHolderBinData15.datas.get(this@AllOrdersFragmentHolderBinData15.position) as NewTradeMaxPageList).orderList!!.get(
                            0
                        ).order!!.trade!!.id
                    )
                }
            })

        //点击取消按钮
        builder.setNegativeButton("取消", AllOrdersFragmentHolderBinData15Cancel(builder))

        builder.show()

    }

}
