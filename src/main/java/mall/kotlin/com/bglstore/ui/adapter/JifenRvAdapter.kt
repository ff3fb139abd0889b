/*
 * Shows point strategy entries in a RecyclerView, each one a description and the points it earns.
 * setData supplies the list that getItemCount and onBindViewHolder read.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.PointStrategyPageList

/**
 * 积分策略适配器
 *
 */
class JifenRvAdapter(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context = context
    var mDatas = ArrayList<PointStrategyPageList>()

    /**
     * Stores the caller's list without copying it and without notifying the RecyclerView, so rows
     * show the new entries when they are next bound.
     */
    fun setData(newData: ArrayList<PointStrategyPageList>) {
        mDatas = newData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var item = LayoutInflater.from(context).inflate(R.layout.item_jifen_strategy, parent, false)
        return JifenHolder(item)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as JifenHolder).bindData(mDatas, position)
    }

    /**
     * Looks up its two text views once per inflated row; bindData reads the entry at the given
     * position and sets both of them.
     */
    inner class JifenHolder(item: View) : RecyclerView.ViewHolder(item) {
        val jifenMingXi = item.findViewById<TextView>(R.id.tv_getpoint_detail)
        val getPoint = item.findViewById<TextView>(R.id.tv_point)
        fun bindData(data: ArrayList<PointStrategyPageList>, position: Int) {
            jifenMingXi.text = data[position].description
            // point goes through toString so that the number itself is shown as text.
            getPoint.text=data[position].point.toString()
        }
    }
}
