/*
 * Shows a product's detail pictures, one image row per Infofile in mDatas, loading each picture
 * URL with Picasso. setData swaps in the list and redraws every row. Each holder receives the
 * whole list and picks its own entry.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.Infofile

class StandardProductDetailFragmentRvAdapter(val context: FragmentActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mDatas: ArrayList<Infofile> = ArrayList()

    fun setData(data: ArrayList<Infofile>) {
        this.mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_product_detail,
                parent, false)
        return PersonalStoreProductDetailFragmentHolder(view)
    }

    override fun getItemCount() = mDatas.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PersonalStoreProductDetailFragmentHolder).bindData(mDatas)
    }

    inner class PersonalStoreProductDetailFragmentHolder(item: View) : RecyclerView.ViewHolder(item) {
        val ivProductDetail: ImageView


        init {
            ivProductDetail = item.findViewById(R.id.iv_product_detail)

        }

        /**
         * Indexes with the holder's own position property, which RecyclerView sets before
         * onBindViewHolder runs, so row n shows mDatas[n].picture.url.
         */
        fun bindData(z: ArrayList<Infofile>) {
            Picasso.with(context)
                    .load(z[position].picture.url).into(ivProductDetail)
        }
    }


}
