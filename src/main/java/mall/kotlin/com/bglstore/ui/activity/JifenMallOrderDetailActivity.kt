/*
 * Shows the detail page of one order in one of two modes chosen by the integer extra "from". Mode
 * 0 renders a points-mall redemption from a product list, a position, a buy count and a redemption
 * record passed in the intent. Mode 1 renders an experience-purchase order, and the status of its
 * first order-list entry decides the buttons. All setup happens in onCreate, which reads extras,
 * fills the views and wires click listeners that either open other screens or call the presenter.
 * The public success methods show a toast, post an EventBus event and close the screen.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.squareup.picasso.Picasso

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.activity_order_detail.*

import mall.kotlin.com.bglstore.Event.CancelOrderEvent
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.event.ConfirmReceiveEvent
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.model.net.response.RedeemProductValue
import mall.kotlin.com.bglstore.presenter.JifenMallOrderDetailActivityPresenter
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.views.BaseActivity

import org.greenrobot.eventbus.EventBus

/**
 * Overrides BaseActivity's layout id and its three init hooks. The hooks stay empty, so all
 * reading of extras and binding of views is done in onCreate after super.onCreate.
 */
class JifenMallOrderDetailActivity : BaseActivity() {
    var mPosition = -1
    /**
     * User id read from the userInfoByPhone preferences in mode 0. It stays -1 when no id is
     * stored, and that -1 is still passed to the presenter on confirm.
     */
    var userIdByPhone = -1
    /**
     * Index into productData of the redeemed product, taken from the "position" extra with 1 when
     * the extra is absent. Every mode-0 product lookup goes through this index.
     */
    var productPosition = -1
    /**
     * Mode selector from the "from" extra: 0 for a points-mall redemption, 1 for an experience
     * purchase. Any other value, including the -1 default, matches no branch, so the screen gets
     * no data, no back handler and no button listeners.
     */
    var fromWhich = -1

    /**
     * Quantity shown twice in mode 0, each time as "X" followed by the number. It is 0 when the
     * extra is absent.
     */
    var buyNum = 0
    /**
     * Created in both modes before any listener that calls it is attached. The presenter is handed
     * this activity so it can call the public callbacks below.
     */
    lateinit var orderDetailActivityPresenter: JifenMallOrderDetailActivityPresenter
    /**
     * Assigned only in mode 1. onAppPrePaySuccess reads it, so reaching that callback in mode 0
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var orderDetailInfo: NewTradeMaxPageList
    /**
     * Assigned only in mode 0, from a parcelable list extra. It is indexed with productPosition.
     */
    lateinit var productData: ArrayList<GoodProductExperiencePageList>
    /**
     * Assigned only in mode 0. It supplies receiver name, phone and address, total points, order
     * number, record id and creation time of the redemption.
     */
    lateinit var redeemProductData: RedeemProductValue
    override fun getContentViewId(): Int = R.layout.activity_order_detail

    override fun initDatas() {
    }

    override fun initEvents() {

    }

    override fun initViews() {
    }

    /**
     * The mode is read first because every other extra and view binding depends on it.
     * setStatusTextDark runs before the branch, so it applies even when the mode matches neither
     * case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        fromWhich = intent.getIntExtra("from", -1)
        Log.d("frommmmmm", fromWhich.toString())
        when (fromWhich) {
            0 -> {  //积分商城商品详情
                // Mode 0 always shows the order as paid, with a logistics label on the left button
                // and confirm-receipt on the right. Only the right button and the copy label get
                // click listeners in this branch.
                productData =
                    intent.getParcelableArrayListExtra<GoodProductExperiencePageList>("productData")
                // The position and buy count are read independently of the list. A position beyond
                // the list size fails at the first productData lookup below.
                productPosition = intent.getIntExtra("position", 1)
                buyNum = intent.getIntExtra("buyNum", 0)
                iv_back.setOnClickListener {
                    onBackPressed()
                }
                tv_cancel_order_or_look_logistics.text = "查看物流"
                tv_immediately_pay_confirm_order_or_look_comments.text = "确认收货"
                userIdByPhone =
                    getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt(
                        "userId",
                        -1
                    )
                redeemProductData = intent.getParcelableExtra("RedeemProductData")
                tv_receiver_name_confirm_order.text =
                    redeemProductData.name
                receiver_phone_confirm_order.text =
                    redeemProductData.phone
                tv_detail_address_in_list.text =
                    redeemProductData.address
                // Maker name, picture, name and points price all come from the same
                // productData[productPosition] entry. Each !! throws if the product, institution,
                // file list or picture is null.
                tv_product_maker_name.text =
                    productData[productPosition].product!!.institution!!.name
                tv_order_status.text = "买家已付款"
                tv_trans_price.text = "数量"
                // In mode 0 tv_trans_price/tv_need_to_pay become a quantity row and
                // tv_total_point/tv_total_money a points total. Mode 1 leaves both labels as the
                // layout sets them and writes money and points into the value views.
                tv_need_to_pay.text = "X" + buyNum
                tv_total_point.text = "总计"
                tv_total_money.text = "${redeemProductData.totalPoint}"
                findViewById<ImageView>(R.id.iv_product_maker_name).setImageResource(R.drawable.shangpu)
                // The image url is read from files[0].picture here. Mode 1 reads files[0].file
                // instead, so the two product types nest the url differently.
                Picasso.with(this)
                    .load(productData[productPosition].product!!.files!![0].picture!!.url)
                    .into(iv_purchase_product_pic)
                product_name_confirm_order.text = productData[productPosition].product!!.name
                product_current_price_confirm_order.text =
                    "${productData[productPosition].productPoint}积分"
                tv_purchase_num_confirm_order.text =
                    "X" + buyNum
                // The order number is shown after a fixed prefix and is also the text copied by
                // the copy listener below.
                tv_all_num_confirm_order.text = "订单编号：" + "${redeemProductData.orderNumber}"
                // The redeemed order is confirmed as received like an experience order in branch 1.
                orderDetailActivityPresenter = JifenMallOrderDetailActivityPresenter(this)
                // Confirms receipt with the stored user id, the redemption record id and the
                // product id. The listener reads these at click time, not when it is attached.
                tv_immediately_pay_confirm_order_or_look_comments.setOnClickListener {
                    orderDetailActivityPresenter.ConfirmJifenProduct(userIdByPhone, redeemProductData.id,
                        productData[productPosition].product!!.id)
                }
                // Copies the order number to the system clipboard through ClipboardManager's text
                // property, then confirms with a long toast.
                tv_copy_the_orderNum.setOnClickListener {
                    //获取剪贴板管理器：
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.text = redeemProductData.orderNumber
                    Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show()
                }
                // TimeUtils.transmitUnixTime turns the record's creation timestamp into display
                // text. Every time field on this screen goes through it.
                tv_order_create_time.text =
                    "订单创建时间：" + TimeUtils.transmitUnixTime(
                        redeemProductData.createTime
                    )
            }
            1 -> {  //体验购详情
                // Mode 1 keeps the user id in a local variable captured by the listeners rather
                // than in userIdByPhone. It is -1 when no id is stored.
                var userId = -1
                iv_back.setOnClickListener {
                    onBackPressed()
                }
                userId =
                    getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt(
                        "userId",
                        -1
                    )
                // The presenter must exist before the status branch attaches listeners that call
                // it.
                orderDetailActivityPresenter = JifenMallOrderDetailActivityPresenter(this)
                orderDetailInfo = intent.getParcelableExtra("orderDetail")
                // This position is only logged further down. It does not select the order entry,
                // which is always index 0.
                val position = intent.getIntExtra("selectedPosition", -1)
                Log.d("orderDetail222222222", orderDetailInfo.toString())
                // With a null or empty order list, nothing beyond the back button and presenter is
                // set up, so the layout's default content stays visible.
                if (orderDetailInfo.experienceOrderList != null && orderDetailInfo.experienceOrderList!!.size > 0) {
                    // Only the first entry's status is matched. A status other than the four
                    // handled strings skips the button setup but still reaches the shared fields
                    // after this when.
                    when (orderDetailInfo.experienceOrderList!![0].status) {

                        "待付款" -> {
                            // Awaiting payment: the left button cancels and the right one requests
                            // a prepay. Both time rows are hidden.
                            tv_cancel_order_or_look_logistics.text = "取消订单"
                            tv_immediately_pay_confirm_order_or_look_comments.text = "去付款"
                            tv_order_status.text = "买家未付款"
                            tv_cancel_order_or_look_logistics.setOnClickListener {
                                // Cancel passes the user id, the experience id and the first
                                // entry's product id. cancelOrderSuccess is the shown handler that
                                // posts CancelOrderEvent and closes the screen.
                                orderDetailActivityPresenter.cancelOrder(
                                    userId,
                                    orderDetailInfo.experience!!.id,
                                    orderDetailInfo.experienceOrderList!![0].product!!.id
                                )
                            }
                            tv_immediately_pay_confirm_order_or_look_comments.setOnClickListener {
                                // onAppPrePaySuccess forwards the prepay string it receives to
                                // PayOrderActivity together with this order's id, number and total
                                // money.
                                orderDetailActivityPresenter.getAppWxpayPrepay(userId, orderDetailInfo.experience!!.id, 0)
                            }
                            ll_tv_order_finish_time.visibility = View.GONE
                            ll_pay_order_time.visibility = View.GONE
                        }
                        "待评价" -> {
                            // With customer_pickUp 0 the logistics button stays visible, and with
                            // 1 it is hidden. Any other value leaves its visibility as the layout
                            // set it. The awaiting-receipt and reviewed branches repeat this rule.
                            when (orderDetailInfo.experience!!.customer_pickUp) {
                                0 -> {
                                    tv_cancel_order_or_look_logistics.visibility = View.VISIBLE
                                }
                                1 -> {
                                    tv_cancel_order_or_look_logistics.visibility = View.GONE
                                }
                            }

                            tv_order_status.text = "买家未评价"
                            // Awaiting review shows both payment and completion times. Payment
                            // time comes from the first entry's nested experience, completion time
                            // from that entry's confirmTime.
                            ll_pay_order_time.visibility = View.VISIBLE
                            ll_tv_order_finish_time.visibility = View.VISIBLE
                            tv_pay_order_time.text =
                                "付款时间：" + TimeUtils.transmitUnixTime(
                                    orderDetailInfo.experienceOrderList!![0].experience!!.payTime
                                )
                            tv_order_finish_time.text =
                                "完成时间：" + TimeUtils.transmitUnixTime(
                                    orderDetailInfo.experienceOrderList!![0].confirmTime
                                )
                            //去评价
                            tv_cancel_order_or_look_logistics.text = "查看物流"
                            tv_immediately_pay_confirm_order_or_look_comments.text = "去评价"
                            // Opens the logistics screen with product type 0, the trade id from
                            // experience, and the product id, name and first image url from the
                            // first entry. The awaiting-receipt and reviewed branches build the
                            // same extras.
                            tv_cancel_order_or_look_logistics.setOnClickListener {
                                val intent =
                                    Intent(
                                        this,
                                        LogisticsInfomationActivity::class.java
                                    )
                                intent.putExtra(
                                    "productType",
                                    0
                                )
                                intent.putExtra(
                                    "tradeId",
                                    orderDetailInfo.experience!!.id
                                )
                                intent.putExtra(
                                    "MproductId",
                                    orderDetailInfo.experienceOrderList!![0].product!!.id
                                )
                                intent.putExtra(
                                    "productName",
                                    orderDetailInfo.experienceOrderList!![0].product!!.name
                                )
                                intent.putExtra(
                                    "productPic",
                                    orderDetailInfo.experienceOrderList!![0].product!!.files!![0].file!!.url
                                )
                                startActivity(intent)
                            }
                            // Opens the comment screen with the entry's trade id, product id, type
                            // 0, name and image, then finishes this activity. Going back from the
                            // comment screen therefore does not return here.
                            tv_immediately_pay_confirm_order_or_look_comments.setOnClickListener {
                                val intent = Intent(this, ProductCommentActivity::class.java)
                                intent.putExtra(
                                    "tradeId",
                                    orderDetailInfo.experienceOrderList!![0].experience!!.id
                                )
                                intent.putExtra(
                                    "productId",
                                    orderDetailInfo.experienceOrderList!![0].product!!.id
                                )
                                intent.putExtra("productType", 0)
                                intent.putExtra(
                                    "productName",
                                    orderDetailInfo.experienceOrderList!![0].product!!.name
                                )
                                intent.putExtra(
                                    "productPic",
                                    orderDetailInfo.experienceOrderList!![0].product!!.files!![0].file!!.url
                                )
                                startActivity(intent)
                                finish()
                            }
                        }
                        "待收货" -> {
                            // Awaiting receipt: with customer_pickUp 0, confirm is offered only
                            // once a mail number exists. With 1, confirm is offered straight away
                            // and the logistics button is hidden.
                            when (orderDetailInfo.experience!!.customer_pickUp) {
                                0 -> {
                                    tv_cancel_order_or_look_logistics.visibility = View.VISIBLE
                                    // Both a null and an empty mail number count as not shipped.
                                    // In that case the right button shows the awaiting-shipment
                                    // label and gets no click listener.
                                    if (orderDetailInfo.experienceOrderList!![0].experience!!.mailNumber != null && orderDetailInfo.experienceOrderList!![0].experience!!.mailNumber != "") {
                                        tv_immediately_pay_confirm_order_or_look_comments.text = "确认收货"
                                        tv_immediately_pay_confirm_order_or_look_comments.setOnClickListener {
                                            orderDetailActivityPresenter.ConfirmJifenProduct(
                                                userId,
                                                orderDetailInfo.experience!!.id,
                                                orderDetailInfo.experienceOrderList!![0].product!!.id
                                            )
                                        }
                                    } else {
                                        tv_immediately_pay_confirm_order_or_look_comments.text = "待发货"
                                    }
                                }
                                1 -> {
                                    tv_cancel_order_or_look_logistics.visibility = View.GONE
                                    tv_immediately_pay_confirm_order_or_look_comments.text =
                                        "确认收货"
                                    tv_immediately_pay_confirm_order_or_look_comments.setOnClickListener {
                                        orderDetailActivityPresenter.ConfirmJifenProduct(
                                            userId,
                                            orderDetailInfo.experience!!.id,
                                            orderDetailInfo.experienceOrderList!![0].product!!.id
                                        )
                                    }
                                }
                            }
                            // Only the payment time row is visible. The completion row stays
                            // hidden until receipt is confirmed.
                            ll_pay_order_time.visibility = View.VISIBLE
                            ll_tv_order_finish_time.visibility = View.GONE
                            tv_pay_order_time.text =
                                "付款时间：" + TimeUtils.transmitUnixTime(
                                    orderDetailInfo.experienceOrderList!![0].experience!!.payTime
                                )
                            tv_order_status.text = "买家待收货"
                            tv_cancel_order_or_look_logistics.text = "查看物流"
                            tv_cancel_order_or_look_logistics.setOnClickListener {
                                val intent =
                                    Intent(
                                        this,
                                        LogisticsInfomationActivity::class.java
                                    )
                                intent.putExtra(
                                    "productType",
                                    0
                                )
                                intent.putExtra(
                                    "tradeId",
                                    orderDetailInfo.experience!!.id
                                )
                                intent.putExtra(
                                    "MproductId",
                                    orderDetailInfo.experienceOrderList!![0].product!!.id
                                )
                                intent.putExtra(
                                    "productName",
                                    orderDetailInfo.experienceOrderList!![0].product!!.name
                                )
                                intent.putExtra(
                                    "productPic",
                                    orderDetailInfo.experienceOrderList!![0].product!!.files!![0].file!!.url
                                )
                                startActivity(intent)
                            }
                        }
                        "已评价" -> {
                            // Reviewed: the order shows as completed with both time rows, a
                            // logistics button governed by customer_pickUp, and a view-comment
                            // button.
                            when (orderDetailInfo.experience!!.customer_pickUp) {
                                0 -> {
                                    tv_cancel_order_or_look_logistics.visibility = View.VISIBLE
                                }
                                1 -> {
                                    tv_cancel_order_or_look_logistics.visibility = View.GONE
                                }
                            }
                            tv_order_status.text = "交易完成"
                            ll_pay_order_time.visibility = View.VISIBLE
                            ll_tv_order_finish_time.visibility = View.VISIBLE
                            // In this branch the payment time is read from
                            // orderDetailInfo.experience, while the other branches read the first
                            // entry's nested experience.
                            tv_pay_order_time.text =
                                "付款时间：" + TimeUtils.transmitUnixTime(
                                    orderDetailInfo.experience!!.payTime
                                )
                            tv_order_finish_time.text =
                                "完成时间：" + TimeUtils.transmitUnixTime(
                                    orderDetailInfo.experienceOrderList!![0].confirmTime
                                )
                            tv_cancel_order_or_look_logistics.text = "查看物流"
                            tv_cancel_order_or_look_logistics.setOnClickListener {
                                val intent =
                                    Intent(
                                        this,
                                        LogisticsInfomationActivity::class.java
                                    )
                                intent.putExtra(
                                    "productType",
                                    0
                                )
                                intent.putExtra(
                                    "tradeId",
                                    orderDetailInfo.experience!!.id
                                )
                                intent.putExtra(
                                    "MproductId",
                                    orderDetailInfo.experienceOrderList!![0].product!!.id
                                )
                                intent.putExtra(
                                    "productName",
                                    orderDetailInfo.experienceOrderList!![0].product!!.name
                                )
                                intent.putExtra(
                                    "productPic",
                                    orderDetailInfo.experienceOrderList!![0].product!!.files!![0].file!!.url
                                )
                                startActivity(intent)
                            }
                            tv_immediately_pay_confirm_order_or_look_comments.text = "查看评价"
                            // Passes the score, creation time and content of the experience
                            // comment. The !! on the comment and on its score throw when they are
                            // null; time and content are passed as they are.
                            tv_immediately_pay_confirm_order_or_look_comments.setOnClickListener {
                                val intent =
                                    Intent(
                                        this,
                                        UserPurchaseCommentActivity::class.java
                                    )
                                intent.putExtra(
                                    "commentScore",
                                    orderDetailInfo.experienceComment!!.score!!
                                )
                                intent.putExtra(
                                    "commentTime",
                                    orderDetailInfo.experienceComment!!.createTime
                                )
                                intent.putExtra(
                                    "commentContent",
                                    orderDetailInfo.experienceComment!!.content
                                )
                                startActivity(intent)
                            }
                        }
                    }
                    // Runs after the status branch for every status. It fills receiver, maker,
                    // product and order fields from the first entry and from experience.
                    tv_receiver_name_confirm_order.text =
                        orderDetailInfo.experienceOrderList!![0].experience!!.name
                    receiver_phone_confirm_order.text =
                        orderDetailInfo.experienceOrderList!![0].experience!!.phone
                    tv_detail_address_in_list.text =
                        orderDetailInfo.experienceOrderList!![0].experience!!.address
                    tv_product_maker_name.text =
                        orderDetailInfo.experienceOrderList!![0].product!!.institution!!.name
                    findViewById<ImageView>(R.id.iv_product_maker_name).setImageResource(R.drawable.shangpu)
                    Picasso.with(this)
                        .load(orderDetailInfo.experienceOrderList!![0].product!!.files!![0].file!!.url)
                        .into(iv_purchase_product_pic)
                    product_name_confirm_order.text =
                        orderDetailInfo.experienceOrderList!![0].product!!.name
                    // Points and quantity come from the first entry, so orders with several
                    // entries show only the first product.
                    product_current_price_confirm_order.text =
                        "${orderDetailInfo.experienceOrderList!![0].point}积分"
                    tv_purchase_num_confirm_order.text =
                        "X${orderDetailInfo.experienceOrderList!![0].quantity}"
                    // The cash part is total money minus quantity times unit money, formatted to
                    // two decimals. For example, totalMoney 100, quantity 2 and money 30 give 100
                    // - 60 = 40.0, shown as ￥40.00元. String.format uses the default locale, so the
                    // decimal separator follows the device setting.
                    tv_need_to_pay.text = "￥${
                        String.format(
                            "%.2f",
                            orderDetailInfo.experienceOrderList!![0].experience!!.totalMoney * 1.0 - orderDetailInfo.experienceOrderList!![0].quantity * orderDetailInfo.experienceOrderList!![0].money * 1.0
                        )
                    }元"
                    // Total points come from the first entry's nested experience, but the order
                    // number and creation time below come from orderDetailInfo.experience.
                    tv_total_money.text =
                        "${orderDetailInfo.experienceOrderList!![0].experience!!.totalPoint}积分"
                    tv_all_num_confirm_order.text =
                        "订单编号：${orderDetailInfo.experience!!.orderNumber}"
                    // Same clipboard copy as in mode 0, using the experience order number.
                    tv_copy_the_orderNum.setOnClickListener {
                        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        cm.text = orderDetailInfo.experience!!.orderNumber
                        Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show()
                    }
                    tv_order_create_time.text =
                        "订单创建时间：" + TimeUtils.transmitUnixTime(orderDetailInfo.experience!!.createTime)
                    // Diagnostic output at error level. The last call dereferences the product
                    // again, so a null product throws here too.
                    Log.e(
                        "position",
                        position.toString() + ""
                    )
                    Log.e(
                        "orderInfo",
                        orderDetailInfo.toString() + ""
                    )
                    Log.e(
                        "productName",
                        orderDetailInfo.experienceOrderList!![0].product!!.name + ""
                    )
                }
            }
        }
    }

    fun cancelOrderFailed() {

    }

    /**
     * Shows a short custom Toasty toast with the app logo and main colors, posts
     * CancelOrderEvent(0, "") on the default EventBus, then closes the screen.
     */
    fun cancelOrderSuccess() {
        Toasty.custom(
            this,
            "取消订单成功~",
            resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorMain),
            resources.getColor(R.color.colorWhite),
            Toast.LENGTH_SHORT,
            false,
            true
        ).show()
        EventBus.getDefault().post(
            CancelOrderEvent(
                0,
                ""
            )
        )
        finish()
    }

    fun onAppPrePayFailed() {

    }

    /**
     * Starts PayOrderActivity with FROM_CODE 5, the trade id, order number, total money and the
     * prepay string, then finishes. It reads orderDetailInfo, which is only set in mode 1.
     */
    fun onAppPrePaySuccess(data: String) {
        val intent = Intent(this@JifenMallOrderDetailActivity, PayOrderActivity::class.java)
        intent.putExtra("FROM_CODE", 5)
        intent.putExtra("tradeId", orderDetailInfo.experienceOrderList!![0].experience!!.id)
        intent.putExtra("tradeOrderNum", orderDetailInfo.experience!!.orderNumber)
        intent.putExtra("money", orderDetailInfo.experienceOrderList!![0].experience!!.totalMoney)
        intent.putExtra("jsonStringPay", data)
        startActivity(intent)
        finish()
    }

    /**
     * Shows the receipt toast, posts ConfirmReceiveEvent(0, "", 0) on the default EventBus, and
     * closes the screen.
     */
    fun onConfirmReceiveGoodsSuccess() {
        Toasty.custom(
            this,
            "收货成功~",
            resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorMain),
            resources.getColor(R.color.colorWhite),
            Toast.LENGTH_SHORT,
            false,
            true
        ).show()
        EventBus.getDefault().post(
            ConfirmReceiveEvent(
                0,
                "",
                0
            )
        )
        finish()
    }

    fun onConfirmReceiveGoodsFailed() {

    }

    /**
     * Has exactly the same effect as onConfirmReceiveGoodsSuccess, so either callback produces the
     * same toast, event and finish.
     */
    fun onConfirmReceiveExperienceGoodsSuccess() {
        Toasty.custom(
            this,
            "收货成功~",
            resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorMain),
            resources.getColor(R.color.colorWhite),
            Toast.LENGTH_SHORT,
            false,
            true
        ).show()
        EventBus.getDefault().post(
            ConfirmReceiveEvent(
                0,
                "",
                0
            )
        )
        finish()
    }

    fun onConfirmReceiveExperienceGoodsFailed() {

    }
}
