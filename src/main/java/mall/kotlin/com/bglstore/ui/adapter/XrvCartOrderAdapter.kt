/*
 * Lists the cart items in the order-confirmation screen, showing each item's store, product,
 * quantity and a price that depends on the payment choice held by that screen. The adapter must be
 * built with a ConfirmOrderActivityFromCart, because bindData casts its context to that type to
 * read payWay and userRatio on every bind. setData replaces the list and refreshes all rows;
 * onBindViewHolder passes the list and position to Holder.bindData. When a ratio other than 1.0
 * applies under pay way 1, the scaled price goes in ratioPrice and the full price is struck
 * through.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductCartPageList
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromCart

class XrvCartOrderAdapter(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context?
    var mData: ArrayList<ProductCartPageList> = ArrayList()

    init {
        this.context = context

    }

    fun setData(data: ArrayList<ProductCartPageList>) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cart_order, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindData(mData, position)
    }

    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        val storePic: ImageView = item.findViewById(R.id.iv_store_pic) as ImageView
        val storeName: TextView = item.findViewById(R.id.tv_store_name) as TextView
        val productName: TextView = item.findViewById(R.id.product_name) as TextView
        val productPic: ImageView = item.findViewById(R.id.iv_product_pic) as ImageView
        val productPrice: TextView = item.findViewById(R.id.product_current_price) as TextView
        val productBuyNum: TextView = item.findViewById(R.id.tv_buy_num) as TextView
        val ratioPrice : TextView = item.findViewById(R.id.ratio_price) as TextView
        fun bindData(data: ArrayList<ProductCartPageList>, position: Int) {
            //商品支付方式计算购物车商品实时金额
            var userRatio = (context as ConfirmOrderActivityFromCart).userRatio
            // A payWay other than 0 or 1 matches no branch, so the row keeps the ratio label and
            // paint flags from its previous bind.
            when(context.payWay){
                0->{
                    ratioPrice.visibility = View.GONE
                    // Clearing the flags first drops a strike-through left on a recycled row from
                    // an earlier ratio bind.
                    productPrice.getPaint().setFlags(0)
                    productPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG)
                    productPrice.setText("￥" + String.format("%.2f",data[position].money*1.0) + "元")
                }
                1->{
                    if(userRatio==1.0){
                        ratioPrice.visibility = View.GONE
                        productPrice.getPaint().setFlags(0)
                        productPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG)
                        productPrice.setText("￥" + String.format("%.2f", data[position].money*1.0 )+ "元")
                    } else{
                        ratioPrice.visibility = View.VISIBLE
                        // The scaled price is money times the ratio, for example 200 at 0.8 shows
                        // ￥160.00元.
                        ratioPrice.setText("￥" + String.format("%.2f",data[position].money*userRatio *1.0) + "元")
                        productPrice.setText("￥" + String.format("%.2f", data[position].money*1.0) + "元")
                        productPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                        productPrice.getPaint().isAntiAlias()
                    }


                }

            }





            Picasso.with(context).load(data[position].product!!.listfiles!!.get(0).picture.url).into(productPic)
            storeName.setText(data[position].store!!.name)
            productName.setText(data[position].product!!.name)
            // Stores without a head image fall back to the bundled logo.
            if (data[position].store!!.headUrl != null) {
                Picasso.with(context).load(data[position].store!!.headUrl).into(storePic)
            } else {
                storePic.setImageResource(R.drawable.bgllogo)
            }
            // This runs after the when block and writes the same unscaled money text in every
            // case, so the paint flags set above are what mark the price as replaced.
            productPrice.setText("￥" + String.format("%.2f",data[position].money*1.0) + "元")
            productBuyNum.setText("X"+data[position].quantity.toString())
        }
    }
}
