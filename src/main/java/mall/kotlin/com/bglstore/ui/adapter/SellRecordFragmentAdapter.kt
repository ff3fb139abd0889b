/*
 * Shows sales records in a RecyclerView, one row per record with the product name and the quantity
 * sold. setData replaces the whole list and redraws every row. getItemCount and onBindViewHolder
 * read that same list, so row positions always index into the list most recently handed in.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.SellListByProductPageList

class SellRecordFragmentAdapter (val context: Context?) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: ArrayList<SellListByProductPageList> = ArrayList()
    /**
     * The list reference is stored as given, so it must not be changed afterwards without another
     * notify call.
     */
    fun setData(data: ArrayList<SellListByProductPageList>) {
        mData = data
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false keeps the row's layout params from the item
        // layout without adding the view to the RecyclerView yet.
        var view = LayoutInflater.from(context).inflate(R.layout.item_product_sell_record, parent, false)
        return SellRecordFragmentAdapterHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SellRecordFragmentAdapterHolder).bindData(mData,position)
    }
    inner  class SellRecordFragmentAdapterHolder(val item: View) : RecyclerView.ViewHolder(item) {
        val productName: TextView = item.findViewById(R.id.tv_product_name)
        val productSellNum: TextView = item.findViewById(R.id.tv_product_sell_num)
        fun bindData(data: ArrayList<SellListByProductPageList>,position: Int) {
            productName.text = data[position].productDetail.name
            // The quantity gets an asterisk in front, so a quantity of 3 shows as "*3".
            productSellNum.text = "*" + data[position].quantity
        }
    }
}
