/*
 * Lists NextLevel entries by their area text and highlights one selected row. areaSelected holds
 * the selected index and is shared between binding and the row click listener. onBindViewHolder
 * colours the row at that index with colorMain and the others with colorBlack. A click stores the
 * clicked index and calls notifyDataSetChanged, so every row is rebound with the new colours.
 * setData replaces the list and refreshes it the same way.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NextLevel

class AreaPositionAddressAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first row shows as selected before any click, and setData does not reset
     * it when the list is swapped.
     */
    var areaSelected:Int =0
    var mDatas: ArrayList<NextLevel> = ArrayList()

    fun setData(data: ArrayList<NextLevel>) {
        mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false))
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == areaSelected) {
            (holder as Holder).tvAddress.setTextColor(context!!.resources.getColor(R.color.colorMain))
        } else {
            (holder as Holder).tvAddress.setTextColor(context!!.resources.getColor(R.color.colorBlack))
        }
        holder.bindData(mDatas, position)
    }

    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        val tvAddress: TextView = item.findViewById(R.id.tv_address)
        fun bindData(data: ArrayList<NextLevel>, position: Int) {
            tvAddress.text = data[position]!!.area
            item.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    areaSelected = position
                    tvAddress.setTextColor(context!!.resources.getColor(R.color.colorMain))
                    notifyDataSetChanged()
                }

            })
        }
    }

}
