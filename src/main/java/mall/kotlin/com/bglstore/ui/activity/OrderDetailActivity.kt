/*
 * Shows the detail screen for one order, which arrives as a parcel in the launching Intent, and
 * fills every label and button once in onCreate. The "productType" extra picks which half of the
 * parcel is read: type 1 reads trade and orderList, type 2 reads restTrade and restOrderList.
 * Within that half, the status of the first list entry decides the status text, which time rows
 * are visible, and what the two bottom buttons say and do. Those buttons either open other screens
 * directly (logistics, comments, payment) or hand this activity to click-listener objects. The
 * public success and failure methods near the end let other code report results back; most of them
 * show a toast, post an EventBus event and close the screen.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView

import es.dmoral.toasty.Toasty

import java.util.ArrayList

import mall.kotlin.com.bglstore.Event.CancelOrderEvent
import mall.kotlin.com.bglstore.Event.NeedPayToastEvent
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.event.ConfirmReceiveEvent
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.model.net.response.OrderMore
import mall.kotlin.com.bglstore.model.net.response.RestOrderList
import mall.kotlin.com.bglstore.model.net.response.RestPayValue
import mall.kotlin.com.bglstore.presenter.OrderDetailActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.XrvProductListAdapter
import mall.kotlin.com.bglstore.ui.adapter.XrvRestPayProductListAdapter
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.views.BaseActivity

import org.greenrobot.eventbus.EventBus

class OrderDetailActivity : BaseActivity() {
    /**
     * Item list for the order. Pull-to-refresh and load-more are turned off in onCreate, so it
     * works as a plain vertical list of what the parcel already holds.
     */
    lateinit var xrvProductList: XRecyclerView
    /**
     * Only created when productType is 1. For any other type it stays uninitialised, and reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var xrvProductListAdapter: XrvProductListAdapter
    /**
     * Only created when productType is 2, and uninitialised otherwise, like the type-1 adapter
     * above.
     */
    lateinit var xrvRestPayProductListAdapter: XrvRestPayProductListAdapter
    /**
     * Built in onCreate with this activity. In this file its only call is the type-1 prepay
     * request from the pay button.
     */
    lateinit var orderDetailActivityPresenter: OrderDetailActivityPresenter

    /**
     * Set from the required "orderDetail" Parcelable extra. The rest of onCreate dereferences it
     * without any null handling, so a launch without that extra cannot fill the screen.
     */
    lateinit var orderDetailInfo:NewTradeMaxPageList
    /**
     * Copied from the "selectedPosition" extra, and -1 when the caller did not send one.
     */
    var mPosition = -1
    /**
     * User id read from the "userInfoByPhone" preferences. It stays -1 when no "userId" has been
     * stored, and is passed as is to the prepay request.
     */
    var userIdByPhone = -1
    /**
     * 1 selects the trade/orderList half of the parcel and 2 the restTrade/restOrderList half. The
     * default of -1, or any other value, falls into the empty else branch, which leaves the layout
     * unfilled.
     */
    var productType = -1

    /**
     * Layout resource supplied to BaseActivity. The findViewById calls in onCreate run after
     * super.onCreate and rely on this layout being in place by then.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_order_detail_new
    }

    /**
     * Left empty. All data loading and view binding happen in onCreate instead.
     */
    override fun initDatas() {

    }

    /**
     * Left empty for the same reason as initDatas.
     */
    override fun initViews() {


    }

    /**
     * Reads the extras, then binds the screen in one pass. It picks the adapter by productType,
     * fills the list, configures the two action buttons from the first entry's status and pickup
     * flag, and then fills the receiver, money, order number and creation time. No data is fetched
     * here; everything comes from the parcel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()

        // Routes the toolbar back arrow through onBackPressed, so it behaves exactly like the
        // system back key.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        xrvProductList = findViewById(R.id.xrv_order_detail)
        xrvProductList.layoutManager = LinearLayoutManager(this)
        // The whole order is already in the parcel, so paging and refresh gestures would have
        // nothing to load.
        xrvProductList.setPullRefreshEnabled(false)
        xrvProductList.setLoadingMoreEnabled(false)
        var mProduction =getSharedPreferences("userInfoByPhone", MODE_PRIVATE)
        userIdByPhone =mProduction.getInt("userId",-1)
        orderDetailActivityPresenter = OrderDetailActivityPresenter(this)
        // The three extras are read before the when below, because every branch depends on
        // productType and orderDetailInfo.
        productType = intent.getIntExtra("productType",-1)
        orderDetailInfo = intent.getParcelableExtra("orderDetail")
        mPosition = intent.getIntExtra("selectedPosition",-1)
        when(productType){
            1->{
                xrvProductListAdapter = XrvProductListAdapter(this)
                xrvProductList.adapter  = xrvProductListAdapter
                // A null or empty orderList skips the entire type-1 block, including the receiver
                // and money fields, so those views keep their layout defaults.
                orderDetailInfo.orderList?.let {
                    if (it.size>0){
                        var mSelectedOrderInfo = it
                        // The adapter shows every entry. The cast requires the runtime list to be
                        // an ArrayList, or it throws ClassCastException.
                        xrvProductListAdapter.setData(mSelectedOrderInfo as ArrayList<OrderMore>)

                        // Only the first entry's status drives the screen. A status other than the
                        // four handled strings matches no branch, leaving the buttons and time
                        // rows as the layout defines them; the shared fields after the when are
                        // still filled.
                        when(it[0].order!!.status){
                            "待评价"->{
                                //待评价
                                when(orderDetailInfo.orderList!![0].order!!.trade!!.customer_pickUp){
                                    // customer_pickUp 0 keeps the logistics button visible and 1
                                    // hides it. Any other value leaves its visibility unchanged.
                                    0->{
                                        findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.VISIBLE
                                    }
                                    1->{
                                        findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.GONE
                                    }
                                }
                                findViewById<TextView>(R.id.tv_order_status).text= "买家未评价"
                                findViewById<LinearLayout>(R.id.ll_pay_order_time).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_tv_order_finish_time).visibility = View.VISIBLE
                                // Payment time comes from the trade, but finish time comes from
                                // the first order's confirmTime. Both are passed through
                                // TimeUtils.transmitUnixTime.
                                findViewById<TextView>(R.id.tv_pay_order_time).text = "付款时间："+ TimeUtils.transmitUnixTime(orderDetailInfo.trade!!.payTime)
                                findViewById<TextView>(R.id.tv_order_finish_time).text = "完成时间："+ TimeUtils.transmitUnixTime(orderDetailInfo.orderList!![0].order!!.confirmTime)
                                findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).text = "查看物流"
                                //查看物流
                                findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).setOnClickListener {
                                    //跳转查看物流
                                    var intent =Intent(this, LogisticsInfomationActivity::class.java)
                                    // The logistics screen receives productType 1 plus the trade
                                    // id and the first order's product id, name and first image
                                    // URL. That product must have at least one file, or files!![0]
                                    // throws.
                                    intent.putExtra("productType",1)
                                    intent.putExtra("tradeId",orderDetailInfo.trade!!.id)
                                    intent.putExtra("MproductId",orderDetailInfo.orderList!![0].order!!.product!!.id)
                                    intent.putExtra("productName", orderDetailInfo.orderList!![0].order!!.product!!.name)
                                    intent.putExtra("productPic", orderDetailInfo.orderList!![0].order!!.product!!.files!![0].file!!.url)
                                    startActivity(intent)
                                }
                                // The review button is hidden here, so the listener set below only
                                // fires if something later makes the button visible again.
                                findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).visibility = View.GONE
                                findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).text = "去评价"

                                findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).setOnClickListener {
                                    //评价页面
                                    var intent = Intent(this, ProductCommentActivity::class.java)
                                    // This listener reads the experience and experienceOrderList
                                    // fields of the parcel, not orderList, and passes productType
                                    // 0 to ProductCommentActivity.
                                    intent.putExtra("tradeId",orderDetailInfo.experience!!.id)
                                    intent.putExtra("productId",orderDetailInfo.experienceOrderList!![0].product!!.id)
                                    intent.putExtra("productType",0)
                                    intent.putExtra("productName",orderDetailInfo.experienceOrderList!![0].product!!.name)
                                    intent.putExtra("productPic",orderDetailInfo.experienceOrderList!![0].product!!.files!![0].file!!.url)
                                    startActivity(intent)
                                }
                            }
                            "待收货"->{
                                //待收货
                                when(orderDetailInfo.orderList!![0].order!!.trade!!.customer_pickUp){
                                    0->{
                                        findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.VISIBLE
                                        // For delivery orders with no mail number yet, the button
                                        // only reads "awaiting shipment" and gets no listener in
                                        // this branch. A listener set earlier on the same view, if
                                        // any, would remain.
                                        if (orderDetailInfo.orderList!![0].order!!.mailNumber == null
                                                ||orderDetailInfo.orderList!![0].order!!.mailNumber ==""){
                                            findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).text = "待发货"
                                        }else{
                                            findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).text = "确认收货"
                                            // Confirming receipt is only wired once a mail number
                                            // exists. The listener object receives this activity.
                                            findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).setOnClickListener(ConfirmReceiveGoodsClickListener(this))
                                        }

                                    }
                                    1->{
                                        findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.GONE
                                        findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).text = "确认收货"
                                        // For pickup orders the confirm action is offered without
                                        // checking the mail number, and it goes through a
                                        // different listener class.
                                        findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).setOnClickListener(ConfirmReceiveSecondClickListener(this))
                                    }
                                }

                                findViewById<TextView>(R.id.tv_order_status).text= "买家待收货"
                                findViewById<LinearLayout>(R.id.ll_pay_order_time).visibility = View.VISIBLE
                                // An order awaiting receipt has no finish time yet, so only the
                                // payment time row is shown.
                                findViewById<LinearLayout>(R.id.ll_tv_order_finish_time).visibility = View.GONE
                                findViewById<TextView>(R.id.tv_pay_order_time).text = "付款时间："+ TimeUtils.transmitUnixTime(orderDetailInfo.trade!!.payTime)

                                //查看物流
                                findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).text = "查看物流"
                                findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).setOnClickListener {
                                    //跳转查看物流
                                    var intent =Intent(this, LogisticsInfomationActivity::class.java)
                                    intent.putExtra("productType",1)
                                    intent.putExtra("tradeId",orderDetailInfo.trade!!.id)
                                    intent.putExtra("MproductId",orderDetailInfo.orderList!![0].order!!.product!!.id)
                                    intent.putExtra("productName", orderDetailInfo.orderList!![0].order!!.product!!.name)
                                    intent.putExtra("productPic", orderDetailInfo.orderList!![0].order!!.product!!.files!![0].file!!.url)
                                    startActivity(intent)
                                }



                            }
                            "已评价"->{
                                //已评价，交易完成
                                when(orderDetailInfo.orderList!![0].order!!.trade!!.customer_pickUp){
                                    0->{
                                        findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.VISIBLE
                                    }
                                    1->{
                                        findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.GONE
                                    }
                                }
                                findViewById<TextView>(R.id.tv_order_status).text= "交易完成"
                                findViewById<LinearLayout>(R.id.ll_pay_order_time).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_tv_order_finish_time).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_pay_order_time).text = "付款时间："+ TimeUtils.transmitUnixTime(orderDetailInfo.trade!!.payTime)
                                findViewById<TextView>(R.id.tv_order_finish_time).text = "完成时间："+ TimeUtils.transmitUnixTime(orderDetailInfo.orderList!![0].order!!.confirmTime)
                                findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).text = "查看物流"

                                //查看物流
                                findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).setOnClickListener {
                                    //跳转查看物流
                                    var intent =Intent(this, LogisticsInfomationActivity::class.java)
                                    intent.putExtra("productType",1)
                                    intent.putExtra("tradeId",orderDetailInfo.trade!!.id)
                                    intent.putExtra("MproductId",orderDetailInfo.orderList!![0].order!!.product!!.id)
                                    intent.putExtra("productName", orderDetailInfo.orderList!![0].order!!.product!!.name)
                                    intent.putExtra("productPic", orderDetailInfo.orderList!![0].order!!.product!!.files!![0].file!!.url)
                                    startActivity(intent)

                                }
                                // The view-comment button is hidden as well. Its listener below
                                // needs orderList[0].comment and its score to be non-null, since
                                // both use !!.
                                findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).visibility = View.GONE
                                findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).text = "查看评价"
                                findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).setOnClickListener {
                                    // 查看评价详情
                                    var intent = Intent(this,UserPurchaseCommentActivity::class.java)

                                    // Score, creation time and content of the first entry's
                                    // comment are passed separately as extras, not as one object.
                                    intent.putExtra("commentScore",orderDetailInfo.orderList!![0].comment!!.score!!)
                                    intent.putExtra("commentTime",orderDetailInfo.orderList!![0].comment!!.createTime)
                                    intent.putExtra("commentContent",orderDetailInfo.orderList!![0].comment!!.content)
                                    startActivity(intent)
                                }
                            }
                            "待付款" ->{
                                //待付款
                                findViewById<LinearLayout>(R.id.ll_pay_order_time).visibility = View.GONE
                                // An unpaid order has neither payment nor finish time, so both
                                // time rows are hidden and only the creation time remains.
                                findViewById<LinearLayout>(R.id.ll_tv_order_finish_time).visibility = View.GONE
                                findViewById<TextView>(R.id.tv_order_status).text= "买家未付款"
                                findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).text= "取消订单"
                                findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).text = "去付款"
                                findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.VISIBLE
                                // Cancelling is delegated to a listener object that receives this
                                // activity. cancelTradeOrderNewSuccess and cancelOrderSuccess are
                                // the success hooks in this class that show the cancel message.
                                findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).setOnClickListener(
                                        CancelTradeClickListener(this))
                                findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments)
                                        .setOnClickListener {
                                            // Sends the stored user id and the first order's trade
                                            // id to the presenter. The payment screen is not
                                            // opened here; onAppPrePaySuccess starts
                                            // NewPayOrderActivity with the returned string.
                                            orderDetailActivityPresenter.getAppWxpayPrepay(userIdByPhone, orderDetailInfo.orderList!![0].order!!.trade!!.id, 0)
                                        }
                            }
                        }
                        //收货信息
                                findViewById<TextView>(R.id.tv_receiver_name_confirm_order).text =orderDetailInfo.trade!!.name
                                findViewById<TextView>(R.id.receiver_phone_confirm_order).text =orderDetailInfo.trade!!.phone
                                findViewById<TextView>(R.id.tv_detail_address_in_list).text =orderDetailInfo.trade!!.address

                                // Both money labels format the same totalMoney. Multiplying by 1.0
                                // makes it a Double for "%.2f", so a totalMoney of 12 becomes
                                // "￥12.00元", and 12.345 becomes "￥12.35元" after "%.2f" rounding.
                                findViewById<TextView>(R.id.tv_need_to_pay).text = "￥"+ (String.format("%.2f",(orderDetailInfo.trade!!.totalMoney*1.0)))+"元"
                                findViewById<TextView>(R.id.tv_total_money).text ="￥"+ String.format("%.2f",orderDetailInfo.trade!!.totalMoney*1.0)+"元"
                                findViewById<TextView>(R.id.tv_all_num_confirm_order).text = "订单编号："+orderDetailInfo.trade!!.orderNumber
                                // Copies the plain order number to the system clipboard and
                                // confirms with a long Toast.
                                findViewById<TextView>(R.id.tv_copy_the_orderNum).setOnClickListener {

                                    val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    manager.setText(orderDetailInfo.trade!!.orderNumber)
                                    Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show()

                                }
                                // The creation time is always filled for type 1, whatever the
                                // status was.
                                findViewById<TextView>(R.id.tv_order_create_time).text = "订单创建时间："+ TimeUtils.transmitUnixTime(orderDetailInfo.trade!!.createTime)

                                // Logs the incoming position and the whole order parcel at error
                                // level each time the type-1 branch finishes binding.
                                Log.e("position",mPosition.toString())
                                Log.e("orderInfo",orderDetailInfo.toString())





                    }
                }
            }
            // Rent orders mirror the type-1 flow, but read restTrade and restOrderList throughout
            // and use their own listener classes.
            2->{
                xrvRestPayProductListAdapter = XrvRestPayProductListAdapter(this)
                xrvProductList.adapter  = xrvRestPayProductListAdapter
                // This branch expects restOrderList to be non-null with at least one entry,
                // because the cast and every index-0 lookup below run unconditionally.
                xrvRestPayProductListAdapter.setData(orderDetailInfo.restOrderList as ArrayList<RestOrderList>)

                    // As in type 1, only the first rest order's status picks the branch, and an
                    // unknown status matches none of them.
                    when(orderDetailInfo.restOrderList!![0].restOrder!!.status){
                        "待评价"->{
                            when(orderDetailInfo.restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp){
                                0->{
                                    findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.VISIBLE

                                }
                                1->{
                                    findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.GONE

                                }

                            }
                            //待评价
                            findViewById<TextView>(R.id.tv_order_status).text= "买家未评价"
                            findViewById<LinearLayout>(R.id.ll_pay_order_time).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_tv_order_finish_time).visibility = View.VISIBLE
                            // The payment time comes from restTrade, while the finish time comes
                            // from the first rest order's confirmTime.
                            findViewById<TextView>(R.id.tv_pay_order_time).text = "付款时间："+ TimeUtils.transmitUnixTime(orderDetailInfo.restTrade!!.payTime)
                            findViewById<TextView>(R.id.tv_order_finish_time).text = "完成时间："+ TimeUtils.transmitUnixTime(orderDetailInfo.restOrderList!![0].restOrder!!.confirmTime)
                            findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).text = "查看物流"
                            //查看物流
                            findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).setOnClickListener {
                                //跳转查看物流
                                var intent =Intent(this, LogisticsInfomationActivity::class.java)
                                // Passing productType 2 tells LogisticsInfomationActivity that the
                                // trade id belongs to a rent trade.
                                intent.putExtra("productType",2)
                                intent.putExtra("tradeId",orderDetailInfo.restTrade!!.id)
                                intent.putExtra("MproductId",orderDetailInfo.restOrderList!![0].restOrder!!.product!!.id)
                                intent.putExtra("productName", orderDetailInfo.restOrderList!![0].restOrder!!.product!!.name)
                                intent.putExtra("productPic", orderDetailInfo.restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
                                startActivity(intent)

                            }
                            // Unlike type 1, this "awaiting review" branch sets neither text nor
                            // listener on the hidden button.
                            findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).visibility = View.GONE

                        }

                        "已评价"->{
                            when(orderDetailInfo.restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp){
                                0->{
                                    findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.VISIBLE

                                }
                                1->{
                                    findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.GONE

                                }

                            }
                            //已评价，交易完成
                            findViewById<TextView>(R.id.tv_order_status).text= "交易完成"
                            findViewById<LinearLayout>(R.id.ll_pay_order_time).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_tv_order_finish_time).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_pay_order_time).text = "付款时间："+ TimeUtils.transmitUnixTime(orderDetailInfo.restTrade!!.payTime)
                            findViewById<TextView>(R.id.tv_order_finish_time).text = "完成时间："+ TimeUtils.transmitUnixTime(orderDetailInfo.restOrderList!![0].restOrder!!.confirmTime)
                            findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).text = "查看物流"
                            //查看物流
                            findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).setOnClickListener {
                                //跳转查看物流
                                var intent =Intent(this, LogisticsInfomationActivity::class.java)
                                intent.putExtra("productType",2)
                                intent.putExtra("tradeId",orderDetailInfo.restTrade!!.id)
                                intent.putExtra("MproductId",orderDetailInfo.restOrderList!![0].restOrder!!.product!!.id)
                                intent.putExtra("productName", orderDetailInfo.restOrderList!![0].restOrder!!.product!!.name)
                                intent.putExtra("productPic", orderDetailInfo.restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
                                startActivity(intent)

                            }
                            findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).text = "查看评价"
                            // The view-comments listener here is built without a reference to this
                            // activity, unlike the other listener objects.
                            findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).setOnClickListener(ViewCommentsClickListener())

                        }
                        "待收货"->{
                            when(orderDetailInfo.restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp){
                                0->{
                                    findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.VISIBLE
                                    // Same mail-number rule as type 1: a null or empty number
                                    // shows "awaiting shipment" with no confirm action.
                                    if (orderDetailInfo.restOrderList!![0].restOrder!!.mailNumber == null
                                            ||orderDetailInfo.restOrderList!![0].restOrder!!.mailNumber ==""){
                                        findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).text = "待发货"
                                    }else{
                                        findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).text = "确认收货"
                                        // Rent orders confirm receipt through
                                        // ConfirmRestOrderClickListener. onConfirmRestOrderSuccess
                                        // is the hook in this class that shows the success
                                        // message.
                                        findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).setOnClickListener(ConfirmRestOrderClickListener(this))
                                    }

                                }
                                1->{
                                    findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.GONE
                                    findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).text = "确认收货"
                                    // For rent pickup orders the confirm listener is set whatever
                                    // the mail number is.
                                    findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).setOnClickListener(ConfirmRestOrderSecondClickListener(this))

                                }

                            }
                            //待收货
                            findViewById<TextView>(R.id.tv_order_status).text= "买家待收货"
                            findViewById<LinearLayout>(R.id.ll_pay_order_time).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_tv_order_finish_time).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_pay_order_time).text = "付款时间："+ TimeUtils.transmitUnixTime(orderDetailInfo.restTrade!!.payTime)

                            //查看物流
                            findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).text = "查看物流"
                            findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).setOnClickListener {
                                //跳转查看物流
                                var intent =Intent(this, LogisticsInfomationActivity::class.java)
                                intent.putExtra("productType",2)
                                intent.putExtra("tradeId",orderDetailInfo.restTrade!!.id)
                                intent.putExtra("MproductId",orderDetailInfo.restOrderList!![0].restOrder!!.product!!.id)
                                intent.putExtra("productName", orderDetailInfo.restOrderList!![0].restOrder!!.product!!.name)
                                intent.putExtra("productPic", orderDetailInfo.restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
                                startActivity(intent)

                            }


                        }

                        "待付款"->{
                            findViewById<LinearLayout>(R.id.ll_pay_order_time).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_tv_order_finish_time).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_order_status).text= "买家未付款"
                            findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).text="取消订单"
                            findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).text = "去付款"
                            findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).visibility = View.VISIBLE
                            // The cancel action for rent trades uses its own listener class.
                            // cancelRestTradeOrderNewSuccess is the success hook that shows the
                            // message, posts the event and closes.
                            findViewById<TextView>(R.id.tv_cancel_order_or_look_logistics).setOnClickListener(CancelRestTradeClickListener(this))
                            // Rent orders use RestPayClickListener here instead of the presenter
                            // prepay call that type 1 makes.
                            findViewById<TextView>(R.id.tv_immediately_pay_confirm_order_or_look_comments).setOnClickListener(RestPayClickListener(this))
                        }

                    }
                    //收货信息
                    findViewById<TextView>(R.id.tv_receiver_name_confirm_order).text =orderDetailInfo.restTrade!!.name
                    findViewById<TextView>(R.id.receiver_phone_confirm_order).text =orderDetailInfo.restTrade!!.phone
                    findViewById<TextView>(R.id.tv_detail_address_in_list).text =orderDetailInfo.restTrade!!.address

                    // Formatted exactly like the type-1 totals, but from restTrade.totalMoney.
                    findViewById<TextView>(R.id.tv_need_to_pay).text = "￥"+ (String.format("%.2f",(orderDetailInfo.restTrade!!.totalMoney*1.0)))+"元"
                    findViewById<TextView>(R.id.tv_total_money).text ="￥"+ String.format("%.2f",orderDetailInfo.restTrade!!.totalMoney*1.0)+"元"
                    findViewById<TextView>(R.id.tv_all_num_confirm_order).text = "订单编号："+orderDetailInfo.restTrade!!.orderNumber
                    findViewById<TextView>(R.id.tv_copy_the_orderNum).setOnClickListener {
                        val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Copies the rent trade's order number, not the type-1 trade's.
                        manager.setText(orderDetailInfo.restTrade!!.orderNumber)
                        Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show()
                    }
                    // The creation time comes from restTrade and is filled for every rent-order
                    // status.
                    findViewById<TextView>(R.id.tv_order_create_time).text = "订单创建时间："+ TimeUtils.transmitUnixTime(orderDetailInfo.restTrade!!.createTime)


                    Log.e("position",mPosition.toString())
                    Log.e("orderInfo",orderDetailInfo.toString())

            }
            else->{

            }
        }


    }

    /**
     * 取消订单成功
     */
    fun cancelOrderSuccess() {
        // Unlike cancelTradeOrderNewSuccess, this shows the toast and closes without posting a
        // CancelOrderEvent.
        Toasty.custom(this, "取消订单成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toasty.LENGTH_SHORT, false, true).show()
        finish()
    }

    /**
     * Empty, so a failed cancel leaves the screen open with no message.
     */
    fun cancelOrderFailed() {

    }

    /**
     * Left empty; the click handlers are all attached in onCreate.
     */
    override fun initEvents() {

    }

    /**
     * 获取预付信息成功，跳转支付页面
     */
    fun onAppPrePaySuccess(data: String) {
        // data is forwarded unchanged as "jsonStringPay". The trade id is taken from the first
        // order's own trade, while the activity flag, order number and money come from
        // orderDetailInfo.trade. This needs the type-1 half of the parcel to be filled.
        val intent = Intent(this, NewPayOrderActivity::class.java)
        intent.putExtra("activity", orderDetailInfo.trade!!.activity)
        // FROM_CODE 5 is a fixed value this screen passes to NewPayOrderActivity.
        intent.putExtra("FROM_CODE", 5)
        intent.putExtra("tradeId",orderDetailInfo.orderList!![0].order!!.trade!!.id)
        intent.putExtra("tradeOrderNum",orderDetailInfo.trade!!.orderNumber)
        intent.putExtra("money",orderDetailInfo.trade!!.totalMoney)
        intent.putExtra("jsonStringPay",data)
        startActivity(intent)
        // Finishing after starting the payment screen removes this detail screen from the back
        // stack, so backing out of payment does not return here.
        finish()

    }

    /**
     * Empty, so a failed prepay request keeps the screen as it is, with no feedback.
     */
    fun onAppPrePayFailed() {

    }

    /**
     * 确认收货成功
     */
    fun onConfirmReceiveGoodsSuccess() {
        // Shows the success toast, then posts the event before finish(), so subscribers on the
        // default EventBus are notified even though this screen closes.
        Toasty.custom(this, "收货成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toasty.LENGTH_SHORT, false, true).show()
        var mEvent= ConfirmReceiveEvent(0,"OrderDetailActivity",0)
       EventBus.getDefault().post(mEvent)
       finish()
    }

    /**
     * Empty: a failed confirmation leaves the button and screen unchanged.
     */
    fun onConfirmReceiveGoodsFailed() {

    }

    /**
     * Same sequence as onConfirmReceiveGoodsSuccess, posting an identical ConfirmReceiveEvent, so
     * subscribers cannot tell a rent confirmation from a purchase confirmation by this event.
     */
    fun onConfirmRestOrderSuccess() {
        Toasty.custom(this, "收货成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toasty.LENGTH_SHORT, false, true).show()
        var mEvent= ConfirmReceiveEvent(0,"OrderDetailActivity",0)
        EventBus.getDefault().post(mEvent)
        finish()
    }

    /**
     * Empty, matching onConfirmReceiveGoodsFailed.
     */
    fun onConfirmRestOrderFailed() {

    }


    /**
     *租用订单去支付成功
     */
    fun payByRestSuccess(data: RestPayValue) {
        // Shows a purchase-success toast, posts a NeedPayToastEvent built with 2 and this
        // activity's name, then closes the screen.
        Toasty.custom(this, "购买成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toasty.LENGTH_SHORT, false, true).show()

        var mEvent= NeedPayToastEvent(2,"OrderDetailActivity")
        EventBus.getDefault().post(mEvent)
        finish()
    }

    /**
     * Empty, so a failed rent payment leaves the screen open.
     */
    fun payByRestFailed() {
    }

    /**
     * 取消订单成功
     */
    fun cancelTradeOrderNewSuccess() {
        // Shows the cancel toast, posts a CancelOrderEvent tagged "OrderDetailActivity" on the
        // default EventBus, then finishes.
        Toasty.custom(this, "取消订单成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toasty.LENGTH_SHORT, false, true).show()
        var mEvent= CancelOrderEvent(0,"OrderDetailActivity")
        EventBus.getDefault().post(mEvent)
        finish()
    }

    /**
     * Empty, so a failed cancel leaves the order shown unchanged.
     */
    fun cancelTradeOrderNewFailed() {
    }

    /**
     * Same toast, event and finish as cancelTradeOrderNewSuccess, so subscribers receive one event
     * shape for both order types.
     */
    fun cancelRestTradeOrderNewSuccess() {
        Toasty.custom(this, "取消订单成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toasty.LENGTH_SHORT, false, true).show()
        var mEvent= CancelOrderEvent(0,"OrderDetailActivity")
        EventBus.getDefault().post(mEvent)
        finish()

    }

    /**
     * Empty, matching the type-1 cancel failure hook.
     */
    fun cancelRestTradeOrderNewFailed() {
    }

}
