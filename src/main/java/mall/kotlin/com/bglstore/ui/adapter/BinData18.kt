/*
 * Opens the order detail screen for the clicked row. It passes the row position, a fixed
 * productType of 1 and the whole list item as a Parcelable extra.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.os.Parcelable
import android.view.View

import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity

internal class BinData18(private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder, private val position: Int, private val mDatas: ArrayList<*>) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(holder.item.context, OrderDetailActivity::class.java)
        intent.putExtra("selectedPosition", position)
        intent.putExtra("productType", 1)
        // The cast requires the element at position to implement Parcelable; otherwise the click
        // throws ClassCastException.
        intent.putExtra("orderDetail", mDatas[position] as Parcelable)
        holder.item.context.startActivity(intent)
    }
}
