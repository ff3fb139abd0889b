/*
 * Shows a list of InviteJobIncomeList records in a RecyclerView, one item_invite_people row each.
 * setData swaps in the caller's list and redraws everything. onCreateViewHolder inflates a row and
 * caches its three TextViews in MyInvitePeopleHolder, and onBindViewHolder fills them from the
 * record at that position.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.util.ArrayList

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.InviteJobIncomeList

/**
 * 我的受邀用户
 */
class MyInvitePeopleAdapter(val context: Context?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData= ArrayList<InviteJobIncomeList>()
    fun setData(data:ArrayList<InviteJobIncomeList>){
        // Keeps the caller's list object itself, so later edits to that list appear only after
        // another notify call.
        this.mData=data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       val view=LayoutInflater.from(context).inflate(R.layout.item_invite_people,parent,false)
        return MyInvitePeopleHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       (holder as MyInvitePeopleHolder).bindData(mData,position)
    }

    inner class MyInvitePeopleHolder(item:View): RecyclerView.ViewHolder(item){
        val peopleName: TextView =item.findViewById<TextView>(R.id.tv_name)
        val peoplePosition: TextView =item.findViewById<TextView>(R.id.tv_position)
        val peoplePerformance: TextView =item.findViewById<TextView>(R.id.tv_performance)
        /**
         * Takes the whole list plus an index, so position must lie within mData; getItemCount
         * keeps RecyclerView's positions in that range.
         */
        fun bindData(listData: java.util.ArrayList<InviteJobIncomeList>, position: Int){
            peopleName.text=listData[position].inviteName
            peoplePosition.text=listData[position].moduleDescription
            // toString gives the text form of canWithdraw for the TextView.
            peoplePerformance.text=listData[position].canWithdraw.toString()
        }

    }
}
