/*
 * Opens the store behind an order row: on click it takes the store from the first entry of the
 * row's orderList and starts NewStandardStoreNotIncludingExperienceActivity with the owner's phone
 * and id and the store's id and name as extras.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity

//打开店铺
internal  class WaitToReceiveGoodsOrderRvAdapterNeedToPayOrderHolderBindData3(private val holder: WaitToReceiveGoodsOrderRvAdapter.NeedToPayOrderHolder, private val data: ArrayList<*>, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent(holder.item.context, NewStandardStoreNotIncludingExperienceActivity::class.java)
        // The element at position must be a NewTradeMaxPageList whose first orderList entry has a
        // non-null order, store and user, or the cast or a !! throws.
        intent.putExtra("storeOwnerPhone",(data.get(position) as NewTradeMaxPageList).orderList!!.get(0).order!!.store!!.user!!.phone)
        intent.putExtra("storeId", (data.get(position) as NewTradeMaxPageList).orderList!!.get(0).order!!.store!!.id)
        intent.putExtra("storeOwnerId",(data.get(position) as NewTradeMaxPageList).orderList!!.get(0).order!!.store!!.user!!.id)
        intent.putExtra("storeName",(data.get(position) as NewTradeMaxPageList).orderList!!.get(0).order!!.store!!.name)
        holder.item.context.startActivity(intent)
    }
}
