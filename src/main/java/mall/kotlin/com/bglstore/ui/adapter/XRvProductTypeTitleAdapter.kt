/*
 * Shows product type titles as a tab-like list with one row highlighted. onBindViewHolder gives
 * the text and the bar the main color on the row at selectPosition and resets the other rows, then
 * bindData sets the title and a click handler. A click stores the new position and redraws every
 * row. It then passes the chosen type id to the hosting
 * NewStandardStoreNotIncludingExperienceActivity through changeXRecyclerview.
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
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity

import org.jetbrains.anko.textColor

class XRvProductTypeTitleAdapter (val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first type is highlighted. setData does not reset this value, so with a
     * shorter list no row matches and no row is highlighted.
     */
    var selectPosition = 0

    var mData: ArrayList<CurrentTypeList> = arrayListOf()
    fun setData(data: ArrayList<CurrentTypeList>) {
        this.mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_product_type, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (selectPosition == position) {
            (holder as Holder).productType.textColor = context.resources.getColor(R.color.colorMain)
            holder.titlebar.setBackgroundColor(context.resources.getColor(R.color.colorMain))
        } else {
            (holder as Holder).productType.textColor = context.resources.getColor(R.color.black)
            // Unselected bars use a fixed color literal instead of a color resource.
            holder.titlebar.setBackgroundColor(Color.parseColor("#efefef"))
        }
        holder.bindData(mData, position)
    }

    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        val productType: TextView = item.findViewById<TextView>(R.id.tv_product_type)
        val titlebar:View = item.findViewById<View>(R.id.title_bar)
        fun bindData(data: ArrayList<CurrentTypeList>, position: Int) {
            productType.text = data[position].type
            item.setOnClickListener({
                selectPosition = position
                notifyDataSetChanged()
                //通知所在的Activity选中的类型
                var listener = context as NewStandardStoreNotIncludingExperienceActivity
                listener.changeXRecyclerview(data[position].id)


            })
        }
    }
}
