/*
 * Runs the WeChat Pay checkout for one trade: it shows the order number and amount, asks the
 * presenter which merchant account to use, requests a prepay order, signs a PayReq on the device
 * and hands it to the WeChat SDK. The presenter calls back into the Success/Failed methods, so
 * control moves from the pay button to getWXPayAccount, then getWXPayAccountSuccess, then a prepay
 * request, then getPrepaySuccess or onAppPrePaySuccess, and finally WeChat. The pay result comes
 * back as a "wx.msg.pay" broadcast caught by MessageReceiver, and onPaySuccess routes the user
 * onward by fromCode. Each onResume separately re-reads the trade's status and, once it is no
 * longer pending, goes through the next-level and job-application checks. payAccount, json,
 * fromCode, mtradeId and userIdByPhone are the state these steps share, and payAccount must be set
 * before any signing method runs.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.github.salomonbrys.kotson.fromJson
import com.github.salomonbrys.kotson.get
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.Event.NeedPayToastEvent
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.GetUserTradeListList
import mall.kotlin.com.bglstore.model.net.response.JobApplyGiftInfoByUserId
import mall.kotlin.com.bglstore.model.net.response.PayValue
import mall.kotlin.com.bglstore.model.net.response.ProductCartPageList
import mall.kotlin.com.bglstore.model.net.response.ResponseFindNextLevel
import mall.kotlin.com.bglstore.model.net.response.ResponsePromotionProductPrepay
import mall.kotlin.com.bglstore.presenter.NewPayOrderActivityPresenter
import mall.kotlin.com.bglstore.utils.MD5Utils
import mall.kotlin.com.bglstore.views.BaseActivity

import org.greenrobot.eventbus.EventBus

class NewPayOrderActivity : BaseActivity() {
    /**
     * Trade id from the "tradeId" extra, 0 if absent; passed to every presenter call for this
     * trade.
     */
    var mtradeId = 0
    /**
     * Assigned only when FROM_CODE is 1 and read only in the fromCode 1 branch of onPaySuccess, so
     * those two places must stay paired.
     */
    lateinit var cartList: ArrayList<ProductCartPageList>
    lateinit var orderInfoString: String
    /**
     * Receiver for "wx.msg.pay", registered in onCreate and unregistered in onDestroy.
     */
    var mMessageReceiver: MessageReceiver? = null
    /**
     * Prepay fields (prepayId, nonceStr) as parsed JSON. It is set from the "jsonStringPay" extra
     * when FROM_CODE is 1 to 5, or from the response in onAppPrePaySuccess. ToWxPay reads it, so
     * one of those must have run first or the lateinit access throws.
     */
    lateinit var json: JsonElement
    lateinit var orderJson: JsonElement
    /**
     * Last code taken from a WeChat broadcast. Pay results use resultCode (0 success, -2
     * cancelled, -1 failed), while the pre-pay broadcast uses DengLuCode, where 1 means go ahead.
     */
    var onRespCode = 1
    /**
     * Refreshed from the userInfoByPhone preferences on every onResume; it stays -1 before that
     * and is also -1 when nothing is stored.
     */
    var userIdByPhone = -1
    var mmMessageReceiver: MessageReceiver? = null
    /**
     * Caller code from the FROM_CODE extra. It decides which extras are parsed, which prepay
     * endpoint is used and where onPaySuccess goes.
     */
    var fromCode = -1
    lateinit var payOrderActivityPresenter: NewPayOrderActivityPresenter
    /**
     * Merchant account index set in getWXPayAccountSuccess. Only 0 and 1 map to credentials; any
     * other value, including the initial -1, makes the signing methods show a toast and return
     * without paying.
     */
    var payAccount = -1
    lateinit var payWaySelectedOrNot: ImageView//是否同意微信支付

    override fun getContentViewId() = R.layout.activity_pay_order

    override fun initViews() {
    }

    override fun initEvents() {
    }

    override fun initDatas() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        payOrderActivityPresenter = NewPayOrderActivityPresenter(this)
        payWaySelectedOrNot = findViewById(R.id.pay_way_iv_select_or_not)
        // Registered before any pay request can be sent, so the result broadcast has a listener by
        // the time WeChat answers.
        registerMessageReceiver()
        mtradeId = intent.getIntExtra("tradeId", 0)
        fromCode = intent.getIntExtra("FROM_CODE", -1)
        // Codes 1 to 5 parse "jsonStringPay" into json, and code 1 also keeps the cart list and
        // order info for TradeSuccessActivity. Any other code leaves json, cartList and
        // orderInfoString unassigned.
        when (fromCode) {
            1 -> {
                cartList = intent.getParcelableArrayListExtra("cartList")
                orderInfoString = intent.getStringExtra("orderInfo")
                orderJson = Gson().fromJson(orderInfoString)
                val jsonstr = intent.getStringExtra("jsonStringPay")
                json = Gson().fromJson(jsonstr)
            }
            2 -> {
                val jsonstr = intent.getStringExtra("jsonStringPay")
                json = Gson().fromJson(jsonstr)
            }
            3 -> {
                val jsonstr = intent.getStringExtra("jsonStringPay")
                json = Gson().fromJson(jsonstr)
            }
            4 -> {
                val jsonstr = intent.getStringExtra("jsonStringPay")
                json = Gson().fromJson(jsonstr)
            }
            5 -> {
                val jsonstr = intent.getStringExtra("jsonStringPay")
                json = Gson().fromJson(jsonstr)
            }
            else -> {

            }
        }
        Log.e("tradeId", mtradeId.toString())
        val orderNum = intent.getStringExtra("tradeOrderNum")
        val tradeMoney = intent.getDoubleExtra("money", 0.0)
        findViewById<ImageView>(R.id.iv_back_to_not_pay).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_orderNum).text = "订单号：" + orderNum
        // The Double is concatenated as is, so a money extra of 10.0 shows as "订单金额：￥10.0元", and a
        // missing extra shows 0.0.
        findViewById<TextView>(R.id.tv_trade_money).text = "订单金额：￥" + tradeMoney + "元"
        val toUseWXPayBt = findViewById<TextView>(R.id.tv_to_use_wxpay)
        // Shared by both listeners below through the closure. It starts at 1, so the pay method
        // shows as selected and a first tap on the pay button goes ahead.
        var agreeStatus = 1
        if (agreeStatus == 1) {
            payWaySelectedOrNot.setImageResource(R.drawable.selected)
        } else {
            payWaySelectedOrNot.setImageResource(R.drawable.unselected)
        }
        payWaySelectedOrNot.setOnClickListener {
            if (agreeStatus == 0) {
                payWaySelectedOrNot.setImageResource(R.drawable.selected)
                agreeStatus = 1
            } else {
                payWaySelectedOrNot.setImageResource(R.drawable.unselected)
                agreeStatus = 0
            }
        }
        toUseWXPayBt.setOnClickListener {
            if (agreeStatus == 0) {
                Toasty.custom(this, "请选择支付方式", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
            } else {
                mLoadingDialog.setMessage("加载中")
                mLoadingDialog.show()
                // Only asks for the merchant account here; the prepay request and the WeChat call
                // follow once getWXPayAccountSuccess has stored payAccount.
                payOrderActivityPresenter.getWXPayAccount()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made through registerMessageReceiver in onCreate.
        mContext.unregisterReceiver(mMessageReceiver)
    }

    fun registerMessageReceiver() {
        mMessageReceiver = MessageReceiver()
        val filterByHand = IntentFilter()
        filterByHand.addAction("wx.msg.pay")
        // On API 33 and up the receiver is registered as not exported, so broadcasts sent by other
        // apps are not delivered to it; older versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mMessageReceiver, filterByHand, Context.RECEIVER_NOT_EXPORTED)
        } else {
            mContext.registerReceiver(mMessageReceiver, filterByHand)
        }
        Log.e("广播1", intent.getIntExtra("resultCode", -3).toString())
    }

    /**
     * Signs and sends a WeChat Pay request from the prepay fields held in json. The receiver calls
     * it when a "wx.msg.beforePay" broadcast carries DengLuCode 1.
     */
    fun ToWxPay() {
        val api = WXAPIFactory.createWXAPI(this, null)
        val req = PayReq()
        var signKey = ""
        var appId = ""
        when (payAccount) {
            0 -> {
                req.partnerId = "YOUR_WX_PARTNER_ID_0"
                appId = "YOUR_WX_APP_ID_0"
                signKey = "YOUR_WX_API_KEY_0"
            }
            1 -> {
                req.partnerId = "YOUR_WX_PARTNER_ID_1"
                appId = "YOUR_WX_APP_ID_1"
                signKey = "YOUR_WX_API_KEY_1"
            }
            else -> {
                val toast = Toast.makeText(this, "服务器开小差了~", Toast.LENGTH_SHORT)
                toast.show()
                return
            }
        }
        req.appId = appId
        //财付通支付平台提供的预支付订单ID
        req.prepayId = json["prepayId"].toString().replace("\"", "")
        req.packageValue = "Sign=WXPay"
        // toString on a JSON string keeps its quotes, so a nonce held as "abc" prints with the
        // quotes, and replace strips them to abc before it is signed.
        req.nonceStr = json["nonceStr"].toString().replace("\"", "")
        // Seconds since the epoch as text, e.g. 1234567890123 ms / 1000 gives "1234567890"; the
        // same value goes into both the request and the signed string.
        req.timeStamp = (System.currentTimeMillis() / 1000).toString()
        var tempPartnerId = req.partnerId
        var tempNonceStr = req.nonceStr
        var tempAppId = appId
        var tempPrepId = req.prepayId
        // Fields appear in ascending key order with &key= last, as the WeChat Pay signature scheme
        // expects. The upper-cased MD5 of this string becomes req.sign, so any field changed after
        // this line would no longer match the signature.
        var data = "appid=" + tempAppId.replace("\"", "") + "&noncestr=" + tempNonceStr.replace("\"", "") + "&package=Sign=WXPay&partnerid=" + tempPartnerId.replace("\"", "") + "&prepayid=" + tempPrepId.replace("\"", "") + "&timestamp=" + req.timeStamp + "&key=" + signKey.replace("\"", "")
        var signStr = MD5Utils.parseStrToMd5U32(data)
        req.sign = signStr.toUpperCase()
        api.sendReq(req)
    }

    /**
     * Registers a second receiver for "wx.msg.beforePay"; a DengLuCode of 1 on that broadcast
     * leads to ToWxPay.
     */
    fun registerMessageReceiverForDenglu() {
        mmMessageReceiver = MessageReceiver()
        val filterByHand = IntentFilter()
        filterByHand.addAction("wx.msg.beforePay")
        registerReceiver(mmMessageReceiver, filterByHand)
        Log.e("广播1", intent.getIntExtra("resultCode", -3).toString())
    }

    fun onPaySuccess(data: PayValue) {
        Log.e("后台接收成功", "Yes")
        // Code 1 opens TradeSuccessActivity, codes 2 and 3 post a NeedPayToastEvent and close, and
        // code 5 closes silently. Codes 4 and 6 and every other value do nothing here, so the
        // screen stays open.
        when (fromCode) {
            1 -> {
                Toasty.custom(this, "购买成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                val intent = Intent(this, TradeSuccessActivity::class.java)
                // Safe to read only because this branch runs for fromCode 1, the only case where
                // onCreate assigns cartList and orderInfoString.
                intent.putParcelableArrayListExtra("cartList", cartList)
                intent.putExtra("ByWhat", 1)
                intent.putExtra("orderInfo", orderInfoString)
                startActivity(intent)
            }
            2 -> {
                Toasty.custom(this, "购买成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                val needPayToast = NeedPayToastEvent(2, "needPayToast")
                // Subscribers elsewhere receive the event with code 2 through the default EventBus
                // before this screen finishes.
                EventBus.getDefault().post(needPayToast)
                finish()
            }
            3 -> {
                Toasty.custom(this, "购买成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                val needPayToast = NeedPayToastEvent(2, "needPayToast")
                EventBus.getDefault().post(needPayToast)
                finish()
            }
            5 -> {
                finish()
            }
        }

    }

    fun onPayFailed() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on the first show and on every return, for example after switching back from
        // WeChat, so the trade's status is checked again each time. userIdByPhone is refreshed
        // first because this call and the later callbacks use it.
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        mLoadingDialog.setMessage("加载中...")
        mLoadingDialog.show()
        payOrderActivityPresenter.getUserTradeList(1, 1, userIdByPhone, mtradeId)
    }

    fun reToWX() {

    }

    fun startWeChatLogin() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        mLoadingDialog.dismiss()
    }

    /**
     * Reads only the first trade and its first order, so data must hold at least one entry and
     * that order must be non-null. Any status other than "待付款" (awaiting payment) counts as paid
     * and moves on to getNextLevel. A pending order shows nothing, and an empty order list is
     * reported as a cancelled payment.
     */
    fun getUserTradeListSuccess(data: List<GetUserTradeListList>) {
        if (data[0].orderList != null && data[0].orderList.size > 0) {
            if (data[0].orderList[0].order!!.status != "待付款") {
//                是否有付款升级
                Toasty.custom(this, "购买成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                mLoadingDialog.setMessage("加载中")
                mLoadingDialog.show()
                payOrderActivityPresenter.getNextLevel(userIdByPhone)
            }
        } else {
            Toasty.custom(this, "您取消了付款~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        }
    }

    fun getUserTradeListFailed() {

    }

    /**
     * Stores the account index for the signing step, then picks the prepay endpoint. For codes 2,
     * 3 and 5 the "activity" extra decides: 0 calls getAppWxpayPrepay, 1 calls
     * getActivityAppWxPayPrepay, anything else shows a network-error toast. Code 6 always uses the
     * activity endpoint, and every other code, such as 1, 4 or -1, uses getAppWxpayPrepay.
     * Example: FROM_CODE 3 with activity 1 calls getActivityAppWxPayPrepay(userIdByPhone,
     * mtradeId, 0).
     */
    fun getWXPayAccountSuccess(data: Int) {
        payAccount = data
        when (fromCode) {
            2 -> {
                when (intent.getIntExtra("activity", -1)) {
                    0 -> {
                        mLoadingDialog.setMessage("加载中")
                        mLoadingDialog.show()
                        payOrderActivityPresenter.getAppWxpayPrepay(userIdByPhone, mtradeId, 0)
                    }
                    1 -> {
                        mLoadingDialog.setMessage("加载中")
                        mLoadingDialog.show()
                        payOrderActivityPresenter.getActivityAppWxPayPrepay(userIdByPhone, mtradeId, 0)
                    }
                    else -> {
                        val toast = Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
            3 -> {
                when (intent.getIntExtra("activity", -1)) {
                    0 -> {
                        mLoadingDialog.setMessage("加载中")
                        mLoadingDialog.show()
                        payOrderActivityPresenter.getAppWxpayPrepay(userIdByPhone, mtradeId, 0)
                    }
                    1 -> {
                        mLoadingDialog.setMessage("加载中")
                        mLoadingDialog.show()
                        payOrderActivityPresenter.getActivityAppWxPayPrepay(userIdByPhone, mtradeId, 0)
                    }
                    else -> {
                        val toast = Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
            5 -> {
                when (intent.getIntExtra("activity", -1)) {
                    0 -> {
                        mLoadingDialog.setMessage("加载中")
                        mLoadingDialog.show()
                        payOrderActivityPresenter.getAppWxpayPrepay(userIdByPhone, mtradeId, 0)
                    }
                    1 -> {
                        mLoadingDialog.setMessage("加载中")
                        mLoadingDialog.show()
                        payOrderActivityPresenter.getActivityAppWxPayPrepay(userIdByPhone, mtradeId, 0)
                    }
                    else -> {
                        val toast = Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
            6 -> {
                mLoadingDialog.setMessage("加载中")
                mLoadingDialog.show()
                payOrderActivityPresenter.getActivityAppWxPayPrepay(userIdByPhone, mtradeId, 0)
            }
            else -> {
                mLoadingDialog.setMessage("加载中")
                mLoadingDialog.show()
                payOrderActivityPresenter.getAppWxpayPrepay(userIdByPhone, mtradeId, 0)
            }
        }
    }

    fun getWXPayAccountFailed() {

    }

    /**
     * Signs like ToWxPay, but takes prepayId and nonceStr from the typed response and registers
     * appId with the API before sending.
     */
    fun getPrepaySuccess(data: ResponsePromotionProductPrepay) {
        val api = WXAPIFactory.createWXAPI(this, null)
        val req = PayReq()
        var signKey = ""
        var appId = ""
        when (payAccount) {
            0 -> {
                req.partnerId = "YOUR_WX_PARTNER_ID_0"
                appId = "YOUR_WX_APP_ID_0"
                signKey = "YOUR_WX_API_KEY_0"
            }
            1 -> {
                req.partnerId = "YOUR_WX_PARTNER_ID_1"
                appId = "YOUR_WX_APP_ID_1"
                signKey = "YOUR_WX_API_KEY_1"
            }
            else -> {
                val toast = Toast.makeText(this, "服务器开小差了~", Toast.LENGTH_SHORT)
                toast.show()
                return
            }
        }
        req.appId = appId
        //财付通支付平台提供的预支付订单ID
        req.prepayId = data.prepayId.replace("\"", "")
        req.packageValue = "Sign=WXPay"
        req.nonceStr = data.nonceStr.replace("\"", "")
        req.timeStamp = (System.currentTimeMillis() / 1000).toString()
        var tempPartnerId = req.partnerId
        var tempNonceStr = req.nonceStr
        var tempAppId = appId
        var tempPrepId = req.prepayId
        // Same field order and key as the string in ToWxPay. The timestamp is read back from req
        // so that the signed value and the sent value are identical.
        var dataKey = "appid=" + tempAppId.replace("\"", "") + "&noncestr=" + tempNonceStr.replace("\"", "") + "&package=Sign=WXPay&partnerid=" + tempPartnerId.replace("\"", "") + "&prepayid=" + tempPrepId.replace("\"", "") + "&timestamp=" + req.timeStamp + "&key=" + signKey.replace("\"", "")
        var signStr = MD5Utils.parseStrToMd5U32(dataKey)
        req.sign = signStr.toUpperCase()
        // Registers the selected appId on this API instance before sendReq, so the request goes
        // out under the same app id that was signed.
        api.registerApp(appId)
        api.sendReq(req)
    }

    fun getPrepayFailed() {
        val toast = Toast.makeText(this, "网络错误~", Toast.LENGTH_SHORT)
        toast.show()
    }

    fun onAppPrePaySuccess(data: String) {
        val api = WXAPIFactory.createWXAPI(this, null)
        // Overwrites json with the prepay response, replacing any value set in onCreate, then
        // signs and sends exactly as getPrepaySuccess does.
        json = Gson().fromJson(data)
        val req = PayReq()
        var signKey = ""
        var appId = ""
        when (payAccount) {
            0 -> {
                req.partnerId = "YOUR_WX_PARTNER_ID_0"
                appId = "YOUR_WX_APP_ID_0"
                signKey = "YOUR_WX_API_KEY_0"
            }
            1 -> {
                req.partnerId = "YOUR_WX_PARTNER_ID_1"
                appId = "YOUR_WX_APP_ID_1"
                signKey = "YOUR_WX_API_KEY_1"
            }
            else -> {
                val toast = Toast.makeText(this, "服务器开小差了~", Toast.LENGTH_SHORT)
                toast.show()
                return
            }
        }
        req.appId = appId
        //财付通支付平台提供的预支付订单ID
        req.prepayId = json["prepayId"].toString().replace("\"", "")
        req.packageValue = "Sign=WXPay"
        req.nonceStr = json["nonceStr"].toString().replace("\"", "")
        req.timeStamp = (System.currentTimeMillis() / 1000).toString()
        var tempPartnerId = req.partnerId
        var tempNonceStr = req.nonceStr
        var tempAppId = appId
        var tempPrepId = req.prepayId
        var data = "appid=" + tempAppId.replace("\"", "") + "&noncestr=" + tempNonceStr.replace("\"", "") + "&package=Sign=WXPay&partnerid=" + tempPartnerId.replace("\"", "") + "&prepayid=" + tempPrepId.replace("\"", "") + "&timestamp=" + req.timeStamp + "&key=" + signKey.replace("\"", "")
        var signStr = MD5Utils.parseStrToMd5U32(data)
        req.sign = signStr.toUpperCase()
        api.registerApp(appId)
        api.sendReq(req)
    }

    fun onAppPrePayFailed() {

    }


    /**
     * Inner class, so it can read and change the activity's fields. One class serves both
     * "wx.msg.pay" and "wx.msg.beforePay", and the intent's action decides which branch runs.
     */
    inner class MessageReceiver : BroadcastReceiver() {


        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "wx.msg.pay") {
                onRespCode = intent.getIntExtra("resultCode", -3)
                Log.e("微信支付返回码", onRespCode.toString())
                // Only 0 reports success through the presenter with the current user and trade
                // ids. -2 and -1 show cancel and failure toasts, and any other code, including the
                // default -3 when resultCode is missing, shows an unknown-error toast.
                if (onRespCode == 0) {
                    Log.d("订单Id", mtradeId.toString())
                    payOrderActivityPresenter.informPaySuccess(userIdByPhone, mtradeId)
                } else if (onRespCode == -2) {
                    val toast = Toast.makeText(this@NewPayOrderActivity, "您取消了支付", Toast.LENGTH_SHORT)
                    toast.show()
                } else if (onRespCode == -1) {
                    val toast = Toast.makeText(this@NewPayOrderActivity, "支付失败，请重新支付", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    val toast = Toast.makeText(this@NewPayOrderActivity, "发生未知错误", Toast.LENGTH_SHORT)
                    toast.show()
                }
                Log.e("广播2", intent.getIntExtra("message", -3).toString())
            }
            if (intent.action == "wx.msg.beforePay") {
                onRespCode = intent.getIntExtra("DengLuCode", -3)
                Log.e("登录返回码", onRespCode.toString())
                // Only DengLuCode 1 goes on to sign and send the payment; any other value,
                // including a missing extra read as -3, is just logged.
                if (onRespCode == 1) {
                    ToWxPay()
                } else {
                    Log.d("唤起微信支付", "失败")
                }
                Log.e("广播2", intent.getIntExtra("message", -3).toString())
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: "否" closes it and the screen, and
     * "去申请" opens ApplyJobThirdWayActivity with the list and then closes. The cast requires data
     * to be an ArrayList at runtime.
     */
    fun getUserJobApplyPermissionSuccess(data: List<JobApplyGiftInfoByUserId>) {
        var applyBuilder = AlertDialog.Builder(this)
        var applyView: View = LayoutInflater.from(this).inflate(R.layout.layout_user_agreement_again_dialog, null)
        val applyTitle: TextView = applyView.findViewById(R.id.tv_dialog_title)
        val applyDetail: TextView = applyView.findViewById(R.id.tv_dialog_detail)
        applyTitle.text = "温馨提示"
        applyDetail.text = "恭喜您获取职位申请资格，是否前去申请？"
        val notAgreeYet: TextView = applyView.findViewById(R.id.tv_not_agree_yet)
        val lookAgain: TextView = applyView.findViewById(R.id.tv_look_user_agreement_again)
        notAgreeYet.text = "否"
        lookAgain.text = "去申请"
        applyBuilder.setView(applyView)
        val dia: AlertDialog = applyBuilder.show()
        dia.setCancelable(false)
        notAgreeYet.setOnClickListener {
            dia.dismiss()
            this.finish()
        }
        lookAgain.setOnClickListener {
            val intent = Intent(mContext, ApplyJobThirdWayActivity::class.java)
            intent.putParcelableArrayListExtra("jobdata", data as java.util.ArrayList<JobApplyGiftInfoByUserId>)
            startActivity(intent)
            this.finish()
        }
    }

    /**
     * Only a non-null user with code 0 ends the flow here; every other case, including a null
     * user, asks for job-application permission next.
     */
    fun getNextLevelSuccess(data: ResponseFindNextLevel) {
        if (data.user != null) {
            if (data.code == 0) {
                finish()
            } else {
                mLoadingDialog.setMessage("加载中")
                mLoadingDialog.show()
                payOrderActivityPresenter.getJobApplyPermission(userIdByPhone)
            }
        } else {
            mLoadingDialog.setMessage("加载中")
            mLoadingDialog.show()
            payOrderActivityPresenter.getJobApplyPermission(userIdByPhone)
        }

    }

    fun askIfToApplyApplicationDialog() {

    }

    fun getNextLevelFailed() {

    }

    /**
     * A failed permission lookup closes the screen, the same result as declining the dialog.
     */
    fun getUserJobApplyPermissionFailed() {
        this.finish()
    }

}
