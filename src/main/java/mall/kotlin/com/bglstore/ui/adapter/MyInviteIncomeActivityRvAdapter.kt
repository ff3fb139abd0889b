/*
 * Shows invited stores, one row per StoreInviteWithdrawList entry with a portrait, the store name
 * and its total withdrawal. setData replaces the backing list and redraws every row.
 * onCreateViewHolder inflates each row into the inner holder, and onBindViewHolder calls its
 * bindData. That method picks the portrait from a chain of sources and fills in the two text
 * views.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.StoreInviteWithdrawList

class MyInviteIncomeActivityRvAdapter(val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData = ArrayList<StoreInviteWithdrawList>()

    /**
     * The new list replaces the old one by reference, and notifyDataSetChanged rebinds all rows
     * without item animations.
     */
    public fun setData(data: ArrayList<StoreInviteWithdrawList>) {
        mData = data

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_invite_income_about_job, parent, false)
        return MyInviteIncomeActivityRvAdapterHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The cast relies on onCreateViewHolder producing only MyInviteIncomeActivityRvAdapterHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyInviteIncomeActivityRvAdapterHolder).bindData(mData,position)
    }


    inner class MyInviteIncomeActivityRvAdapterHolder(item: View) : RecyclerView.ViewHolder(item) {
        val storePortrait: ImageView = item.findViewById(R.id.iv_store_portrait)
        val storeName: TextView = item.findViewById(R.id.tv_store_name)
        val inviteIncomeMoney: TextView = item.findViewById(R.id.tv_invite_income)

        fun bindData(
            listData: ArrayList<StoreInviteWithdrawList>,
            position: Int
        ) {
            // The portrait comes from the store's headUrl when it is set. Without it, the user's
            // picture url is loaded through Picasso, and if that picture is also null the local
            // drawable is shown. The image view is always assigned on every path, so a recycled
            // row never keeps the previous store's picture.
            if(listData[position].storeDetail?.headUrl == null){
                if(listData[position].storeDetail.user?.picture != null){
                    Picasso.with(context).load(listData[position].storeDetail.user?.picture!!.url).into(storePortrait)
                }else{
                    storePortrait.setImageResource(R.drawable.a)
                }
            }else{
                Picasso.with(context).load(listData[position].storeDetail.headUrl).into(storePortrait)
            }
            storeName.text = listData[position].storeDetail.name
            // withdrawTotal is joined to the yuan sign without formatting, so its own string form
            // decides the digits shown, e.g. 30 gives ￥30.
            inviteIncomeMoney.text = "￥" + listData[position].withdrawTotal
        }
    }
}
