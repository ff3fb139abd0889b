/*
 * Lists a user's point history in a RecyclerView, with one row per entry showing its time,
 * description and point value. setData replaces the list and refreshes all rows.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.UserHistoryPointPageList
import mall.kotlin.com.bglstore.utils.TimeUtils

/**
 * 积分详情列表的适配器
 *
 */
class JifenDetailActivityAdapter(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context = context
    var mDatas = ArrayList<UserHistoryPointPageList>()

    /**
     * Keeps the caller's list itself, so later edits to it show up when rows are rebound, and
     * notifyDataSetChanged redraws every row at once.
     */
    fun setData(newData: ArrayList<UserHistoryPointPageList>) {
        mDatas = newData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var item = LayoutInflater.from(context).inflate(R.layout.item_jifendetail, parent, false)
        return Holder(item)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindData(mDatas, position)
    }

    /**
     * Looks up its three text views once per inflated row and refills them for each position it is
     * bound to.
     */
    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        val usePointTime = item.findViewById<TextView>(R.id.tv_time)
        val userAction = item.findViewById<TextView>(R.id.tv_operation)
        val pointNum = item.findViewById<TextView>(R.id.tv_jifen_num)
        fun bindData(data: ArrayList<UserHistoryPointPageList>, position: Int) {
           // create_time is converted to display text by TimeUtils.transmitUnixTime.
           usePointTime.text=TimeUtils.transmitUnixTime(data[position].create_time)
            userAction.text=data[position].description
            // point goes through toString so that the number itself is shown.
            pointNum.text=data[position].point.toString()
        }
    }
}
