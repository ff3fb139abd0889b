/*
 * Lists a user's invite-job income rows and drives the withdrawal flow behind each row's button. A
 * click on a row with a positive withdrawable amount stores that row's position and amount, then
 * asks the presenter for the user record. The presenter answers through getUserInfoSuccess. If the
 * user has an open id, that opens ToWithdrawMoneyActivity; if not, it offers to bind WeChat
 * through reToWX and startWeChatLogin. The login result comes back as a "wx.msg.inviteIncome"
 * broadcast to MessageReceiver, which sends the stored open id to the presenter. The owner must
 * call registerMessageReceiver for that broadcast to reach the adapter.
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
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.InviteJobIncomeList
import mall.kotlin.com.bglstore.model.net.response.UserInfoValue
import mall.kotlin.com.bglstore.presenter.MyInviteJobIncomeActivityRvAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.ToWithdrawMoneyActivity
import mall.kotlin.com.bglstore.widget.LoadingDialog

/**
 * Covers the String.format calls in bindData, which format with the default locale.
 */
@SuppressLint("DefaultLocale")
class MyInviteJobIncomeActivityRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, so reading it before the first holder exists throws.
     */
    lateinit var mLoadingDialog: LoadingDialog

    /**
     * Read from the "userInfoByPhone" preferences whenever a holder is created; stays -1 when no
     * id is stored, and is sent to both presenter requests.
     */
    var userIdByPhone = -1
    /**
     * Amount of the most recently clicked row, forwarded to the withdrawal screen.
     */
    var canWithdrawMoney = 0.0

    //初始化微信的相关信息
    private var api: IWXAPI? = null

    /**
     * A new presenter bound to this adapter is built on every onCreateViewHolder, replacing the
     * previous one.
     */
    lateinit var myInviteJobIncomeActivityRvAdapterPresenter: MyInviteJobIncomeActivityRvAdapterPresenter

    /**
     * Null until registerMessageReceiver runs.
     */
    var mMessageReceiver: MessageReceiver? = null
    var mData = ArrayList<InviteJobIncomeList>()
    /**
     * Set on click before the user lookup, and later used as an index into listData.
     */
    var selectPosition = -1
    /**
     * Points to the list last passed to bindData, which is mData when binding goes through
     * onBindViewHolder.
     */
    var listData = ArrayList<InviteJobIncomeList>()
    /**
     * Last code read from the login broadcast; only 1 counts as success.
     */
    var onRespCode = -1
    var appOpenIdFromWx = ""

    /**
     * Keeps the caller's list object itself rather than a copy, then redraws every row.
     */
    fun setData(data: ArrayList<InviteJobIncomeList>) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        //获取用户信息
        val sharedPreferencesByPhone = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = sharedPreferencesByPhone.getInt("userId", -1)

        // The presenter holds this adapter so it can call the success and failure methods below.
        myInviteJobIncomeActivityRvAdapterPresenter = MyInviteJobIncomeActivityRvAdapterPresenter(this)

        mLoadingDialog = LoadingDialog(context)

        val view = LayoutInflater.from(context).inflate(R.layout.item_invite_income_about_job, parent, false)

        return MyInviteIncomeActivityRvAdapterHolder(view)
    }

    /**
     * 注册自定义消息广播接收者
     */
    fun registerMessageReceiver() {
        // Each call builds a new receiver and overwrites the stored reference.
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.addAction("wx.msg.inviteIncome")
        context!!.registerReceiver(mMessageReceiver, filter)
    }

    //连接微信
    fun reToWX() {

        // The API object is created once and reused; registration runs on every call.
        if (api == null) {
            //通过WXAPIFactory工厂，获得IWXAPI的实例
            api = WXAPIFactory.createWXAPI(context, BGLStoreApp.WX_APPID, true)
        }
        //注册到微信
        api!!.registerApp(BGLStoreApp.WX_APPID)
        // Without WeChat installed, only a toast is shown.
        if (!api!!.isWXAppInstalled){
            Toasty.custom(context!!, "请先安装微信应用",
                    context.resources.getDrawable(R.drawable.bgllogo), context.resources.getColor(R.color.colorMain), context.resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        }
    }

    //微信登录
    fun startWeChatLogin() {
        // The auth result is not returned here; it arrives later as the broadcast handled by
        // MessageReceiver.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        //第三方向微信终端发送一个SendAuth.Req消息结构
        api!!.sendReq(req)
    }

    /**
     * Row count follows mData, the list set through setData.
     */
    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyInviteIncomeActivityRvAdapterHolder).bindData(mData, position)
    }

    /**
     * Called by the presenter after the open id has been saved for the user.
     */
    fun modifyUserPickNameSuccess(){
        Toasty.custom(context!!, "绑定微信提现账户成功~",
                context.resources.getDrawable(R.drawable.bgllogo), context.resources.getColor(R.color.colorMain), context.resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }

    fun modifyUserPickNameFailed(){

    }

    /**
     * A non-empty open id leads to the withdrawal screen; a null or empty one shows the binding
     * dialog instead.
     */
    fun getUserInfoSuccess(data: UserInfoValue){
        if (data.app_open_id != null){
            if (!TextUtils.isEmpty(data.app_open_id)){
                val intent = Intent(context, ToWithdrawMoneyActivity::class.java)
                // selectPosition was set by the click that started this lookup, so it picks that
                // row's job id.
                intent.putExtra("inviteJobId", listData[selectPosition].id)
                intent.putExtra("appOpenId", data.app_open_id)
                intent.putExtra("canWithdrawMoney", canWithdrawMoney)
                // The withdrawal screen receives a fixed code of 2 along with the job id, open id
                // and amount.
                intent.putExtra("identificationCode", 2)
                context!!.startActivity(intent)
            }else{
                //没有微信提现账号信息，是否绑定
                val builder = AlertDialog.Builder(context!!)
                builder.setTitle("您目前暂无提现账户，是否绑定微信提现账户")
                // Connects first so that api is non-null before startWeChatLogin sends the
                // request.
                builder.setPositiveButton("是") { _, _ ->
                    //连接微信接口
                    reToWX()
                    //微信登录
                    startWeChatLogin()
                }
                builder.setNegativeButton("否") { _, _ -> val dialog = builder.show()
                    dialog.dismiss()
                }
                builder.show()
            }
        }else{
            //没有微信提现账号信息，是否绑定
            val builder = AlertDialog.Builder(context!!)
            builder.setTitle("您目前暂无提现账户，是否绑定微信提现账户")
            builder.setPositiveButton("是") { _, _ ->
                //连接微信接口
                reToWX()
                //微信登录
                startWeChatLogin()
            }
            builder.setNegativeButton("否") { _, _ -> val dialog = builder.show()
                dialog.dismiss()
            }
            builder.show()
        }
    }

    fun getUserInfoFailed(){

    }

    fun applyWithdrawSuccess(){

    }

    fun applyWithdrawFailed(){

    }

    /**
     * Binds one income row and wires up its withdraw button.
     */
    inner class MyInviteIncomeActivityRvAdapterHolder(item: View) : RecyclerView.ViewHolder(item) {

        val tvInvite: TextView = item.findViewById(R.id.tv_inviter)
        val jobPosition: TextView = item.findViewById(R.id.tv_job_position)
        val aboutWithdrawAndVerify: TextView = item.findViewById(R.id.tv_withdraw)
        val haveWithdrawed: TextView = item.findViewById(R.id.tv_have_withdrawed)
        val toWithdraw: TextView = item.findViewById(R.id.tv_operate)

        fun bindData(data: ArrayList<InviteJobIncomeList>, position: Int) {

            // Shares the bound list with the adapter so getUserInfoSuccess can read the selected
            // row.
            listData = data

            // A null or empty inviter name shows as blank text.
            if (data[position].inviteName != null){
                if (TextUtils.isEmpty(data[position].inviteName)){
                    tvInvite.text = ""
                }else{
                    tvInvite.text = data[position].inviteName
                }
            }else{
                tvInvite.text = ""
            }

            jobPosition.text = data[position].moduleDescription
            // For example, canWithdraw 12.5 and verifyWithdraw 3 give "￥12.50/￥3.00".
            val canWithdrawMoney = String.format("%.2f", data[position].canWithdraw)
            val verifyWithdrawMoney = String.format("%.2f", data[position].verifyWithdraw)
            aboutWithdrawAndVerify.text = "￥$canWithdrawMoney/￥$verifyWithdrawMoney"
            val haveWithdrawedMoney = String.format("%.2f", data[position].withdraw)
            haveWithdrawed.text = haveWithdrawedMoney

            //去提现
            toWithdraw.setOnClickListener {
                // Only a positive amount starts the lookup; zero or a negative amount shows a
                // toast instead.
                if (data[position].canWithdraw > 0.0){
                    selectPosition = position
                    // The adapter field is named in full because the local canWithdrawMoney above
                    // hides it.
                    this@MyInviteJobIncomeActivityRvAdapter.canWithdrawMoney = data[position].canWithdraw
                    //检验是否存在微信提现账户
                    myInviteJobIncomeActivityRvAdapterPresenter.getOneUser(userIdByPhone)
                }else{
                    val toast = Toast.makeText(context!!, "可提现金额为0.00元，暂不可提现", Toast.LENGTH_SHORT)
                    toast.show()
                }

            }
        }
    }

    //自定义一个广播接收者
    inner class MessageReceiver : BroadcastReceiver() {
        /**
         * Runs on broadcasts registered through registerMessageReceiver.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "wx.msg.inviteIncome") {
                // Defaults to -1 when the extra is missing, which counts as a failure.
                onRespCode = intent.getIntExtra("DengLuCode", -1)
                if (onRespCode == 1) {

                    Log.d("登录成功", "yeah")
                    val userInfoSP =  context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
                    // Falls back to an empty string when no open id has been stored.
                    appOpenIdFromWx = userInfoSP.getString("Openid","")
                    Log.d("appOpenIdIddddd", appOpenIdFromWx)

                    // Saves the WeChat open id for the user, passing an empty string as the third
                    // argument; success is reported through modifyUserPickNameSuccess.
                    myInviteJobIncomeActivityRvAdapterPresenter.modifyUserNickName(userIdByPhone, appOpenIdFromWx, "")

                } else {
                    Toasty.custom(context, "微信登录失败，请检查微信登录",
                            context.resources.getDrawable(R.drawable.bgllogo), context.resources.getColor(R.color.colorMain),
                            context.resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                }
            }
        }
    }
}
