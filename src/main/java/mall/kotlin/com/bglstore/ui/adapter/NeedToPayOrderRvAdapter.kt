/*
 * Shows the user's unpaid orders in a RecyclerView and opens payment or detail screens from each
 * row. Each row is classed by which of its three order lists is non-empty: experience, paid or
 * balance. That class decides the texts, images and click actions that get bound. A pay click
 * stores the row in selectPosition and calls the presenter. For a paid order, onAppPrePaySuccess
 * then builds the pay screen from the row at selectPosition in mmData. A balance order is checked
 * against the balance stored by getUserRestMoneySuccess, confirmed in a dialog, and on success
 * answered with a toast and an event on the default EventBus.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.github.salomonbrys.kotson.fromJson
import com.github.salomonbrys.kotson.get
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.squareup.picasso.Picasso

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.Event.NeedPayToastEvent
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.model.net.response.RestPayValue
import mall.kotlin.com.bglstore.presenter.NeedToPayOrderRvAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.JifenMallOrderDetailActivity
import mall.kotlin.com.bglstore.ui.activity.NewPayOrderActivity
import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity

import org.greenrobot.eventbus.EventBus

/**
 * 待付款的所有订单
 */
class NeedToPayOrderRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row index of the last pay or detail click. onAppPrePaySuccess reads mmData at this index, so
     * every click handler that leads there sets it first.
     */
    var selectPosition: Int = 0
    /**
     * Balance stored by getUserRestMoneySuccess. Until that runs it stays 0.0, so any balance
     * order with a positive total shows the "not enough balance" toast.
     */
    var userRestMoney : Double =0.0
    /**
     * Rows the adapter counts and binds. setData replaces it and redraws every row.
     */
    var mData: ArrayList<NewTradeMaxPageList> = ArrayList()
    /**
     * Set to the list passed to bindData, which onBindViewHolder always takes from mData.
     * onAppPrePaySuccess reads it after a pay click.
     */
    var mmData: ArrayList<NewTradeMaxPageList> = ArrayList()
    /**
     * Assigned in onCreateViewHolder. That runs before any bind, so the click handlers find it
     * set.
     */
    lateinit var needToPayOrderRvAdapter: NeedToPayOrderRvAdapterPresenter
    /**
     * User id read from the "userInfoByPhone" preferences; -1 is the default when no id is saved
     * there.
     */
    var userIdByPhone: Int = -1
    /**
     * Shared by all holders. Each bind overwrites it, so it only describes the row that was bound
     * most recently.
     */
    var productType: Int = -1

    fun setData(data: ArrayList<NewTradeMaxPageList>) {
        this.mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The id and the presenter are refreshed each time a holder is created, and each creation
        // also asks again for the balance.
        userIdByPhone = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        usePresenter()
        needToPayOrderRvAdapter.getUserRestMoney(userIdByPhone)//获取用户余额
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_order_need_to_pay, parent, false
        )
        return NeedToPayOrderHolder(view)
    }

    fun usePresenter() {
        // Builds a new presenter bound to this adapter, replacing any earlier one.
        needToPayOrderRvAdapter = NeedToPayOrderRvAdapterPresenter(this)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates NeedToPayOrderHolder, so this cast holds for every
        // holder passed in.
        val holder1 = holder as NeedToPayOrderHolder
        holder1.bindData(mData, position)
    }

    inner class NeedToPayOrderHolder(val item: View) : RecyclerView.ViewHolder(item) {
        val tradeStatus: TextView = item.findViewById(R.id.tv_trade_status_all_order)//订单状态
        val point: ImageView = item.findViewById(R.id.iv_point_to_store)//点击店名
        val storePic: ImageView = item.findViewById(R.id.store_pic_need_to_pay_order)//店铺图片
        val storeName: TextView = item.findViewById(R.id.store_name_need_to_pay_order)//店铺
        val productPic: ImageView = item.findViewById(R.id.product_pic_need_to_pay_order)//商品图片
        val tradeDetail: TextView = item.findViewById(R.id.tv_show_the_trade_need_to_pay_order_detail)//详细的订单
        val productName: TextView = item.findViewById(R.id.tv_product_name_need_to_pay_order)//显示商品名
        val toPay: TextView = item.findViewById(R.id.tv_to_pay)//去付款
        val orderDetail: LinearLayout = item.findViewById(R.id.ll_order_detail)

        var mPosition = 0

        fun bindData(data: ArrayList<NewTradeMaxPageList>, position: Int) {
            mmData = data
            mPosition = position

            //获取商品类别 ：experienceOrderList（0，体验金）,orderList(1,实付款),restOrderList(2,余额)
            if (data[position].experienceOrderList != null && data[position].experienceOrderList!!.size > 0) {
                productType = 0
            } else if (data[position].orderList != null && data[position].orderList!!.size > 0) {
                productType = 1
            } else if (data[position].restOrderList != null && data[position].restOrderList!!.size > 0) {
                productType = 2
            }
            when (productType) {
                0 -> {
                    // Experience orders get no pay button, and their store arrow is hidden further
                    // down.
                    toPay.visibility = View.GONE//体验金不能去付款
                    tradeStatus.text = data[position].experienceOrderList!![0].status//订单状态
                    Picasso.with(context).load(data[position].experienceOrderList!![0].product!!.files!![0].file!!.url).into(productPic)//商品照片
                    tradeDetail.text = "共${data[position].experienceOrderList!![0].quantity}件 "
                    // The detail text is built up in three appends. For example, quantity 2 and
                    // total 100 give "共2件 积分100元  (含运费￥0.00元)".
                    tradeDetail.text=tradeDetail.text.toString()+"积分${data[position].experience!!.totalMoney}元 "
                    tradeDetail.text=tradeDetail.text.toString()+" (含运费￥0.00元)"//共几件...
                    productName.text = data[position].experienceOrderList!![0].product!!.name//商品名称
                    storeName.text = data[position].experienceOrderList!![0].product!!.institution!!.name
                    point.visibility = View.GONE
                    storePic.setImageResource(R.drawable.shangpu)
                }
                1 -> {
                    toPay.visibility = View.VISIBLE
                    // The listener captures the bound position. The prepay call takes the trade
                    // id, and onAppPrePaySuccess later reads this row through selectPosition.
                    toPay.setOnClickListener {
                        //设置选中的位置
                        selectPosition = position
                        Log.d("tradeId", data[position].trade!!.id.toString())
                        needToPayOrderRvAdapter.getAppWxpayPrepay(userIdByPhone, data[position].trade!!.id,0)//去支付
                    }
                    tradeStatus.text = data[position].orderList!![0].order!!.status//订单状态
                    Picasso.with(context).load(data[position].orderList!![0].order!!.product!!.files!![0].file!!.url).into(productPic)//商品照片
                    // The total is shown with two decimals, so 12.5 is shown as "12.50".
                    tradeDetail.text = "共${data[position].orderListSize}类 实付款￥${String.format("%.2f", data[position].trade!!.totalMoney.toDouble() * 1.0)}元 (含运费￥0.00元)"//共几件...
                    productName.text = data[position].orderList!![0].order!!.product!!.name//商品名称
                    storeName.text = data[position].orderList!![0].order!!.store!!.name
                    point.visibility = View.VISIBLE
                    // Opens the store page with the owner's phone and id and the store's id and
                    // name, all read from the first order.
                    point.setOnClickListener {
                        val intent = Intent(item.context, NewStandardStoreNotIncludingExperienceActivity::class.java)
                        intent.putExtra("storeOwnerPhone", data[position].orderList!![0].order!!.store!!.user!!.phone)
                        intent.putExtra("storeId", data[position].orderList!![0].order!!.store!!.id)
                        intent.putExtra("storeOwnerId", data[position].orderList!![0].order!!.store!!.user!!.id)
                        intent.putExtra("storeName", data[position].orderList!![0].order!!.store!!.name)
                        item.context.startActivity(intent)
                    }
                    storePic.setImageResource(R.drawable.a)
                }
                2 -> {
                    toPay.visibility = View.VISIBLE
                    toPay.setOnClickListener {
                        // Pays from the balance only when it covers the total. For example, a
                        // balance of 30.0 against 25.0 opens the confirmation, while a balance of
                        // 20.0 shows the toast.
                        if (userRestMoney >=data[position].restTrade!!.totalMoney){
                            //余额支付
                            selectPosition = position
                            val builder = AlertDialog.Builder(context!!)
                            builder.setTitle("您确认要用余额支付吗")
                            // The balance payment is sent only after the user presses "是". It
                            // passes the trade id and total from restTrade.
                            builder.setPositiveButton("是") { dialog, which ->
                                needToPayOrderRvAdapter.paySuccessByRest(
                                    userIdByPhone,
                                    data[position].restTrade!!.id,
                                    data[position].restTrade!!.totalMoney
                                )//余额支付
                            }
                            builder.setNegativeButton("否") { dialog, which -> builder.show().dismiss() }
                            builder.show()

                        }else{
                            //余额不足
                            Toasty.custom(
                                context!!,
                                "余额不足~",
                                context.resources.getDrawable(R.drawable.bgllogo),
                                context.resources.getColor(R.color.colorMain),
                                context.resources.getColor(R.color.colorWhite),
                                Toast.LENGTH_SHORT,
                                false,
                                true
                            ).show()
                        }

                    }
                    // When restOrder is null these views are cleared, so a recycled holder does
                    // not keep the previous row's status, picture and names.
                    if (data[position].restOrderList!![0].restOrder != null) {
                        tradeStatus.text = data[position].restOrderList!![0].restOrder!!.status//订单状态
                        Picasso.with(context).load(data[position].restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url).into(productPic)//商品照片
                        tradeDetail.text = "共${data[position].restOrderList!!.size}类 实付款￥${String.format("%.2f", data[position].restTrade!!.totalMoney.toDouble() * 1.0)}元 (含运费￥0.00元)"//共几件...
                        productName.text = data[position].restOrderList!![0].restOrder!!.product!!.name//商品名称
                        storeName.text = data[position].restOrderList!![0].restOrder!!.store!!.name
                    } else {
                        tradeStatus.text = ""
                        // Cancelling the pending Picasso load stops an image requested for an
                        // earlier row from landing in the cleared view.
                        Picasso.with(context).cancelRequest(productPic)
                        productPic.setImageDrawable(null)
                        tradeDetail.text = ""
                        productName.text = ""
                        storeName.text = ""
                    }
                    storePic.setImageResource(R.drawable.a)
                    // The arrow is shown only when restOrder exists, because its click handler
                    // dereferences restOrder and its store.
                    point.visibility = if (data[position].restOrderList!![0].restOrder != null) View.VISIBLE else View.GONE
                    point.setOnClickListener {
                        val intent = Intent(item.context, NewStandardStoreNotIncludingExperienceActivity::class.java)
                        intent.putExtra("storeOwnerPhone", data[position].restOrderList!![0].restOrder!!.store!!.user!!.phone)
                        intent.putExtra("storeId", data[position].restOrderList!![0].restOrder!!.store!!.id)
                        intent.putExtra("storeOwnerId", data[position].restOrderList!![0].restOrder!!.store!!.user!!.id)
                        intent.putExtra("storeName", data[position].restOrderList!![0].restOrder!!.store!!.name)
                        item.context.startActivity(intent)
                    }
                }
                else -> {
                }
            }
            // The type is worked out again on click, because the shared productType may have been
            // overwritten by binds of other rows since this one was bound.
            orderDetail.setOnClickListener {

                selectPosition = position
                //获取商品类别 ：experienceOrderList（0，体验金）,orderList(1,实付款),restOrderList(2,余额)
                if (data[position].experienceOrderList != null && data[position].experienceOrderList!!.size > 0) {
                    productType = 0
                } else if (data[position].orderList != null && data[position].orderList!!.size > 0) {
                    productType = 1
                } else if (data[position].restOrderList != null && data[position].restOrderList!!.size > 0) {
                    productType = 2
                }
                //点击跳转订单详情
                when (productType){
                    0 ->{
                        val intent =Intent(
                            item.context,
                            JifenMallOrderDetailActivity::class.java
                        )
                        intent.putExtra("from",1)
                        intent.putExtra("selectedPosition", position)
                        // selectPosition was just set to position, so this passes the clicked row.
                        intent.putExtra("orderDetail", data[selectPosition])
                        item.context.startActivity(
                            intent
                        )
                    }
                    1->{
                        //普通订单，点击跳转订单详情
                        val intent =Intent(
                            item.context,
                            OrderDetailActivity::class.java
                        )
                        // Paid and balance orders share one detail screen. The "productType" extra
                        // tells that screen which list to read.
                        intent.putExtra("productType",1)
                        intent.putExtra("selectedPosition", position)
                        intent.putExtra("orderDetail", data[position])
                        item.context.startActivity(
                            intent
                        )
                    }
                    2->{
                        //余额订单，点击跳转订单详情
                        val intent =Intent(
                            item.context,
                            OrderDetailActivity::class.java
                        )
                        intent.putExtra("productType",2)
                        intent.putExtra("selectedPosition", position)
                        // As with type 0, selectPosition equals position at this point.
                        intent.putExtra("orderDetail", data[selectPosition])
                        item.context.startActivity(
                            intent
                        )
                    }
                }
            }
        }
    }

    /**
     * 预支付成功，跳转到支付页面
     */
    fun onAppPrePaySuccess(data: String) {

        val gson = Gson()
        // The reply is parsed only so its "result" member can be logged. The raw string is what
        // gets passed on.
        var jsonObject: JsonElement = gson.fromJson(data)

        Log.e("支付信息", jsonObject.get("result").toString())
        val intent = Intent(
            context,
            NewPayOrderActivity::class.java
        )
        intent.putExtra("FROM_CODE", 3)//下单并且要去直接付款
        intent.putExtra("fromNeedToOrder", 1)//下单并且要去直接付款
        // Every extra here is read from the row stored at selectPosition in mmData. The trade id,
        // order number and money come from the first order's trade.
        intent.putExtra("activity", mmData[selectPosition].trade!!.activity)
        intent.putExtra("tradeId", mmData[selectPosition].orderList!![0].order!!.trade!!.id)
        intent.putExtra("tradeOrderNum", mmData[selectPosition].orderList!![0].order!!.trade!!.orderNumber)
        intent.putExtra("money", mmData[selectPosition].orderList!![0].order!!.trade!!.totalMoney)
        // The whole prepay reply goes to the pay screen unchanged.
        intent.putExtra("jsonStringPay", data)//微信一次支付订单
        context?.startActivity(intent)
    }

    /**
     * A failed prepay leaves the adapter and screen unchanged.
     */
    fun onAppPrePayFailed() {

    }

    /**
     * 余额支付成功，显示toast
     */
    fun payByRestSuccess(data: RestPayValue) {
        Toasty.custom(
            context!!,
            "购买成功~",
            context.resources.getDrawable(R.drawable.bgllogo),
            context.resources.getColor(R.color.colorMain),
            context.resources.getColor(R.color.colorWhite),
            Toast.LENGTH_SHORT,
            false,
            true
        ).show()
        // Subscribers to NeedPayToastEvent on the default bus receive this after the toast is
        // shown.
        val event = NeedPayToastEvent(2, "needPayToast")
        EventBus.getDefault().post(event)
    }

    /**
     * A failed balance payment leaves the adapter and screen unchanged.
     */
    fun payByRestFailed() {

    }

    fun getUserRestMoneySuccess(data : Double){
        // Read by the balance-order pay click to decide between showing the dialog and showing the
        // toast.
        userRestMoney = data
    }
    /**
     * userRestMoney keeps its previous value, which is 0.0 if no balance has been stored yet.
     */
    fun getUserRestMoneyFailed(){

    }
}
