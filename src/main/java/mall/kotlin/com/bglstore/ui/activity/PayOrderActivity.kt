/*
 * Runs the WeChat Pay step for one trade, whose id, order number and amount come from the
 * launching Intent. onCreate registers two app-internal broadcast receivers and branches on the
 * FROM_CODE extra. For codes 1 to 5 it asks the presenter for the pay account at once, and
 * getWXPayAccountSuccess then arms the pay button so it calls ToWxPay with the pre-built pay JSON.
 * For code 6 the button asks for the account, and the account callback requests prepay data that
 * getPrepaySuccess signs and sends. The pay result comes back as a "wx.msg.pay" broadcast, and
 * onResume re-queries the trade to close the screen once the order has left the awaiting-payment
 * state.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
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
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.GetUserTradeListList
import mall.kotlin.com.bglstore.model.net.response.PayValue
import mall.kotlin.com.bglstore.model.net.response.ProductCartPageList
import mall.kotlin.com.bglstore.model.net.response.ResponsePromotionProductPrepay
import mall.kotlin.com.bglstore.presenter.PayOrderActivityPresenter
import mall.kotlin.com.bglstore.utils.MD5Utils
import mall.kotlin.com.bglstore.views.BaseActivity

import org.greenrobot.eventbus.EventBus

/*微信支付界面*/
class PayOrderActivity : BaseActivity() {
    /**
     * Built in onCreate before any network call; every request goes through it, and the methods
     * named ...Success or ...Failed in this class are its result callbacks.
     */
    lateinit var payOrderActivityPresenter: PayOrderActivityPresenter
    override fun getContentViewId(): Int {
        return R.layout.activity_pay_order
    }

    override fun initViews() {

    }

    override fun initDatas() {

    }

    override fun initEvents() {

    }

    /**
     * Assigned only when fromCode is 1 and read only in the fromCode 1 branch of onPaySuccess, so
     * it stays uninitialised on every other path.
     */
    lateinit var cartList: ArrayList<ProductCartPageList>
    /**
     * Registered on mContext for "wx.msg.pay" and unregistered from that same context in
     * onDestroy.
     */
    var mMessageReceiver: MessageReceiver? = null
    /**
     * Registered on the activity itself for "wx.msg.beforePay".
     */
    var mmMessageReceiver: MessageReceiver? = null
    /**
     * Overwritten by whichever of the two broadcast actions arrives last, so it only holds the
     * most recent result code.
     */
    var onRespCode = 1
    /**
     * Stays -1 until onResume reads it from shared preferences; because onResume runs before any
     * tap, pay and prepay calls see the stored id.
     */
    var userIdByPhone: Int = -1
    var mtradeId: Int = 0
    lateinit var orderInfoString: String
    /**
     * Together with orderInfoString, set only for fromCode 1.
     */
    lateinit var orderJson: JsonElement
    var fromCode: Int = -1//从哪个界面点进来的
    /**
     * The pay data parsed from the "jsonStringPay" extra, set only for codes 1 to 5; ToWxPay reads
     * prepayId and nonceStr from it, so it must be assigned before ToWxPay runs.
     */
    lateinit var json: JsonElement
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        BGLStoreApp.WX_FromType = 5
        payOrderActivityPresenter = PayOrderActivityPresenter(this)
        // Both receivers are registered before any pay request is started, so a result broadcast
        // cannot arrive before a receiver exists.
        registerMessageReceiver()
        registerMessageReceiverForDenglu()

        payWaySelectedOrNot = findViewById(R.id.pay_way_iv_select_or_not)
        mtradeId = intent.getIntExtra("tradeId", 0)

        payOrder = findViewById(R.id.tv_to_use_wxpay)
        fromCode = intent.getIntExtra("fromNeedToOrder", -1)//判断从哪个界面点进来的
        fromCode = intent.getIntExtra("FROM_CODE", -1)
        // Codes 1 to 5 fetch the pay account right away and differ only in which extras they
        // parse; code 0 starts no request, and code 6 waits for a tap.
        when (fromCode) {
            0 -> {}
            1 -> {
                mLoadingDialog.setMessage("加载中...")
                mLoadingDialog.show()
                payOrderActivityPresenter.getWXPayAccount()

                cartList = intent.getParcelableArrayListExtra("cartList")
                orderInfoString = intent.getStringExtra("orderInfo")
                orderJson = Gson().fromJson(orderInfoString)

                val jsonStringPay = intent.getStringExtra("jsonStringPay")
                // The !! throws if the launching Intent carries no "jsonStringPay" extra, so
                // callers using codes 1 to 5 must always supply it.
                json = Gson().fromJson(jsonStringPay!!)
            }
            2 -> {
                mLoadingDialog.setMessage("加载中...")
                mLoadingDialog.show()
                payOrderActivityPresenter.getWXPayAccount()
                val jsonStringPay = intent.getStringExtra("jsonStringPay")
                json = Gson().fromJson(jsonStringPay!!)


            }
            3 -> {
                mLoadingDialog.setMessage("加载中...")
                mLoadingDialog.show()
                payOrderActivityPresenter.getWXPayAccount()
                val jsonStringPay = intent.getStringExtra("jsonStringPay")
                json = Gson().fromJson(jsonStringPay!!)


            }
            4 -> {
                mLoadingDialog.setMessage("加载中...")
                mLoadingDialog.show()
                payOrderActivityPresenter.getWXPayAccount()
                val jsonStringPay = intent.getStringExtra("jsonStringPay")
                json = Gson().fromJson(jsonStringPay!!)

            }
            5 -> {
                mLoadingDialog.setMessage("加载中...")
                mLoadingDialog.show()
                payOrderActivityPresenter.getWXPayAccount()
                val jsonStringPay = intent.getStringExtra("jsonStringPay")
                json = Gson().fromJson(jsonStringPay!!)

            }
            6 -> {
                // On this path the tap only fetches the pay account; getWXPayAccountSuccess then
                // sees fromCode 6 and requests prepay data instead of calling ToWxPay.
                payOrder.setOnClickListener {
                    if (agreeStatus == 0) {
                        Toasty.custom(this, "请选择支付方式", resources.getDrawable(R.drawable.bgllogo), resources.getColor(
                            R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                    } else {
                        mLoadingDialog.setMessage("加载中")
                        mLoadingDialog.show()
                        payOrderActivityPresenter.getWXPayAccount()
                    }
                }
            }
        }
        Log.e("tradeId", mtradeId.toString())
        val tradeOrderNum = intent.getStringExtra("tradeOrderNum")
        // Falls back to 0.0 when the extra is missing, which shows as "订单金额：￥0.0元".
        val money = intent.getDoubleExtra("money", 0.0)
        findViewById<ImageView>(R.id.iv_back_to_not_pay).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_orderNum).apply {
            text = "订单号：${tradeOrderNum}"
        }
        findViewById<TextView>(R.id.tv_trade_money).apply {
            text = "订单金额：￥${money}元"
        }
        // agreeStatus starts at 1, so the pay-way icon starts out selected.
        if (agreeStatus == 1) {
            payWaySelectedOrNot.setImageResource(R.drawable.selected)
        } else {
            payWaySelectedOrNot.setImageResource(R.drawable.unselected)
        }
        // Toggles agreeStatus between 1 and 0 and swaps the icon; the pay button refuses to pay
        // while the value is 0.
        payWaySelectedOrNot.setOnClickListener {
            if (agreeStatus == 0) {
                payWaySelectedOrNot.setImageResource(R.drawable.selected)
                agreeStatus = 1
            } else {
                payWaySelectedOrNot.setImageResource(R.drawable.unselected)
                agreeStatus = 0
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each receiver is unregistered from the same context it was registered on.
        mContext.unregisterReceiver(mMessageReceiver)
        unregisterReceiver(mmMessageReceiver)
    }

    /**
     * Listens for the pay result broadcast; the log line reads "resultCode" from the Intent that
     * started this activity, not from any broadcast.
     */
    fun registerMessageReceiver() {
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.addAction("wx.msg.pay")//只有持有相同的action的接受者才能接收此广播
        registerAppOnlyReceiver(mContext, mMessageReceiver!!, filter)
        Log.e("广播1", intent.getIntExtra("resultCode", -3).toString())
    }

    /*微信支付*/
    fun ToWxPay() {
        // Builds and signs a PayReq from the stored json and hands it to the WeChat SDK; the
        // outcome arrives later as a "wx.msg.pay" broadcast.
        val iwxapi = WXAPIFactory.createWXAPI(this@PayOrderActivity, null)
        val req = PayReq()
        var mam = ""
        var mid = ""
        // payAccount picks one of two merchant setups; any other value, such as the initial -1
        // before the account callback, shows a toast and returns without sending anything.
        when (payAccount) {
            0 -> {
                // 商户号
                req.partnerId = "YOUR_WX_PARTNER_ID_1"
                // 应用appId
                mid = "YOUR_WX_APP_ID_1"
                mam = "YOUR_WX_API_KEY_1"
            }
            1 -> {
                req.partnerId = "YOUR_WX_PARTNER_ID_2"

                mid = "YOUR_WX_APP_ID_2"
                mam = "YOUR_WX_API_KEY_2"
            }
            else -> {
                val toast = Toast.makeText(this@PayOrderActivity, "服务器开小差了~", Toast.LENGTH_SHORT)
                toast.show()
                return
            }
        }
        req.appId = mid
        // 预支付码
        req.prepayId = json.get("prepayId").toString().replace("\"", "")
        // 扩展字段，暂填写固定值Sign=WXPay
        req.packageValue = "Sign=WXPay"
        // 随机字符串
        req.nonceStr = json.get("nonceStr").toString().replace("\"", "")
        // 时间戳，10位秒级时间戳
        req.timeStamp = (System.currentTimeMillis() / 1000).toString()
        // The sign base lists the keys in ascending order (appid, noncestr, package, partnerid,
        // prepayid, timestamp) and then appends &key=; any change in field order or values makes
        // the signature differ from what the payment service computes.
        val content = "appid=" + mid.replace("\"", "") + "&noncestr=" + req.nonceStr.replace("\"", "") + "&package=Sign=WXPay&partnerid=" + req.partnerId.replace("\"", "") + "&prepayid=" + req.prepayId.replace("\"", "") + "&timestamp=" + req.timeStamp.replace("\"", "") + "&key=" + mam.replace("\"", "")
        // The digest of the joined string is upper-cased before it is stored in req.sign.
        req.sign = MD5Utils.parseStrToMd5U32(content).toUpperCase()
        // The app id is registered with the SDK before sendReq, which always uses the same id that
        // was put into the request and the signature.
        iwxapi.registerApp(mid)
        // 微信支付

        iwxapi.sendReq(req)//开启微信支付

    }

    /*登录之后再调用微信支付*/
    fun registerMessageReceiverForDenglu() {
        mmMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.addAction("wx.msg.beforePay")
        registerAppOnlyReceiver(this, mmMessageReceiver!!, filter)
        Log.e("广播1", intent.getIntExtra("resultCode", -3).toString())
    }

    /**
     * On API 33 (TIRAMISU) and later it registers with RECEIVER_NOT_EXPORTED, so broadcasts from
     * other apps are not delivered; older versions register without a flag.
     */
    private fun registerAppOnlyReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    var agreeStatus = 1
    /**
     * Set by getWXPayAccountSuccess and stays -1 until then; both signing methods choose their
     * merchant setup from it.
     */
    var payAccount: Int = -1

    /**
     * Both receiver fields hold an instance of this class, and each filter admits one action, but
     * onReceive checks both actions and acts on whichever one arrived.
     */
    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("wx.msg.pay" == intent.action) {
                // A missing code defaults to -3, which is not 0, -1 or -2, so it falls to the else
                // branch and shows the unknown-error toast.
                onRespCode = intent.getIntExtra("resultCode", -3)
                Log.e("微信支付返回码", onRespCode.toString())
                when (onRespCode) {
                    0 -> {
                        Log.d("订单Id", "$mtradeId")
                        // Reports the payment to the server with the stored user and trade ids;
                        // only code 0 does this, and the other codes just show a toast.
                        payOrderActivityPresenter.informPaySuccess(userIdByPhone, mtradeId)
                    }
                    -2 -> {
                        val toast = Toast.makeText(this@PayOrderActivity, "您取消了支付", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                    -1 -> {
                        val toast = Toast.makeText(this@PayOrderActivity, "支付失败，请重新支付", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                    else -> {
                        val toast = Toast.makeText(this@PayOrderActivity, "发生未知错误", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }

                val message = intent.getIntExtra("message", -3)
                Log.e("广播2", message.toString())
            }
            if ("wx.msg.beforePay" == intent.action) {
                // Only DengLuCode 1 starts ToWxPay; any other value, including the -3 default,
                // only writes a log line.
                onRespCode = intent.getIntExtra("DengLuCode", -3)
                Log.e("登录返回码", onRespCode.toString())
                when (onRespCode) {
                    1 -> {
                        ToWxPay()
                    }
                    else -> {
                        Log.d("唤起微信支付", "失败")
                    }
                }

                val message = intent.getIntExtra("message", -3)
                Log.e("广播2", message.toString())
            }
        }
    }

    lateinit var payWaySelectedOrNot: ImageView

    fun reToWX() {
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a user id stored while the screen was in the background is
        // picked up.
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        mLoadingDialog.setMessage("加载中...")
        mLoadingDialog.show()
        // Re-queries the trade every time the screen comes to the foreground, so
        // getUserTradeListSuccess can close it once the order is paid.
        payOrderActivityPresenter.getUserTradeList(
            1, 1, userIdByPhone, mtradeId
        )
    }

    fun startWeChatLogin() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        mLoadingDialog.dismiss()
    }

    lateinit var payOrder: TextView
    /**
     * Looks only at the first order of the first entry; any status other than "待付款" counts as
     * paid, so it shows the success toast and finishes, while an empty order list shows the
     * cancelled toast.
     */
    fun getUserTradeListSuccess(data: List<GetUserTradeListList>) {
        if (data.get(0).orderList != null && data.get(0).orderList.size > 0) {
            val order = data.get(0).orderList[0].order!!
            if (order.status != "待付款") {
                Toasty.custom(this@PayOrderActivity, "购买成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(
                    R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                finish()
            }
        } else {
            Toasty.custom(this@PayOrderActivity, "您取消了付款~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(
                R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()

        }
    }

    fun getUserTradeListFailed() {

    }

    /**
     * For every fromCode except 6 it only attaches the pay click handler, so tapping pay before
     * the account arrives does nothing on codes 1 to 5.
     */
    fun getWXPayAccountSuccess(data: Int) {
        payAccount = data
        if (fromCode != 6) {
            payOrder.setOnClickListener {
                if (agreeStatus == 0) {
                    Toasty.custom(this, "请选择支付方式", resources.getDrawable(R.drawable.bgllogo), resources.getColor(
                        R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                } else {
                    mLoadingDialog.setMessage("加载中")
                    mLoadingDialog.show()
                    ToWxPay()
                }
            }
        } else {
            payAccount = data
            mLoadingDialog.setMessage("加载中")
            mLoadingDialog.show()
            // userIdByPhone and mtradeId are passed as they are when this runs; the reply goes to
            // getPrepaySuccess or getPrepayFailed.
            payOrderActivityPresenter.getActivityAppWxPayPrepay(userIdByPhone, mtradeId, 0)
        }
    }

    fun getWXPayAccountFailed() {
        mLoadingDialog.dismiss()
        val toast = Toast.makeText(this@PayOrderActivity, "网络错误~", Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Shows the same network-error toast as getWXPayAccountFailed.
     */
    fun getPrepayFailed() {
        val toast = Toast.makeText(this@PayOrderActivity, "网络错误~", Toast.LENGTH_SHORT)
        toast.show()
    }

    /*活动订单拿到预支付信息后调起微信支付*/
    fun getPrepaySuccess(data: ResponsePromotionProductPrepay) {
        // Uses the same signing steps as ToWxPay, but takes prepayId and nonceStr from the prepay
        // response rather than from json.
        val iwxapi = WXAPIFactory.createWXAPI(this@PayOrderActivity, null)
        val req = PayReq()
        var mam = ""
        var mid = ""
        when (payAccount) {

            0 -> {
                // 商户号
                req.partnerId = "YOUR_WX_PARTNER_ID_1"
                // 应用appId
                mid = "YOUR_WX_APP_ID_1"
                mam = "YOUR_WX_API_KEY_1"
            }
            1 -> {
                req.partnerId = "YOUR_WX_PARTNER_ID_2"

                mid = "YOUR_WX_APP_ID_2"
                mam = "YOUR_WX_API_KEY_2"
            }
            else -> {
                val toast = Toast.makeText(this@PayOrderActivity, "服务器开小差了~", Toast.LENGTH_SHORT)
                toast.show()
                return
            }
        }
        req.appId = mid

        // 预支付码
        req.prepayId = data.prepayId.replace("\"", "")
        // 扩展字段，暂填写固定值Sign=WXPay
        req.packageValue = "Sign=WXPay"
        // 随机字符串
        req.nonceStr = data.nonceStr.replace("\"", "")
        // 时间戳，10位秒级时间戳
        req.timeStamp = (System.currentTimeMillis() / 1000).toString()
        // The timestamp is not quote-stripped because it is built from digits, for example
        // 12345678 ms divided by 1000 gives "12345".
        val content = "appid=" + mid.replace("\"", "") + "&noncestr=" + req.nonceStr.replace("\"", "") + "&package=Sign=WXPay&partnerid=" + req.partnerId.replace("\"", "") + "&prepayid=" + req.prepayId.replace("\"", "") + "&timestamp=" + req.timeStamp + "&key=" + mam.replace("\"", "")
        req.sign = MD5Utils.parseStrToMd5U32(content).toUpperCase()
        iwxapi.registerApp(mid)
        // 微信支付

        iwxapi.sendReq(req)//开启微信支付

    }

    /**
     * Acts on fromCode: 1 opens TradeSuccessActivity and leaves this screen open, 2 and 3 post an
     * event and finish, 5 finishes silently, and any other code does nothing.
     */
    fun onPaySuccess(data: PayValue) {//微信支付成功通知
        Log.e("后台接收成功", "Yes")
        when (fromCode) {
            1 -> {
                Toasty.custom(
                    this,
                    "购买成功~",
                    resources.getDrawable(R.drawable.bgllogo),
                    resources.getColor(
                        R.color.colorMain
                    ),
                    resources.getColor(R.color.colorWhite),
                    0,
                    false,
                    true
                ).show()

                // Forwards the cart list and raw order JSON given at launch, with ByWhat set to 1.
                val intent = Intent(this@PayOrderActivity, TradeSuccessActivity::class.java)
                intent.putParcelableArrayListExtra("cartList", cartList)
                intent.putExtra("ByWhat", 1)
                intent.putExtra("orderInfo", orderInfoString)

                startActivity(intent)
            }
            2 -> {
                Toasty.custom(this, "购买成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(
                    R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                val needPayToastEvent = NeedPayToastEvent(2, "needPayToast")
                // Posted on the default EventBus before finish, so the event is sent while this
                // activity still exists.
                EventBus.getDefault().post(needPayToastEvent)
                finish()
            }
            3 -> {
                Toasty.custom(this, "购买成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(
                    R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                val needPayToastEvent = NeedPayToastEvent(2, "needPayToast")
                EventBus.getDefault().post(needPayToastEvent)
                finish()
            }
            5 -> {
                finish()
            }
        }

    }

    fun onPayFailed() {

    }
}
