/*
 * Opens the order detail screen for the clicked row. It passes the whole list element as a
 * Parcelable, together with the row position and a fixed productType of 1.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.os.Parcelable
import android.view.View

import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity

class AllOrdersFragmentHolderBinData11 (  holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder, position: Int,  datas: ArrayList<Any>) : View.OnClickListener {
    private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder = holder
    private val position: Int = position
    private val datas: ArrayList<Any> = datas
    override fun onClick(v: View?) {
        val index = position
        val intent: Intent = Intent(holder.item.context, OrderDetailActivity::class.java)
        intent.putExtra("productType", 1)
        intent.putExtra("selectedPosition", position)
        // The cast throws ClassCastException if the element at this position does not implement
        // Parcelable.
        intent.putExtra("orderDetail", datas.get(index) as Parcelable)
        holder.item.context.startActivity(intent)
    }

}
