/*
 * Shows a list of OrderMore entries as order rows. Each row has the store avatar and name, the
 * product image and name, the price, the quantity and a status label, plus action buttons chosen
 * by the order's status string. setData swaps in a new list and refreshes it. onCreateViewHolder
 * reads the user id from shared preferences and builds the presenter. Holder.bindData fills the
 * views and wires click listeners that either open other activities with order fields as intent
 * extras or ask the presenter to cancel the order.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import java.util.ArrayList

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.OrderMore
import mall.kotlin.com.bglstore.presenter.XRvProductListAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.ApplyToAfterSaleActivity
import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity
import mall.kotlin.com.bglstore.ui.activity.ProductCommentActivity
import mall.kotlin.com.bglstore.ui.activity.UserPurchaseCommentActivity

/**
 * context is nullable, but onCreateViewHolder dereferences it with !!, so it must be non-null
 * before any row is created. The "待评价" handlers also cast it to OrderDetailActivity.
 */
class XrvProductListAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * setData assigns the caller's list itself, with no copy.
     */
    var mData = ArrayList<OrderMore>()
    /**
     * Stays -1 until onCreateViewHolder reads preferences, and -1 is also the fallback when the
     * "userId" key is absent. Its value is what the cancel dialog passes to the presenter.
     */
    var userIdByPhone = -1
    /**
     * Assigned in onCreateViewHolder, so it is set before any bound listener can run.
     */
    lateinit var xRvProductListAdapterPresenter: XRvProductListAdapterPresenter
    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound.
     */
    fun setData(data: ArrayList<OrderMore>)
    {
        this.mData = data
        notifyDataSetChanged()
    }

    /**
     * Each new holder rereads the user id and replaces the presenter, so the most recent creation
     * sets both shared fields. The second parameter is really the view type; there is only one
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder
    {
        val preferences = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = preferences.getInt("userId", -1)
        xRvProductListAdapterPresenter = XRvProductListAdapterPresenter(this)
        val view:View = LayoutInflater.from(context).inflate(R.layout.item_cart_order_pay_success, parent, false)
        return Holder(view)
    }

    /**
     * An empty list shows no rows.
     */
    override fun getItemCount(): Int
    {
        return mData.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns Holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        (holder as Holder).bindData(mData, position)
    }

    /**
     * Inner so the bind code can reach the adapter's context, presenter and userIdByPhone. Child
     * views are looked up once, when the holder is created.
     */
    inner class Holder(val item: View) : RecyclerView.ViewHolder(item)
    {
        val storePic:ImageView = item.findViewById(R.id.iv_store_pic)
        val storeName:TextView = item.findViewById(R.id.tv_store_name)
        val productName:TextView=item.findViewById(R.id.product_name)
        val productPic:ImageView=item.findViewById(R.id.iv_product_pic)
        val productPrice:TextView=item.findViewById(R.id.product_current_price)
        val productBuyNum:TextView=item.findViewById(R.id.tv_buy_num)
        val aboutAfterService:TextView = item.findViewById(R.id.about_after_service)
        val cancelOrder:TextView=item.findViewById(R.id.about_order)
        val aboutComments:TextView=item.findViewById(R.id.about_comments)
        val orderStatus:TextView=item.findViewById(R.id.tv_trade_order_status)
        val rationPrice:TextView=item.findViewById(R.id.tv_ratio_price)
        /**
         * The click lambdas capture data and position and read data[position] only when clicked.
         */
        fun bindData(data: ArrayList<OrderMore>,position: Int)
        {
            // The ratio price is hidden on every row of this list.
            rationPrice.visibility = View.GONE
            // Loads the product's first file; a null anywhere in this chain or an empty files list
            // throws.
            Picasso.with(context).load(data[position].order!!.product!!.files!![0].file!!.url).into(productPic)
            storeName.text = data[position].order!!.store!!.name
            productName.text = data[position].order!!.product!!.name
            // A null head URL falls back to a bundled drawable instead of a network load.
            if (data[position].order!!.store!!.headUrl==null)
            {
                storePic.setImageResource(R.drawable.a)
            }else{
                Picasso.with(context).load(data[position].order!!.store!!.headUrl).into(storePic)
            }
            // Multiplying by 1.0 gives a Double for %.2f; for example, a money of 25 becomes
            // "25.00", then is wrapped with ￥ and 元.
            productPrice.text = "￥"+String.format("%.2f",data[position].order!!.money*1.0) + "元"
            // For example, a quantity of 3 shows as "X3".
            productBuyNum.text = "X" + data[position].order!!.quantity.toString()
            // "已评价" is shown as "交易完成"; any other status string is shown as it is.
            if (data[position].order!!.status=="已评价")
            {
                orderStatus.text = "交易完成"
            }else{
                orderStatus.text = data[position].order!!.status
            }
            // Holders are recycled, so each branch resets the visibility of the views it uses. A
            // status that matches no branch leaves the buttons as the previous binding set them.
            when(data[position].order!!.status)
            {
                "已评价" ->{
                    orderStatus.text = "交易完成"
                    orderStatus.visibility = View.VISIBLE
                    aboutComments.text = "查看评价"
                    cancelOrder.visibility = View.GONE
                    aboutAfterService.visibility = View.VISIBLE
                    // Opens the after-sale screen with the product, store and trade ids, order
                    // number, first image, name, creation time and quantity.
                    aboutAfterService.setOnClickListener {
                        val intent = Intent(item.context,ApplyToAfterSaleActivity::class.java)
                        intent.putExtra("productId",data[position].order!!.product!!.id)
                        intent.putExtra("storeId",data[position].order!!.store!!.id)
                        intent.putExtra("tradeId",data[position].order!!.trade!!.id)
                        intent.putExtra("orderNum",data[position].order!!.trade!!.orderNumber)
                        intent.putExtra("productPic",data[position].order!!.product!!.files!![0].file!!.url)
                        intent.putExtra("productName",data[position].order!!.product!!.name)
                        intent.putExtra("orderCreateTime",data[position].order!!.createTime)
                        intent.putExtra("productNum",data[position].order!!.quantity)
                        item.context.startActivity(intent)
                    }
                    aboutComments.visibility = View.VISIBLE
                    // comment must be non-null for reviewed orders, or the !! throws on click.
                    aboutComments.setOnClickListener {
                        val intent = Intent(context, UserPurchaseCommentActivity::class.java)
                        intent.putExtra("commentScore",data[position].comment!!.score!!)
                        intent.putExtra("commentTime",data[position].comment!!.createTime)
                        intent.putExtra("commentContent",data[position].comment!!.content)
                        item.context.startActivity(intent)
                    }
                }
                "待评价" ->{
                    cancelOrder.visibility = View.GONE
                    orderStatus.text = "待评价"
                    orderStatus.visibility = View.VISIBLE
                    aboutComments.visibility = View.VISIBLE
                    aboutAfterService.visibility = View.VISIBLE
                    // After launching the after-sale screen, this handler also finishes the host
                    // activity.
                    aboutAfterService.setOnClickListener {
                        val intent = Intent(item.context,ApplyToAfterSaleActivity::class.java)
                        intent.putExtra("productId",data[position].order!!.product!!.id)
                        intent.putExtra("storeId",data[position].order!!.store!!.id)
                        intent.putExtra("tradeId",data[position].order!!.trade!!.id)
                        intent.putExtra("orderNum",data[position].order!!.trade!!.orderNumber)
                        intent.putExtra("productPic",data[position].order!!.product!!.files!![0].file!!.url)
                        intent.putExtra("productName",data[position].order!!.product!!.name)
                        intent.putExtra("orderCreateTime",data[position].order!!.createTime)
                        intent.putExtra("productNum",data[position].order!!.quantity)
                        item.context.startActivity(intent)
                        (context as OrderDetailActivity).finish()
                    }
                    aboutComments.text = "去评价"
                    // Opens the comment screen with productType 1 and the trade, product and store
                    // data, then finishes the host activity.
                    aboutComments.setOnClickListener {
                        val intent = Intent(item.context, ProductCommentActivity::class.java)
                        intent.putExtra("productType",1)
                        intent.putExtra("tradeId",data[position].order!!.trade!!.id)
                        intent.putExtra("productId",data[position].order!!.product!!.id)
                        intent.putExtra("productPic",data[position].order!!.product!!.files!![0].file!!.url)
                        intent.putExtra("storeId",data[position].order!!.store!!.id)
                        intent.putExtra("productName",data[position].order!!.product!!.name)
                        item.context.startActivity(intent)
                        (context as OrderDetailActivity).finish()
                    }
                }
                "待付款" ->{
                    aboutAfterService.visibility = View.GONE
                    cancelOrder.visibility = View.GONE
                    aboutComments.visibility = View.GONE
                    orderStatus.visibility = View.VISIBLE
                    cancelOrder.setOnClickListener {
                        // The positive button sends userIdByPhone with the trade, product and
                        // store ids to the presenter's cancelOrder.
                        val builder = AlertDialog.Builder(context!!)
                        builder.setTitle("取消订单？")
                        builder.setPositiveButton("是") { _, _ ->
                            xRvProductListAdapterPresenter.cancelOrder(userIdByPhone, data[position].order!!.trade!!.id, data[position].order!!.product!!.id, data[position].order!!.store!!.id)
                        }
                        builder.setNegativeButton("否") { _, _ ->
                            builder.show().dismiss()
                        }
                        builder.show()
                    }
                }
                "待收货" ->{
                // Orders awaiting receipt hide all three buttons and the status label.
                aboutAfterService.visibility = View.GONE
                cancelOrder.visibility = View.GONE
                aboutComments.visibility = View.GONE
                orderStatus.visibility = View.GONE

                }
            }
        }
    }

    /**
     * Callbacks on the adapter that the presenter is built with; both bodies are empty, so the
     * list is not changed here after a cancel.
     */
    fun cancelOrderSuccess()
    {
    }

    fun cancelOrderFailed()
    {
    }
}
