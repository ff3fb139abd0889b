/*
 * Lists BorrowProductPageList records; each row shows the product's first picture, its name, the
 * borrowed count with its gift count, and the creation time. setData swaps in a new list and
 * redraws; onBindViewHolder hands the whole list plus the position to bindData, which reads every
 * field from that one entry.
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
import mall.kotlin.com.bglstore.model.net.response.BorrowProductPageList
import mall.kotlin.com.bglstore.utils.TimeUtils

class BorrowProductManagementActivityRvAdapter(val context: Context?):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    var mData = ArrayList<BorrowProductPageList>()
    fun setData(data: ArrayList<BorrowProductPageList>){
        mData = data
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BorrowProductManagementActivityHolder(LayoutInflater.from(context).inflate(R.layout.item_borrow_product_management,parent,false))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The cast holds because onCreateViewHolder only creates this holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BorrowProductManagementActivityRvAdapter.BorrowProductManagementActivityHolder).bindData(mData,position)
    }

    inner class BorrowProductManagementActivityHolder(item:View):RecyclerView.ViewHolder(item){
        val productPic:ImageView = item.findViewById(R.id.iv_product_pic)
        val productName:TextView = item.findViewById(R.id.tv_product_name_from_borrow_page)
        val borrowNum:TextView = item.findViewById(R.id.tv_borrow_num)
        val timeTextView:TextView = item.findViewById(R.id.tv_create_time)
        fun bindData(list: ArrayList<BorrowProductPageList>, position: Int) {
            // Requires product.listfiles to be non-null with at least one entry: a null list
            // throws at !! and an empty one at [0].
            Picasso.with(context).load(list[position].product.listfiles!![0].picture.url).into(productPic)
            productName.text = list[position].product.name
            // Puts creditGiftNum in parentheses after num, e.g. num 5 and creditGiftNum 1 give
            // "赊购数目：5（含赠送数目:1）".
            borrowNum.text = "赊购数目：${list[position].num}（含赠送数目:${list[position].creditGiftNum})"
            // Uses TimeUtils.transmitUnixTime, not the Chinese-date variant used by the article
            // list.
            timeTextView.text = TimeUtils.transmitUnixTime(list[position].createTime)
        }
    }
}
