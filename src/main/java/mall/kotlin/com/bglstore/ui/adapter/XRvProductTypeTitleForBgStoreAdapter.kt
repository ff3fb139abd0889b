/*
 * Shows product type titles with a single highlighted row, coloring the text and the bar with the
 * main color on the row at selectPosition. A row click only updates selectPosition and redraws all
 * rows. Nothing outside the adapter is called, so code that needs the choice must read
 * selectPosition from the adapter.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.CurrentTypeList

import org.jetbrains.anko.textColor

class XRvProductTypeTitleForBgStoreAdapter (val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first type is highlighted. setData keeps the old value, so it may point
     * past the end of a shorter list.
     */
    var selectPosition = 0

    var mData: ArrayList<CurrentTypeList> = arrayListOf()
    fun setData(data: ArrayList<CurrentTypeList>) {
        this.mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.item_product_type, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Both branches set both colors because recycled rows keep the colors from their earlier
        // position.
        if (selectPosition == position) {
            (holder as Holder).productType.textColor = context.resources.getColor(R.color.colorMain)
            holder.titlebar.setBackgroundColor(context.resources.getColor(R.color.colorMain))
        } else {
            (holder as Holder).productType.textColor = context.resources.getColor(R.color.black)
            holder.titlebar.setBackgroundColor(Color.parseColor("#efefef"))
        }
        holder.bindData(mData, position)
    }

    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        val productType: TextView = item.findViewById<TextView>(R.id.tv_product_type)
        val titlebar: View = item.findViewById<View>(R.id.title_bar)
        fun bindData(data: ArrayList<CurrentTypeList>, position: Int) {
            productType.text = data[position].type
            item.setOnClickListener({
                // position is captured when the row is bound. notifyDataSetChanged rebinds every
                // row, so each click handler gets its current position again after a list change.
                selectPosition = position
                notifyDataSetChanged()
            })
        }
    }
}
