/*
 * Opens the order detail screen for a row, passing the whole row object as a Parcelable along with
 * its index and a fixed product type of 2.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.os.Parcelable
import android.view.View
import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity

internal class OrderDetailClickListener(
        private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,
        private val position: Int,
        private val mDatas: ArrayList<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        var i = position
        var intent = Intent(holder.item.context, OrderDetailActivity::class.java)
        intent.putExtra("selectedPosition", position)
        intent.putExtra("productType", 2)
        // The cast throws ClassCastException if the row item does not implement Parcelable.
        intent.putExtra("orderDetail", mDatas[i] as Parcelable)
        holder.item.context.startActivity(intent)
    }

}
