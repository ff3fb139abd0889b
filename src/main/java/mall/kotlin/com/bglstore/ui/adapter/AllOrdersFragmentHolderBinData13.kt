/*
 * Asks the adapter's presenter for a prepay on the clicked order, using the user id and the trade
 * id of the row's first order.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList

class AllOrdersFragmentHolderBinData13 (  holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,  position: Int,  datas: ArrayList<Any>) : View.OnClickListener {
    private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder = holder
    private val position: Int = position
    private val datas: ArrayList<Any> = datas
    override fun onClick(v: View?) {
        // selectedPosition is written on the shared adapter before the request, so anything
        // reading it afterwards sees this row.
        holder.adapter.selectedPosition = position
        holder.adapter.allOrdersFragmentRvAdapterPresenter.getAppWxpayPrepay(
            holder.adapter.userIdByPhone,
            (this.datas.get(this.position) as NewTradeMaxPageList).orderList!!.get(0).order!!.trade!!.id, 0
        )
    }

}
