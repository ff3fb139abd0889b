/*
 * Shows, one row per entry, the products from a paid cart order, with each row's store, product,
 * picture, price and quantity. setData swaps in a new list and asks RecyclerView to redraw every
 * row. The list's size sets the row count. onBindViewHolder passes the whole list and a position
 * to Holder.bindData. Holder looks up its views once when it is created, so each bind only sets
 * values.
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
import mall.kotlin.com.bglstore.model.net.response.ProductCartPageList

class XrvPaySuccessOrderAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setData stores the caller's list by reference, so later changes to that list appear without
     * another notify call.
     */
    var mData: ArrayList<ProductCartPageList> = ArrayList()
    fun setData(data: ArrayList<ProductCartPageList>) {
        this.mData = data
        notifyDataSetChanged()
    }

    /**
     * The second parameter is the view type, not a position; it is ignored because every row uses
     * one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cart_order_pay_success, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The cast works because onCreateViewHolder only ever creates Holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindData(mData, position)
    }


    inner class Holder : RecyclerView.ViewHolder {
        val storePic: ImageView
        val storeName: TextView
        val productName: TextView
        val productPic: ImageView
        val productPrice: TextView
        val productBuyNum: TextView
        val item: View

        constructor(item: View) : super(item) {
            this.item = item
            storePic = item.findViewById(R.id.iv_store_pic) as ImageView
            storeName = item.findViewById(R.id.tv_store_name) as TextView
            productName = item.findViewById(R.id.product_name) as TextView
            productPic = item.findViewById(R.id.iv_product_pic) as ImageView
            productPrice = item.findViewById(R.id.product_current_price) as TextView
            productBuyNum = item.findViewById(R.id.tv_buy_num) as TextView
        }

        fun bindData(data: ArrayList<ProductCartPageList>, position: Int) {
            // Loads the product's first picture; it throws if product, listfiles or its first
            // entry is null, or if listfiles is empty.
            Picasso.with(context).load(data[position].product!!.listfiles!![0]!!.picture.url).into(productPic)
            storeName.text = data[position].store!!.name
            productName.text = data[position].product!!.name
            if (data[position].store!!.headUrl != null) {
                Picasso.with(context).load(data[position].store!!.headUrl).into(storePic)
            } else {
                storePic.setImageResource(R.drawable.bgllogo)
            }
            // Multiplying by 1.0 makes the value a Double for %.2f; for example, money 12 becomes
            // "12.00", shown as "￥12.00元".
            val price = "%.2f".format(data[position].money * 1.0)
            productPrice.text = "￥" + price + "元"
            productBuyNum.text = "X" + data[position].quantity
        }
    }

}
