/*
 * Fills a RecyclerView with rest orders, one row per RestOrderList entry, showing the store, the
 * product, the price, the quantity and the status. setData replaces the list and redraws every
 * row, and onBindViewHolder hands that list and a position to the holder's bindData.
 * onCreateViewHolder also loads the user id from shared preferences and builds the presenter, so
 * both exist before any row can be clicked. The order's status decides which action buttons a row
 * shows and which screen each button opens, with the order's ids and product details passed as
 * intent extras.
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

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.RestOrderList
import mall.kotlin.com.bglstore.presenter.XRvRespPayProductListAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.ApplyToAfterSaleActivity
import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity
import mall.kotlin.com.bglstore.ui.activity.ProductCommentActivity

/**
 * The context is nullable, but it is dereferenced with !! when holders and dialogs are created, so
 * it must be non-null by the time the list is shown.
 */
class XrvRestPayProductListAdapter(val context: Context?):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * 取消订单   presenter
     */
    lateinit var xRvProductListAdapterPresenter:XRvRespPayProductListAdapterPresenter

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    var mData: ArrayList<RestOrderList> = ArrayList<RestOrderList>()

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes the caller makes
     * to it appear on the next notify.
     */
    fun setData(data: ArrayList<RestOrderList>) {
        mData = data
        notifyDataSetChanged()
    }
    /**
     * 用户ID
     */
    var userIdByPhone:Int=-1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This runs each time a holder is created and yields -1 when no userId has been stored;
        // the value is later sent with cancel requests.
        userIdByPhone =context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId",-1)
        // The presenter is rebuilt with every new holder, replacing the previous one, and this is
        // the only place the lateinit field is set; it is always set before any holder exists to
        // be clicked.
        xRvProductListAdapterPresenter= XRvRespPayProductListAdapterPresenter(this@XrvRestPayProductListAdapter)
        // Passing parent with false gives the row its layout params without attaching it, because
        // RecyclerView adds the view itself.
        val view = LayoutInflater.from(this@XrvRestPayProductListAdapter.context).inflate(R.layout.item_cart_order_pay_success, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns Holder.
        val holder = holder as Holder
        holder.bindData(mData, position)
    }

    //取消订单
    fun cancelOrderSuccess() {}
    //取消订单
    fun cancelOrderFailed() {}

    //确认收货
    fun onConfirmRestOrderSuccess() {}
    //确认收货
    fun onConfirmRestOrderFailed() {}

    /**
     * Declared inner so it can read the adapter's context, presenter and userIdByPhone.
     */
    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        /**
         * 店铺logo
         */
        val storePic:ImageView=itemView.findViewById(R.id.iv_store_pic)
        /**
         * 店铺名称
         */
        val storeName:TextView=itemView.findViewById(R.id.tv_store_name)
        /**
         * 商品名称
         */
        val productName: TextView =itemView.findViewById(R.id.product_name)
        /**
         * 商品图片
         */
        val productPic:ImageView=itemView.findViewById(R.id.iv_product_pic)
        /**
         * 商品价格
         */
        val productPrice:TextView=itemView.findViewById(R.id.product_current_price)
        /**
         * 商品购买数量
         */
        val productBuyNum:TextView=itemView.findViewById(R.id.tv_buy_num)
        /**
         * 申请售后
         */
        val aboutAfterService: TextView =itemView.findViewById(R.id.about_after_service)
        /**
         * 取消订单
         */
        val cancelOrder:TextView=itemView.findViewById(R.id.about_order)
        /**
         * 去评价
         */
        val aboutComments:TextView=itemView.findViewById(R.id.about_comments)
        /**
         * 订单状态
         */
        val orderStatus: TextView = itemView.findViewById(R.id.tv_trade_order_status)
        /**
         * 租金
         */
        val rationPrice: TextView =itemView.findViewById(R.id.tv_ratio_price)
        /**
         * 绑定数据
         */
        fun bindData(data: ArrayList<RestOrderList>, position: Int) {
            // The rent price view is hidden on every bind, whatever the status.
            rationPrice.visibility=View.GONE
            // Loads the product's first file URL, so the files list must be non-empty and every
            // link in the chain non-null, or binding throws.
            Picasso.with(context).load(data[position].restOrder!!.product!!.files!![0].file!!.url).into(productPic)
            storeName.text=data[position].restOrder!!.store!!.name

            productName.text=data[position].restOrder!!.product!!.name
            // Setting the fallback drawable in the else branch replaces any logo this recycled
            // holder still shows from another store.
            if (data[position].restOrder!!.store!!.headUrl != null){
                Picasso.with(context).load(data[position].restOrder!!.store!!.headUrl).into(storePic)
            }else{
                storePic.setImageResource(R.drawable.a)
            }
            // The money is multiplied by 1.00 and formatted to two decimals, e.g. 12 becomes
            // "￥12.00元" and 8.5 becomes "￥8.50元".
            productPrice.text="￥${String.format("%.2f",data[position].restOrder!!.money*1.00)}元"
            // A quantity of 3 is shown as "X3".
            productBuyNum.text="X"+data[position].restOrder!!.quantity.toString()
            // The raw status is shown unchanged except "已评价", which is shown as "交易完成".
            if (data[position].restOrder!!.status=="已评价"){
                orderStatus.text="交易完成"
            }else{
                orderStatus.text=data[position].restOrder!!.status
            }
            // Holders are recycled, so a status not listed here hides the buttons and clears the
            // click listeners set by whatever row this holder showed before.
            when (data[position].restOrder!!.status) {
                /**
                 * 待付款
                 */
                 "待付款" -> {
                    // For an unpaid order, all three action buttons are hidden and only the status
                    // text remains visible.
                    aboutAfterService.visibility=View.GONE
                    cancelOrder.visibility=View.GONE
                    aboutComments.visibility=View.GONE
                    orderStatus.visibility=View.VISIBLE
                    // Clicking opens a confirm dialog built on the adapter's context.
                    cancelOrder.setOnClickListener {
                        val builder=AlertDialog.Builder(context!!)
                        builder.setTitle("取消订单？")
                        builder.setPositiveButton("是"){
                            // Confirming sends the stored user id with the restTrade, product and
                            // store ids to the presenter's cancelOrder.
                            dialog, which ->
                            //取消订单
                            xRvProductListAdapterPresenter.cancelOrder(userIdByPhone,data[position].restOrder!!.restTrade!!.id,data[position].restOrder!!.product!!.id,data[position].restOrder!!.store!!.id)
                        }
                        builder.setNegativeButton("否"){
                            d, w ->
                            builder.show().dismiss()
                        }
                        builder.show()
                    }
                }
                /**
                 * 待收货：全部隐藏
                 */
                "待收货" -> {
                    // For an order awaiting receipt, every button and the status text are hidden.
                    aboutAfterService.visibility=View.GONE
                    cancelOrder.visibility=View.GONE
                    aboutComments.visibility=View.GONE
                    orderStatus.visibility=View.GONE
                }
                /**
                 * 待评价：显示去评价
                 */
                 "待评价" -> {
                    // Awaiting review: the status text shows "待评价", cancel is hidden, and the 去评价
                    // button is shown.
                    cancelOrder.visibility=View.GONE
                    orderStatus.text="待评价"
                    orderStatus.visibility=View.VISIBLE
                     aboutAfterService.visibility=View.VISIBLE

                    aboutAfterService.visibility=View.GONE

                    // In this branch the tradeId extra comes from restTrade, whereas the 已评价
                    // branch takes it from trade and also sends storeId.
                    aboutAfterService.setOnClickListener {
                        val intent= Intent(item.context,ApplyToAfterSaleActivity::class.java)
                        //商品ID
                        intent.putExtra("productId", data[position].restOrder!!.product!!.id)
                        //交易ID
                        intent.putExtra("tradeId", data[position].restOrder!!.restTrade!!.id)
                        //订单号
                        intent.putExtra("orderNum",data[position].restOrder!!.trade!!.orderNumber)
                        //商品图片
                        intent.putExtra("productPic",data[position].restOrder!!.product!!.files!![0].file!!.url)
                        //商品名称
                        intent.putExtra("productName",data[position].restOrder!!.product!!.name)
                        //订单创建时间
                        intent.putExtra("orderCreateTime",data[position].restOrder!!.createTime)
                        //商品数量
                        intent.putExtra("productNum",data[position].restOrder!!.quantity)
                        // After starting the after-sale screen, the adapter's context is cast to
                        // OrderDetailActivity and finished, so this click needs the adapter to be
                        // created with that activity or the cast throws.
                        item.context.startActivity(intent)
                        (context as OrderDetailActivity).finish()
                    }
                    aboutComments.text="去评价"
                    aboutComments.visibility=View.VISIBLE
                    // Opens the comment screen with the restTrade id, product id, first picture,
                    // store id and product name, then finishes the OrderDetailActivity host the
                    // same way.
                    aboutComments.setOnClickListener {
                        val intent= Intent(item.context,ProductCommentActivity::class.java)
                        intent.putExtra("productType",2)
                        intent.putExtra("tradeId",data[position].restOrder!!.restTrade!!.id)
                        intent.putExtra("productId",data[position].restOrder!!.product!!.id)
                        intent.putExtra("productPic",data[position].restOrder!!.product!!.files!![0].file!!.url)
                        intent.putExtra("storeId",data[position].restOrder!!.store!!.id)
                        intent.putExtra("productName",data[position].restOrder!!.product!!.name)
                        item.context.startActivity(intent)
                        (context as OrderDetailActivity).finish()
                    }
                }
                /**
                 * 已评价：显示申请售后
                 */
                "已评价" -> {
                    // A reviewed order shows "交易完成" and offers after-sale with the trade's id and
                    // order number.
                    orderStatus.text="交易完成"
                    orderStatus.visibility=View.VISIBLE
                    aboutComments.text="查看评价"
                    cancelOrder.visibility=View.GONE
                    aboutAfterService.visibility=View.VISIBLE
                    aboutAfterService.setOnClickListener {
                        val intent= Intent(item.context,ApplyToAfterSaleActivity::class.java)
                        //商品ID
                        intent.putExtra("productId", data[position].restOrder!!.product!!.id)
                        //店铺id
                        intent.putExtra("storeId", data[position].restOrder!!.store!!.id)
                        //交易ID
                        intent.putExtra("tradeId", data[position].restOrder!!.trade!!.id)
                        //订单号
                        intent.putExtra("orderNum",data[position].restOrder!!.trade!!.orderNumber)
                        //商品图片
                        intent.putExtra("productPic",data[position].restOrder!!.product!!.files!![0].file!!.url)
                        //商品名称
                        intent.putExtra("productName",data[position].restOrder!!.product!!.name)
                        //订单创建时间
                        intent.putExtra("orderCreateTime",data[position].restOrder!!.createTime)
                        //商品数量
                        intent.putExtra("productNum",data[position].restOrder!!.quantity)
                        // Unlike the 待评价 branch, the host activity is left open after the
                        // after-sale screen starts.
                        item.context.startActivity(intent)
                    }
                    aboutComments.visibility=View.VISIBLE
                    aboutComments.visibility=View.GONE
                    // The empty listener replaces any 去评价 navigation that this recycled holder
                    // carried from a 待评价 row.
                    aboutComments.setOnClickListener {  }
                }
                else -> {
                    aboutAfterService.visibility=View.GONE
                    cancelOrder.visibility=View.GONE
                    aboutComments.visibility=View.GONE
                    // Other statuses keep the status text visible, showing the raw status set
                    // above.
                    orderStatus.visibility=View.VISIBLE
                    aboutAfterService.setOnClickListener(null)
                    cancelOrder.setOnClickListener(null)
                    aboutComments.setOnClickListener(null)
                }
            }
            }
        }
    }
