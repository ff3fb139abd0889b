/*
 * Opens a store screen for the shop behind the clicked row. It reads the store and its user from
 * the first restOrderList entry, then passes the user's phone and id together with the store's id
 * and name.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.view.View

import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity

internal class BinData20(private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder, private val mDatas: ArrayList<*>, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(holder.item.context,
                NewStandardStoreNotIncludingExperienceActivity::class.java)
        // Each extra casts the item again and walks the same chain. A null restOrderList,
        // restOrder, store or user, or an empty list, throws before startActivity.
        intent.putExtra("storeOwnerPhone", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.store!!.user!!.phone)
        intent.putExtra("storeId", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.store!!.id)
        intent.putExtra("storeOwnerId", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.store!!.user!!.id)
        intent.putExtra("storeName", (mDatas[position] as NewTradeMaxPageList).restOrderList!![0].restOrder!!.store!!.name)
        holder.item.context.startActivity(intent)
    }
}
