/*
 * Opens the store screen for one order row when tapped, passing the store behind that row's first
 * rest order as intent extras: owner phone, store id, owner id and store name.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity

internal class GoToStoreClickListener(private val holder: WaitToReceiveGoodsOrderRvAdapter.NeedToPayOrderHolder, private val data: ArrayList<*>, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(holder.item.context, NewStandardStoreNotIncludingExperienceActivity::class.java)
        // Only rows with a non-empty restOrderList and a filled store and user chain work here;
        // any null along that path throws.
        intent.putExtra("storeOwnerPhone", (data[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.store!!.user!!.phone)
        intent.putExtra("storeId", (data[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.store!!.id)
        intent.putExtra("storeOwnerId", (data[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.store!!.user!!.id)
        intent.putExtra("storeName", (data[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.store!!.name)
        holder.item.context.startActivity(intent)
    }
}
