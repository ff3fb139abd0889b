/*
 * Shows a list of logistics records in a RecyclerView, one row per Data item with its operation
 * time and remark. setData swaps in the whole backing list and asks for a full redraw.
 * getItemCount reports that list's size, onCreateViewHolder inflates each row into a
 * LogisticsInfoHolder, and onBindViewHolder hands the list and position to that holder to fill its
 * two text views.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.Data

class LogisticsInfomationActivityRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: ArrayList<Data> = ArrayList()

    fun setData(data: ArrayList<Data>){
        // The caller's list is kept by reference, so later edits to it reach the screen only after
        // another notify call.
        mData = data
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_logistics_info,parent,false)
        return LogisticsInfoHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds LogisticsInfoHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LogisticsInfoHolder).bindData(mData,position)
    }

    inner class LogisticsInfoHolder(item: View) : RecyclerView.ViewHolder(item){
        val logisticsTime: TextView = item.findViewById(R.id.tv_logistics_time)
        val logisticsInfo: TextView = item.findViewById(R.id.tv_logistics_info)

        fun bindData(data: ArrayList<Data>, position: Int){
            logisticsTime.text = data[position].opeTime
            logisticsInfo.text = data[position].opeRemark
        }
    }
}
