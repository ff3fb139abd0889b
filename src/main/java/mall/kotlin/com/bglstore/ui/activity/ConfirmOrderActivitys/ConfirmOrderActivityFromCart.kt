/*
 * Shows an order-confirmation screen for cart items passed in by intent, totals their price and
 * lets the user choose a delivery method and a payment method before the order is submitted
 * through ConfirmOrderActivityFromCartPresenter. onCreate reads the cart list and the stored user
 * id, then asks the presenter for addresses, the user's role info and the user's balance. Results
 * come back through the public success and failure methods, which fill shared fields such as
 * userAddressInfoNew, userRatio and userRestMoney that the pay button later reads. Balance payment
 * runs addTradeByRest, a confirm dialog, then paySuccessByRest. WeChat payment fetches an access
 * token before addTradeByUser, and the trade and prepay results lead to NewPayOrderActivity.
 */
package mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import com.github.salomonbrys.kotson.fromJson
import com.github.salomonbrys.kotson.get
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_confirm_order_from_cart.*

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.AddExperienceValue
import mall.kotlin.com.bglstore.model.net.response.AddTradeValue
import mall.kotlin.com.bglstore.model.net.response.GetStorePortraitValue
import mall.kotlin.com.bglstore.model.net.response.ProductCartPageList
import mall.kotlin.com.bglstore.model.net.response.ProductValue
import mall.kotlin.com.bglstore.model.net.response.ReceivingAddressPageList
import mall.kotlin.com.bglstore.model.net.response.RedeemProductValue
import mall.kotlin.com.bglstore.model.net.response.RestPayValue
import mall.kotlin.com.bglstore.model.net.response.RestTradeValue
import mall.kotlin.com.bglstore.model.net.response.UserRoleInfoValue
import mall.kotlin.com.bglstore.presenter.ConfirmOrderActivityFromCartPresenter
import mall.kotlin.com.bglstore.ui.activity.NewPayOrderActivity
import mall.kotlin.com.bglstore.ui.activity.PersonalAddressActivity
import mall.kotlin.com.bglstore.ui.activity.ReceivingAddressManagementActivity
import mall.kotlin.com.bglstore.ui.activity.TradeSuccessActivity
import mall.kotlin.com.bglstore.ui.adapter.XrvCartOrderAdapter
import mall.kotlin.com.bglstore.utils.NoScrollLinearLayoutManager
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * Acts as the view for its presenter: the presenter is built with this activity, and every network
 * result lands in one of the callback methods below, which update fields and views on this screen.
 */
class ConfirmOrderActivityFromCart : BaseActivity() {
    /**
     * Created first in onCreate; every request and callback below goes through this instance, so
     * it must exist before any presenter call is made.
     */
    lateinit var confirmOrderActivityFromBorrowProductPresenter: ConfirmOrderActivityFromCartPresenter
    //全局数据
    /*收获地址*/
    lateinit var userAddressInfoNew: List<ReceivingAddressPageList>
    /*用来传送精心组装的json数据*/
    lateinit var jsonStringTransmit: String
    /*店铺id*/
    var storeId = 0
    /*服务端店铺的用户id*/
    var storeOwnerId = -1
    /*商品id*/
    var mProductId = 0
    /*切换用户后的用户Id*/
    var userIdByPhone = -1
    /*邮费*/
    var productTransPrice = 0.0

    //适配器数据装载
    lateinit var xrvCartOrder: XRecyclerView
    /**
     * Assigned in onCreate after the payment listener is registered; that listener only fires on
     * later user clicks, by which time this field is set.
     */
    lateinit var xrvCartOrderAdapter: XrvCartOrderAdapter
    //购物车传过来的数据
    var cartList = arrayListOf<ProductCartPageList>()
    //总价
    var totalMoney = 0.0
    /*传递的json拼接*/
    var orderList = arrayListOf<String>()

    //用于记录支付方式
    lateinit var selectedPosition: String
    /**
     * 0 means balance payment and 1 means WeChat payment, as set by the payment RadioGroup
     * listener and by getUserRestMoneySuccess; -1 only before onCreate assigns it.
     */
    var payWay = -1

    var deliveryWay: Int = -1//配送方式0:快递邮寄，1：到店自取
    lateinit var deliveryWayPosition: String//利用radiobutton的text拼接的配送方式

    /**
     * Multiplier applied to prices only when payWay is 1; it stays 1.0 until
     * getUserRoleInfoSuccess replaces it, so WeChat totals are unscaled until then.
     */
    var userRatio = 1.0 //用户在服务端已拥有的权重收益
    var userRestMoney = 0.0 //用户余额
    /*余额为零时置为1*/
    var restMoneySpecial = -1


    //选中的收货地址位置
    var mPosition = 0

    /**
     * Filled by addExpOrderSuccess and passed nowhere else; redeemProduct receives data.id
     * directly.
     */
    var experienceId = -1//工单id（从服务器获得）

    /**
     * Set in onAddTradeSuccess and read in onAppPrePaySuccess; the lateinit throws if the prepay
     * callback runs before a trade was stored.
     */
    lateinit var tradeInfo: AddTradeValue

    override fun getContentViewId(): Int {
        return R.layout.activity_confirm_order_from_cart
    }

    override fun initViews() {
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // The presenter must be built before the three requests below, which use it at once.
        confirmOrderActivityFromBorrowProductPresenter = ConfirmOrderActivityFromCartPresenter(this)

        val preUserTel = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        /*上个页面传过来的cartList数据*/
        cartList = intent.getParcelableArrayListExtra("cartList")
        // Falls back to -1 when no user id was saved under "userInfoByPhone"; that -1 is then sent
        // with every request.
        userIdByPhone = preUserTel.getInt("userId", -1)

        mLoadingDialog.setMessage("加载中")
        // The same dialog object is shown before each of the three requests, so repeated show
        // calls reuse one dialog rather than stacking three.
        mLoadingDialog.show()
        confirmOrderActivityFromBorrowProductPresenter.getUserAddressPageInfo(userIdByPhone, 1, 15, "createTime", "false")
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        confirmOrderActivityFromBorrowProductPresenter.getOneUserInfo(userIdByPhone)
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        confirmOrderActivityFromBorrowProductPresenter.getUserRestMoney(userIdByPhone)

        //支付方式 进入页面默认是微信支付
        this.rg_choose_way.check(this.rb_wx_pay.id)
        val restMoney = findViewById<RadioButton>(R.id.rb_rest_money)
        // Reads the state right after WeChat was checked above, so payWay is 0 only if
        // rb_rest_money ended up checked.
        payWay = if (restMoney.isChecked) {
            0
        } else {
            1
        }
        //配送方式 进入页面默认是快递邮寄
        this.rg_choose_delivery_way.check(this.rb_need_to_post.id)

        val rbNeedToPost = findViewById<RadioButton>(R.id.rb_need_to_post)
        // Same pattern for delivery: 0 for mail delivery, 1 otherwise, matching the comment on
        // deliveryWay.
        deliveryWay = if (rbNeedToPost.isChecked) {
            0
        } else {
            1
        }

        rb_self_get.setOnClickListener {
            // Self-pickup hides the freight row; the click listeners and the group listener below
            // both set deliveryWay, so either path keeps the field in sync.
            deliveryWay = 1
            ll_trans_fee.visibility = View.GONE
        }
        rb_need_to_post.setOnClickListener {
            deliveryWay = 0
            ll_trans_fee.visibility = View.VISIBLE
        }
        //记录配送方式
        rg_choose_delivery_way.setOnCheckedChangeListener { _, checkedId ->
            (findViewById<View>(checkedId) as RadioButton).text.toString()
            deliveryWayPosition = (findViewById<View>(checkedId) as RadioButton).text.toString()
            // Compares the button's visible text, so any label other than "快递邮寄" maps to 1
            // (pickup); changing that string in the layout changes the mapping.
            if (deliveryWayPosition == "快递邮寄") {
                deliveryWay = 0
            } else {
                deliveryWay = 1
            }
        }

        //记录支付方式
        rg_choose_way.setOnCheckedChangeListener { _, checkedId ->
            (findViewById<View>(checkedId) as RadioButton).text.toString()
            selectedPosition = (findViewById<View>(checkedId) as RadioButton).text.toString()
            // Same text matching: only "微信支付" gives 1 (WeChat), every other label gives 0
            // (balance).
            if (selectedPosition == "微信支付") {
                payWay = 1
            } else {
                payWay = 0
            }
            // Redraws the item list so it can reflect the new payment method.
            xrvCartOrderAdapter.notifyDataSetChanged()
            Log.d("支付方式",payWay.toString())
            when (payWay) {
                0 -> {
                    // totalMoney is the sum of money × quantity over cartList, e.g. items of
                    // 12.5×2 and 5×1 give 30.0; balance payment shows it unscaled as "￥30.00元".
                    tv_total_real_money.text = "￥" + String.format("%.2f", totalMoney * 1) + "元"
                    tv_total_money.text = "￥" + String.format("%.2f", totalMoney * 1) + "元"
                }
                1 -> {
                    // WeChat payment scales by userRatio, e.g. total 30.0 with ratio 0.9 shows
                    // "￥27.00元" in both labels.
                    tv_total_real_money.text = "￥" + String.format("%.2f", totalMoney * userRatio * 1) + "元"
                    tv_total_money.text = "￥" + String.format("%.2f", totalMoney * userRatio * 1) + "元"
                }
            }
        }

        /*设置总价*/
        for (i in 0 until cartList.size) {
            (totalMoney) += (cartList[i].money * cartList[i].quantity.toDouble() * 1)
        }

        //设置运费
       tv_need_to_pay_for_freight.text = "￥0.00元"

        //适配器
        xrvCartOrder = findViewById(R.id.xrv_confirm_order)
        xrvCartOrder.layoutManager = LinearLayoutManager(this)
        // The list only shows the fixed cart items, so load-more and pull-to-refresh are turned
        // off.
        xrvCartOrder.setLoadingMoreEnabled(false)
        xrvCartOrder.setPullRefreshEnabled(false)
        xrvCartOrderAdapter = XrvCartOrderAdapter(this)

        xrvCartOrder.adapter = xrvCartOrderAdapter
        // Replaces the LinearLayoutManager set earlier; with scrolling disabled, the list does not
        // scroll on its own.
        xrvCartOrder.layoutManager = NoScrollLinearLayoutManager(this)
        (xrvCartOrder.layoutManager as NoScrollLinearLayoutManager).disableScrolling()


        //返回键
        iv_back.setOnClickListener {
            onBackPressed()
        }
        //地址管理
        iv_edit_address_confirm_order_from_store.setOnClickListener {
            // judgeId 2 and request code 1 pair with onActivityResult, which acts only on result
            // code 2.
            val intent = Intent(this, PersonalAddressActivity::class.java)
            intent.putExtra("judgeId", 2)
            startActivityForResult(intent, 1)
        }
        // Wires the pay button and reads mProductId; it runs before onResume, so the product
        // request there sees the intent value.
        setData()

    }

    override fun initDatas() {
    }


    override fun onResume() {
        super.onResume()
        // Uses the product id from setData (11 when the intent has none); the result only updates
        // productTransPrice.
        confirmOrderActivityFromBorrowProductPresenter.getProductInfo(userIdByPhone, mProductId, 0)
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        // Re-requesting addresses on every resume refreshes the list after the user returns from
        // address management.
        confirmOrderActivityFromBorrowProductPresenter.getUserAddressPageInfo(userIdByPhone, 1, 15, "createTime", "false")
    }
    override fun initEvents() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == 2) {
            // "mdata" is an index into userAddressInfoNew as last set by onGetAddressSuccess;
            // storing it in mPosition keeps later address reloads from resetting the shown
            // address, unless the index is 0.
            mPosition = data!!.getIntExtra("mdata", 0)
            tv_receiver_name_confirm_order_from_store.text = userAddressInfoNew[mPosition].realName
            receiver_phone_confirm_order_from_store.text = userAddressInfoNew[mPosition].phone
            tv_detail_address_in_list_from_store.text = userAddressInfoNew[mPosition].address
        }
    }

    private fun setData() {
        mProductId = intent.getIntExtra("productId", 11)//商品id
        intent.getIntExtra("fromStandardproDetail", -1)

        //立即支付
        tv_immediately_pay.text = "立即支付"
        tv_immediately_pay.setOnClickListener {
            // Copies deliveryWay only when it is 0 or 1; any other value is sent as -1 in
            // customer_pickUp.
            var mDeliveryWay = -1
            when (deliveryWay) {
                0 -> {
                    mDeliveryWay = 0
                }
                1 -> {
                    mDeliveryWay = 1
                }
            }
            when (payWay) {
                0 -> {
                    // Cleared on every tap so repeated taps don't add the items twice.
                    orderList.clear()
                    //订单json格式
                    for (i in 0 until cartList.size) {
                        // Builds one item as single-quoted JSON-like text, e.g.
                        // {'storeId':3,'productId':8,'quantity':2,'money':12.5,'originalMoney':12.5};
                        // with balance payment money and originalMoney are equal.
                        val m = "{" +
                                "'storeId':" + cartList[i].store!!.id + "," +
                                "'productId':" + cartList[i].product!!.id + "," +
                                "'quantity':" + cartList[i].quantity + "," +
                                "'money':" + String.format("%.2f", cartList[i].money).toDouble() + "," +
                                "'originalMoney':" + String.format("%.2f", cartList[i].money).toDouble() +
                                "}"

                        orderList.add(m)
                    }
                    // The balance must cover the unscaled total: balance 50.0 against total 60.0
                    // shows the "余额不足" toast and sends nothing.
                    if (userRestMoney >= totalMoney) {
                        // orderList is joined through ArrayList.toString, giving "[{...}, {...}]"
                        // inside orderInformation; customer_pickUp is quoted as text, e.g. '0'.
                        val jsonString =
                                "{" +
                                        "'userId':" + userIdByPhone + "," +
                                        " 'name':'" + jsonText(tv_receiver_name_confirm_order_from_store.text) + "'," +
                                        " 'phone':'" + jsonText(receiver_phone_confirm_order_from_store.text) + "'," +
                                        " 'address':'" + jsonText(tv_detail_address_in_list_from_store.text) + "'," +
                                        " 'totalMoney':" + String.format("%.2f", totalMoney * 1).toDouble() + "," +
                                        "'originalTotalMoney':" + String.format("%.2f", totalMoney).toDouble() + "," +
                                        "'customer_pickUp':'" + mDeliveryWay + "'," +
                                        "'orderInformation':" + orderList +
                                        "}"
                        // Kept for payByRestSuccess, which passes it to the success screen as
                        // orderInfoJson.
                        jsonStringTransmit = jsonString
                        confirmOrderActivityFromBorrowProductPresenter.addTradeByRest(userIdByPhone, jsonString, 1)
                        Log.e("订单1", jsonString)

                    } else {
                        val toast = Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
                1 -> {
                    orderList.clear()
                    for (i in 0 until cartList.size) {
                        // WeChat items scale only money by userRatio, e.g. money 20.0 at ratio 0.8
                        // sends 'money':16.0 and 'originalMoney':20.0.
                        val m = "{" +
                                "'storeId':" + cartList[i].store!!.id + "," +
                                "'productId':" + cartList[i].product!!.id + "," +
                                "'quantity':" + cartList[i].quantity + "," +
                                "'money':" + String.format("%.2f", cartList[i].money * userRatio).toDouble() + "," +
                                "'originalMoney':" + String.format("%.2f", cartList[i].money).toDouble() + " " +
                                "}"
                        orderList.add(m)
                    }
                    val jsonString =
                            "{" + "'userId':" + userIdByPhone + "," +
                                    " 'name':'" + jsonText(tv_receiver_name_confirm_order_from_store.text) + "'," +
                                    " 'phone':'" + jsonText(receiver_phone_confirm_order_from_store.text) + "'," +
                                    " 'address':'" + jsonText(tv_detail_address_in_list_from_store.text) + "'," +
                                    " 'totalMoney':" + String.format("%.2f", totalMoney * userRatio * 1) + "," +
                                    "'originalTotalMoney':" + String.format("%.2f", totalMoney * 1).toDouble() + "," +
                                    "'customer_pickUp':'" + mDeliveryWay + "'," +
                                    "'orderInformation':" + orderList +
                                    "}"
                    jsonStringTransmit = jsonString
                    mLoadingDialog.setMessage("加载中")
                    mLoadingDialog.show()
                    // The token request comes first; getAccessTokenSuccess then sends
                    // jsonStringTransmit with the token to addTradeByUser.
                    confirmOrderActivityFromBorrowProductPresenter.getAccessToken(userIdByPhone)
                    Log.e("订单2", jsonString)
                }
            }

        }

    }

    /** 创建交易 */
    fun onAddTradeSuccess(data: AddTradeValue) {
        // Stored before the prepay request because onAppPrePaySuccess reads its id, order number
        // and total.
        tradeInfo = data
        confirmOrderActivityFromBorrowProductPresenter.getAppWxpayPrepay(userIdByPhone, data.id, 0)
        Log.e("测试", data.id.toString())
        // Removes each bought cart entry by its cart id once the trade exists, one request per
        // item.
        for (i in 0 until cartList.size) {
            confirmOrderActivityFromBorrowProductPresenter.deleProductCart(cartList[i].id)
        }
    }

    fun onAddTradeFailed() {

    }

    fun onGetDataInfoSuccess(data: ProductValue) {
        productTransPrice = data.trans_price//邮费
    }

    fun onGetDataInfoFailed() {}


    /** 创建app主动调微信支付接口prepayid*/
    fun onAppPrePaySuccess(data: String) {
        //test
        val gson = Gson()
        // The parsed object is only used for the log line; the raw string is what gets passed on
        // as jsonStringPay.
        val jsonAppPre = gson.fromJson<JsonElement>(data)
        Log.e("支付信息", jsonAppPre["result"].toString())
        //end
        val intent = Intent(this, NewPayOrderActivity::class.java)
        intent.putExtra("FROM_CODE", 1)
        // An ArrayList is Serializable, so the cart list travels whole to NewPayOrderActivity
        // along with the trade details.
        intent.putExtra("cartList", cartList as Serializable)
        intent.putExtra("tradeId", tradeInfo.id)
        intent.putExtra("orderInfo", jsonStringTransmit)
        intent.putExtra("tradeOrderNum", tradeInfo.orderNumber)
        intent.putExtra("money", tradeInfo.totalMoney)
        intent.putExtra("jsonStringPay", data)
        startActivity(intent)
        // Finishing keeps the back button from returning to this already-submitted order screen.
        finish()

    }

    /** 获取appprepay_id失败*/
    fun onAppPrePayFailed() {
    }


    /** 获取地址成功*/
    fun onGetAddressSuccess(userAddressInfo: List<ReceivingAddressPageList>) {
        ll_confirm_order_from_store.visibility = View.VISIBLE
        this.userAddressInfoNew = userAddressInfo
        // Fills the form from the first address only while no other index was picked, so a
        // selection made through onActivityResult survives later reloads.
        if (mPosition == 0) {
            tv_receiver_name_confirm_order_from_store.text = userAddressInfoNew[0].realName
            receiver_phone_confirm_order_from_store.text = userAddressInfoNew[0].phone
            tv_detail_address_in_list_from_store.text = userAddressInfoNew[0].address
        }
        // Both the success and the failure callback load the cart items, so the list shows even
        // without an address.
        xrvCartOrderAdapter.setData(cartList)

    }

    /** 获取地址失败*/
    fun onGetAddressFailed() {
        // Hides the address block and shows a dialog that can't be cancelled: "添加" opens address
        // management (onResume then reloads addresses) and "取消" closes this screen.
        ll_confirm_order_from_store.visibility = View.GONE
        val builder = AlertDialog.Builder(this)
        builder.setTitle("您的收货地址为空，是否添加收货地址")
        builder.setPositiveButton("添加", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, which: Int) {
                val intent = Intent(this@ConfirmOrderActivityFromCart, ReceivingAddressManagementActivity::class.java)
                di?.dismiss()
                startActivity(intent)
            }
        })
        builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                finish()
            }
        })
        builder.setCancelable(false).show()
        Toasty.custom(this, "请您先添加地址~", resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        xrvCartOrderAdapter.setData(cartList)

    }

    fun deleteProductSuccess() {}

    fun deleteProductFailed() {}


    fun addExpOrderSuccess(data: AddExperienceValue) {
        // The returned id is also the one passed to redeemProduct.
        experienceId = data.id
        confirmOrderActivityFromBorrowProductPresenter.redeemProduct(data.id, userIdByPhone)
    }

    fun addExpOrderFailed() {}
    fun redeemProductSuccess(data: RedeemProductValue) {
        // Reads the activity's incoming extras before the local val named intent below shadows the
        // property.
        val extra = intent.getParcelableArrayListExtra<Parcelable>("listData")
        val position = intent.getIntExtra("mmPosition", 1)
        val extra1 = intent.getIntExtra("productBuyNum", 1)
        val intent = Intent(this@ConfirmOrderActivityFromCart, TradeSuccessActivity::class.java)
        intent.putExtra("RedeemProductdata", data as Parcelable)
        intent.putExtra("productData", extra as Serializable?)
        intent.putExtra("position", position)
        intent.putExtra("buyNum", extra1)
        startActivity(intent)
        this@ConfirmOrderActivityFromCart.finish()
    }

    fun redeemProductFailed() {}

    fun onGetStorePortraitSuccess(data: GetStorePortraitValue) {
        // A store with no portrait gets the app logo; otherwise Picasso loads the portrait URL
        // into the CircleImageView.
        if (data.storePortrait == null) {
            iv_store_pic.setImageResource(R.drawable.bgllogo)
        } else {
            Picasso.with(this).load(data.storePortrait!!.portrait!!.url).into(findViewById<View>(R.id.iv_store_pic) as CircleImageView)
        }
    }

    fun onGetStorePortraitFailed() {}

    /** 获取用户等级权重*/
    fun getUserRoleInfoSuccess(data: UserRoleInfoValue) {
        // Redraws the totals for the current payWay with the new ratio, e.g. total 50.0 at ratio
        // 0.8 shows "￥40.00元" under WeChat; other payWay values leave the labels unchanged.
        userRatio = data.ratio
        when (payWay) {
            0 -> {
                tv_total_real_money.text = "￥" + String.format("%.2f", totalMoney * 1) + "元"
                tv_total_money.text = "￥" + String.format("%.2f", totalMoney * 1) + "元"
            }
            1 -> {
                tv_total_real_money.text = "￥" + String.format("%.2f", totalMoney * userRatio * 1) + "元"
                tv_total_money.text = "￥" + String.format("%.2f", totalMoney * userRatio * 1) + "元"
            }
        }
    }

    fun getUserRoleInfoFailed() {}

    /** 获取用户余额*/
    fun getUserRestMoneySuccess(data: Double) {
        userRestMoney = data
        // A zero balance hides the balance option, checks WeChat and sets payWay to 1, so a
        // balance order can't be started.
        if (data == 0.0) {
            restMoneySpecial = 1
            rb_rest_money.visibility = View.GONE
            this.rg_choose_way.check(this.rb_wx_pay.id)
            payWay = 1
        } else {
            rb_rest_money.visibility = View.VISIBLE
            // Shows the balance in the label, e.g. 25.5 becomes "余额支付(￥25.50元）".
            rb_rest_money.text = "余额支付(￥" + String.format("%.2f", data * 1) + "元）"
        }
    }

    fun getUserRestMoneyFailed() {}


    /** 添加余额交易成功*/
    fun addRestTradeSuccess(data: RestTradeValue) {
        // Cart entries are deleted as soon as the balance trade is created, before the user
        // answers the confirm dialog.
        for (i in 0 until cartList.size) {
            confirmOrderActivityFromBorrowProductPresenter.deleProductCart(cartList[i].id)
        }
        //余额支付 跳出提示框 是否支付
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("您确认要用余额支付吗")
        builder.setPositiveButton("是", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, which: Int) {
                // Pays with the server's trade id and total; payByRestSuccess then opens the
                // success screen.
                confirmOrderActivityFromBorrowProductPresenter.paySuccessByRest(userIdByPhone, data.id, data.totalMoney)
            }
        })
        builder.setNegativeButton("否", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                builder.show().dismiss()
            }
        })
        builder.show()
    }

    fun addRestTradeFailed() {}


    /** 余额支付成功*/
    fun payByRestSuccess(data: RestPayValue) {
        Toasty.custom(this, "购买成功~", resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        //余额支付跳到支付成功页面
        val intent = Intent(this, TradeSuccessActivity::class.java)
        // ByWhat 3 marks a balance payment for TradeSuccessActivity; jsonStringTransmit still
        // holds the order built on the balance path.
        intent.putExtra("ByWhat", 3)
        intent.putExtra("data", data as Parcelable)
        intent.putExtra("orderInfoJson", jsonStringTransmit)
        startActivity(intent)
        finish()

    }

    fun payByRestFailed() {}


    /** 获取用户授权token*/
    fun getAccessTokenSuccess(data: String) {
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        // Sends the order JSON stored by the pay button together with the token just received.
        confirmOrderActivityFromBorrowProductPresenter.addTradeByUser(userIdByPhone, jsonStringTransmit, data, 1)
    }

    fun getAccessTokenFailed() {}
}
