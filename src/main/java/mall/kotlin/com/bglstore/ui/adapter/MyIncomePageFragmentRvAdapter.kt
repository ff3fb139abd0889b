/*
 * Shows one row per product with its sales count and its withdrawable, pending and
 * already-withdrawn amounts, and runs the withdrawal flow when a row's withdraw button is tapped.
 * A tap checks the amount, then asks the presenter for the user record, and the presenter answers
 * through getUserInfoSuccess. If the user has a WeChat open id, ToWithdrawMoneyActivity opens; if
 * not, a dialog offers to bind one through WeChat authorization. MessageReceiver catches the
 * authorization result and hands the open id to the presenter, which answers through
 * modifyUserPickNameSuccess. The tap stores selectPosition and canWithdrawMoney, and the later
 * callback reads them.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.Locale

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.utils.Log

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.ProductSellAndWithdrawList
import mall.kotlin.com.bglstore.model.net.response.UserInfoValue
import mall.kotlin.com.bglstore.presenter.MyIncomePageFragmentRvAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.MyIncomeActivity
import mall.kotlin.com.bglstore.ui.activity.ToWithdrawMoneyActivity

/**
 * The context must be a MyIncomeActivity, because its storeId is read through a cast in
 * onCreateViewHolder and getUserInfoSuccess.
 */
class MyIncomePageFragmentRvAdapter constructor(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData:ArrayList<ProductSellAndWithdrawList> = arrayListOf()
    var mMessageReceiver: MessageReceiver? = null
    private var api: IWXAPI? = null
    lateinit var myIncomePageFragmentRvAdapterPresenter: MyIncomePageFragmentRvAdapterPresenter
    /**
     * Replaces the whole list and redraws every row.
     */
    fun setData(data:ArrayList<ProductSellAndWithdrawList>){
        mData = data
        notifyDataSetChanged()
    }

    /**
     * These stay -1 until the first onCreateViewHolder call fills them from the activity and from
     * shared preferences.
     */
    var storeId:Int = -1
    var userIdByPhone = -1
    var onRespCode:Int = -1
    var appOpenIdFromWx:String = ""
    var userAppOpenId:String = ""
    var openId:String = ""
    var wxTouXiang: String = ""
    var listData: ArrayList<ProductSellAndWithdrawList> = arrayListOf()
    var selectPosition:Int = -1
    var canWithdrawMoney = 0.0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The presenter is created again for each new holder, so the field always holds the latest
        // one, and the click and receiver code reach it through that field.
        storeId = (context as MyIncomeActivity).storeId
        Log.e("storeId",storeId.toString())
        val pre_getuserInfoByPhone = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = pre_getuserInfoByPhone.getInt("userId",-1)
        myIncomePageFragmentRvAdapterPresenter = MyIncomePageFragmentRvAdapterPresenter(this)
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_income_page, parent, false)
        return MyIncomePageFragmentRvAdapterHolder(view)
    }

    fun registerMessageReceiver() {
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.addAction("wx.msg.sellIncome")
        context!!.registerReceiver(mMessageReceiver, filter)
    }

    override fun getItemCount(): Int {
        return mData.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyIncomePageFragmentRvAdapterHolder).bindData(mData,position)
    }

    /**
     * The holder is inner so that its click listener can write the adapter's selectPosition and
     * canWithdrawMoney.
     */
    inner class MyIncomePageFragmentRvAdapterHolder(val item:View):RecyclerView.ViewHolder(item){

        val productName = item.findViewById(R.id.tv_product_name) as TextView
        val sellNum = item.findViewById(R.id.tv_sell_num) as TextView
        val canAndVerifyingWithdraw = item.findViewById(R.id.can_withdraw_or_verifying) as TextView
        val haveWithdrawed = item.findViewById(R.id.tv_have_withdrawed) as TextView
        val toWithdraw = item.findViewById(R.id.tv_to_withdraw) as TextView

        @SuppressLint("SetTextI18n")
        fun bindData(data: ArrayList<ProductSellAndWithdrawList>, position: Int){
            // getUserInfoSuccess later reads listData[selectPosition] to find the product id.
            listData = data
            productName.text = data[position].productDetail.product.name
            sellNum.text = data[position].sell.toString()
            // Shows the withdrawable amount minus the pending amount, then the pending amount. For
            // example, canWithdraw 10.5 and verifyWithdraw 3.2 give "￥7.30/￥3.20".
            canAndVerifyingWithdraw.text = "￥"+String.format("%.2f",(data[position].canWithdraw*1.0-data[position].verifyWithdraw*1.0))+"/" + "￥" +String.format("%.2f",(data[position].verifyWithdraw*1.0))
            haveWithdrawed.text = String.format("%.2f",data[position].withdraw)
            toWithdraw.text = "提现"
            toWithdraw.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    //可提现钱 = 可提现 减去 已申请提现
                    val finalMoney = String.format(Locale.US, "%.2f",(data[position].canWithdraw*1.0-data[position].verifyWithdraw*1.0)).toDouble()
                    // Zero or negative amounts show a toast and make no presenter call.
                    if(finalMoney>0.00){
                        selectPosition = position
                        canWithdrawMoney = finalMoney
                        //判断用户是否绑定了微信提现账户，已绑定则得到appOpenId传递给提现页面，未绑定则跳转微信登陆授权页面
                        myIncomePageFragmentRvAdapterPresenter.getOneUser(userIdByPhone)
                    }else{
                        Toasty.custom(context!!,"可提现金额为0.00元，暂不可提现~", context!!.resources.getDrawable(R.drawable.bgllogo), context!!.resources.getColor(R.color.colorMain), context!!.resources.getColor(R.color.colorWhite), 0, false, true).show()
                    }
                }
            })
        }
    }

    /**
     * A null open id and an empty one both lead to the bind dialog. Only the null case warns that
     * binding happens once and can't be changed.
     */
    fun getUserInfoSuccess(data: UserInfoValue) {
        if(!(data.app_open_id!=null)){
            //用户没有绑定微信提现账户，弹框是否绑定微信提现账户（绑定一次则不会再弹出此框）
            val alertDialogYesOrNo = AlertDialog.Builder(context!!)
            alertDialogYesOrNo.setTitle("您目前暂无提现账户，是否绑定微信提现账户（注：绑定一次后将不再绑定，且无法修改）")
            // reToWX must run first because it creates the api that startWeChatLogin uses.
            alertDialogYesOrNo.setPositiveButton("是", {_, _ ->
                reToWX()
                startWeChatLogin()
            })
            alertDialogYesOrNo.setNegativeButton("否", {_, _ ->
                //放弃绑定提现微信，结束本对话框
                alertDialogYesOrNo.show().dismiss()
            })
            alertDialogYesOrNo.show()
        }else{
            if(!TextUtils.isEmpty(data.app_open_id)){
                //用户绑定了微信提现账户
                val intent_toWithdraw = Intent(context, ToWithdrawMoneyActivity::class.java)
                // The store id is read from the activity again here, not from the adapter's
                // storeId field.
                intent_toWithdraw.putExtra("storeId",(context as MyIncomeActivity).storeId)
                android.util.Log.d("storeId1111111",context.storeId.toString())
                intent_toWithdraw.putExtra("appOpenId",data.app_open_id)
                // Relies on selectPosition having been set by the tap that started this call.
                intent_toWithdraw.putExtra("productId",listData[selectPosition].productDetail.product.id)
                intent_toWithdraw.putExtra("canWithdrawMoney",canWithdrawMoney)
                intent_toWithdraw.putExtra("identificationCode", 1)
                context!!.startActivity(intent_toWithdraw)
            }else{
                val alertDialogYesOrNo = AlertDialog.Builder(context!!)
                alertDialogYesOrNo.setTitle("您目前暂无提现账户，是否绑定微信提现账户")
                alertDialogYesOrNo.setPositiveButton("是", {_, _ ->
                    reToWX()
                    startWeChatLogin()
                })
                alertDialogYesOrNo.setNegativeButton("否", {_, _ ->
                    //放弃绑定提现微信，结束本对话框
                    alertDialogYesOrNo.show().dismiss()
                })
                alertDialogYesOrNo.show()
            }
        }
    }

    fun getUserInfoFailed() {
    }

    /**
     * Creates the WeChat API client once and registers the app id on every call. The toast only
     * warns when WeChat isn't installed. It doesn't stop the login request that follows.
     */
    fun reToWX(){
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context,
                BGLStoreApp.WX_APPID, true)
        }
        api!!.registerApp(BGLStoreApp.WX_APPID)
        if (!api!!.isWXAppInstalled) {
            Toasty.custom(context!!,"请先安装微信应用", context!!.resources.getDrawable(R.drawable.bgllogo), context!!.resources.getColor(R.color.colorMain), context!!.resources.getColor(R.color.colorWhite), 0, false, true).show()
        }
    }
    /**
     * Asks WeChat for user-info authorization. The answer doesn't come back here; it comes through
     * the "wx.msg.sellIncome" broadcast.
     */
    fun startWeChatLogin(){
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        api!!.sendReq(req)
    }

    /**
     * Receives broadcasts only after registerMessageReceiver has been called.
     */
    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "wx.msg.sellIncome") {
                // A DengLuCode of 1 means success. Any other value, including a missing extra that
                // defaults to -1, shows the failure toast.
                onRespCode = intent.getIntExtra("DengLuCode", -1)
                if (onRespCode == 1) {
                    android.util.Log.d("登录成功", "yeah")
                    val pre_userinfo = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
                    // Reads the open id from the "UserInfo" preferences, where it is expected to
                    // have been written before the broadcast was sent. If it is missing, an empty
                    // string is passed on.
                    appOpenIdFromWx = pre_userinfo.getString("Openid","")
                    android.util.Log.d("appOpenIdIddddd",appOpenIdFromWx)
                    // Uses the adapter's presenter field, so at least one holder must have been
                    // created before a broadcast comes in.
                    myIncomePageFragmentRvAdapterPresenter.modifyUserNickName(userIdByPhone,appOpenIdFromWx,"")
                } else {
                    Toasty.custom(context,"微信登录失败，请检查微信登录", context.resources.getDrawable(R.drawable.bgllogo), context.resources.getColor(R.color.colorMain), context.resources.getColor(R.color.colorWhite), 0, false, true).show()
                }
            }
        }
    }

    /**
     * The presenter calls this after the open id is saved. Nothing here retries the withdrawal;
     * the user taps withdraw again.
     */
    fun modifyUserPickNameSuccess() {
        Toasty.custom(context!!,"绑定微信提现账户成功~", context!!.resources.getDrawable(R.drawable.bgllogo), context!!.resources.getColor(R.color.colorMain), context!!.resources.getColor(R.color.colorWhite), 0, false, true).show()
    }

    /**
     * A failed save gives the user no message.
     */
    fun modifyUserPickNameFailed() {
    }

}
