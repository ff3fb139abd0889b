/*
 * Opens NewStandardStoreNotIncludingExperienceActivity for one order row. It takes the store from
 * the first orderList entry of the NewTradeMaxPageList at the given position and passes the
 * store's id and name and the owner's id and phone as extras. The holder supplies only the
 * context.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity

class StoreDetailClickListener(private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,
                               private val mDatas: ArrayList<*>,
                               private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent: Intent = Intent(holder.item.context, NewStandardStoreNotIncludingExperienceActivity::class.java)
        // Each extra repeats the cast and the chain, so a null store, user or order throws
        // NullPointerException.
        intent.putExtra("storeOwnerPhone", (mDatas[position] as NewTradeMaxPageList).orderList!![0].order!!.store!!.user!!.phone)
        intent.putExtra("storeId", (mDatas[position] as NewTradeMaxPageList).orderList!![0].order!!.store!!.id)
        intent.putExtra("storeOwnerId", (mDatas[position] as NewTradeMaxPageList).orderList!![0].order!!.store!!.user!!.id)
        intent.putExtra("storeName", (mDatas[position] as NewTradeMaxPageList).orderList!![0].order!!.store!!.name)
        holder.item.context.startActivity(intent)
    }
}
