/*
 * Opens the order detail screen for the clicked row with a fixed productType of 2, the row
 * position, and the list item passed as a Parcelable.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.os.Parcelable
import android.view.View

import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity

internal class BinData22(private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder, private val position: Int, private val mDatas: ArrayList<*>) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(holder.item.context, OrderDetailActivity::class.java)
        // Here 2 is passed where BinData18 and BinData19 pass 1; the other extras are the same.
        intent.putExtra("productType", 2)
        intent.putExtra("selectedPosition", position)
        intent.putExtra("orderDetail", mDatas[position] as Parcelable)
        holder.item.context.startActivity(intent)
    }
}
