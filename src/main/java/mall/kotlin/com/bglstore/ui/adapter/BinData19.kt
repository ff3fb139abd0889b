/*
 * Starts the order detail activity with productType 1, the clicked position and the list item
 * itself. These are the same extras BinData18 sends, put in a different order.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.os.Parcelable
import android.view.View

import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity

internal class BinData19(private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder, private val position: Int, private val mDatas: ArrayList<*>) : View.OnClickListener {

    override fun onClick(view: View) { //跳转到订单详情界面
        val intent = Intent(holder.item.context, OrderDetailActivity::class.java)
        // The value 1 is fixed here instead of coming from holder.adapter.productType, which the
        // logistics and comment listeners use.
        intent.putExtra("productType", 1)
        intent.putExtra("selectedPosition", position)
        intent.putExtra("orderDetail", mDatas[position] as Parcelable)
        holder.item.context.startActivity(intent)
    }
}
