/*
 * Shows product detail pictures, one image per row. setData replaces the list and redraws all
 * rows. onBindViewHolder passes the list and the position to the holder, which has Picasso load
 * that entry's picture URL into its ImageView.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.Infofile

class XRvProductDetailAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    var mDatas: ArrayList<Infofile> = arrayListOf()
    /**
     * Stores the caller's list itself without copying it, so later changes to that list show only
     * after another notify call.
     */
    fun setData(data:ArrayList<Infofile>) {
        this.mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_product_detail,parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindData(mDatas,position)
    }

    inner class Holder(val item: View):RecyclerView.ViewHolder(item) {
        val ivproductdetail: ImageView = item.findViewById<ImageView>(R.id.iv_product_detail)
        fun bindData(data: ArrayList<Infofile>, position: Int) {
            // Picasso loads asynchronously, and a recycled holder gets its new URL here, which
            // replaces the earlier request for the same ImageView.
            Picasso.with(context).load(data[position].picture.url).into(ivproductdetail)
        }
    }
}
