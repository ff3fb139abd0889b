/*
 * Displays a list of Infofile pictures, one per row, by loading each picture's URL into an
 * ImageView with Picasso. Callers pass the whole list to setData, which replaces it and redraws
 * every row. When a row is bound, the holder looks up its own entry in that list.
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

class PersonalStoreProductDetailFragmentRvAdapter(val context: Context?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setData replaces this list as a whole and never appends to it. getItemCount reports its
     * size, so the row count follows whatever list was last set.
     */
    var mDatas: ArrayList<Infofile> = arrayListOf()
    fun setData(data: ArrayList<Infofile>) {
        mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(context).inflate(R.layout.item_product_detail, parent, false)
        return PersonalStoreProductDetailFragmentHolder(v)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PersonalStoreProductDetailFragmentHolder).bindData(mDatas)
    }

    inner class PersonalStoreProductDetailFragmentHolder(item: View) : RecyclerView.ViewHolder(item) {
        val ivProductDetail = item.findViewById<ImageView>(R.id.iv_product_detail)
        /**
         * Indexes the list with the holder's own position property rather than a passed index, so
         * it relies on the list being the one whose size getItemCount last reported.
         */
        fun bindData(infofiles: ArrayList<Infofile>) {
            Picasso.with(context)
                .load(infofiles.get(position).picture.url)
                .into(ivProductDetail)
        }
    }
}
