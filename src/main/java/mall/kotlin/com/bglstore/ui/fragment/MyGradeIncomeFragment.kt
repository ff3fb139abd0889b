package mall.kotlin.com.bglstore.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.HigherWithdrawNumValue
import mall.kotlin.com.bglstore.model.net.response.ProductSellAndWithdrawList
import mall.kotlin.com.bglstore.model.net.response.UserInfoValue
import mall.kotlin.com.bglstore.presenter.MyGradeIncomeFrgPresenter
import mall.kotlin.com.bglstore.ui.activity.ToWithdrawMoneyActivity
import mall.kotlin.com.bglstore.ui.adapter.MyIncomePageFragmentRvAdapter
import mall.kotlin.com.bglstore.widget.LoadingDialog

class MyGradeIncomeFragment:Fragment()
{
    lateinit var mContext:Context
    /**
     * Created and registered at most once per fragment instance, even if the view is recreated;
     * onDestroy unregisters it.
     */
    var mMessageReceiver: MyGradeIncomeFragment.MessageReceiver?=null
    /**
     * Built lazily by reToWX; startWeChatLogin dereferences it with !!, so reToWX must run first.
     */
    private var api: IWXAPI?=null
    lateinit var xRvMyIncomePageFragment: XRecyclerView
    lateinit var myIncomePageFragmentPresenter: MyGradeIncomeFrgPresenter
    lateinit var myIncomePageFragmentRvAdapter: MyIncomePageFragmentRvAdapter
    lateinit var headerView:View
    lateinit var mLoadingDialog: LoadingDialog
    lateinit var llGradeIncome:LinearLayout
    lateinit var canWithdrawNum:TextView
    lateinit var haveWithdrawedAndVerify:TextView
    lateinit var toWithdraw:TextView
    lateinit var noIncomeTv:TextView
    var current = 1
    /**
     * Copied from the latest can_withdraw when withdraw is tapped, then passed on as the
     * canWithdrawMoney extra.
     */
    var canWithdrawMoney = 0.0
    /**
     * Accumulates every page passed to getIncomePageSuccess; onResume empties it so a refresh does
     * not duplicate rows.
     */
    var listData = ArrayList<ProductSellAndWithdrawList>()
    /**
     * Stays -1 when no userId was saved in the "userInfoByPhone" preferences, and is sent to the
     * presenter unchanged.
     */
    var userId = -1
    var wxName = ""
    var onRespCode = -1
    var appOpenIdFromWx = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = View.inflate(activity, R.layout.fragment_my_grade_income, null)
        // Writes 6 into the shared static BGLStoreApp.WX_FromType on every view creation,
        // replacing whatever another screen stored there.
        BGLStoreApp.WX_FromType = 6
        // The null check keeps a recreated view from registering a second receiver.
        if (mMessageReceiver == null) registerMessageReceiver()
        mLoadingDialog = LoadingDialog(context)
        llGradeIncome = view.findViewById(R.id.ll_grade_income)
        canWithdrawNum = view.findViewById(R.id.tv_can_withdraw)
        haveWithdrawedAndVerify = view.findViewById(R.id.tv_have_withdrawed_and_verify)
        toWithdraw = view.findViewById(R.id.tv_to_withdraw)
        noIncomeTv = view.findViewById(R.id.tv_no_income)
        myIncomePageFragmentPresenter = MyGradeIncomeFrgPresenter(this)
        myIncomePageFragmentRvAdapter = MyIncomePageFragmentRvAdapter(activity)
        // Depends on mContext, which onAttach has already set; a missing key yields -1.
        userId = mContext.getSharedPreferences("userInfoByPhone",
                Context.MODE_PRIVATE).getInt("userId",-1)
        return view
    }

    override fun onAttach(context: Context?)
    {
        super.onAttach(context)
        // The !! throws if the framework passes a null context.
        mContext = context!!
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // Pairs with the registration in onCreateView.
        mContext.unregisterReceiver(mMessageReceiver)
    }

    override fun onResume()
    {
        super.onResume()
        // Clears old rows before the new request, so each resume starts from an empty list.
        listData.clear()
        myIncomePageFragmentPresenter.getHigherWithdrawNumber(userId)
    }

    /**
     * Appends the page, then enables load-more only when both the running total and this page have
     * at least 10 items. For example, a first page of 10 gives 10/10 and enables it; a next page
     * of 4 gives 14/4 and disables it.
     */
    fun getIncomePageSuccess(data: MutableList<ProductSellAndWithdrawList>)
    {
        listData.addAll(data)
        if (listData.size >= 10 && data.size >= 10)
        {
            xRvMyIncomePageFragment.setLoadingMoreEnabled(true)
        } else
        {
            xRvMyIncomePageFragment.setLoadingMoreEnabled(false)
        }
        myIncomePageFragmentRvAdapter.setData(listData)
    }

    fun getHigherWithdrawNumberSuccess(data: HigherWithdrawNumValue)
    {
        noIncomeTv.visibility = View.GONE
        llGradeIncome.visibility = View.VISIBLE
        canWithdrawNum.visibility = View.VISIBLE
        haveWithdrawedAndVerify.visibility = View.VISIBLE
        toWithdraw.visibility = View.VISIBLE
        // Two decimals with a yuan sign: can_withdraw 12.5 shows as "￥12.50".
        canWithdrawNum.text = "￥"+String.format("%.2f",data.can_withdraw)
        // Shows withdrawn and under-verification amounts as "￥a/￥b", e.g. "￥3.00/￥1.20".
        haveWithdrawedAndVerify.text = "￥"+String.format("%.2f",data.withdraw)+"/"+"￥"+String.format("%.2f",data.verify_withdraw)
        // The listener captures this response's data; each successful refresh replaces it.
        toWithdraw.setOnClickListener(object: View.OnClickListener
        {
            override fun onClick(view: View)
            {
                // Only a strictly positive amount continues. The amount is saved first because
                // getUserInfoSuccess reads it after the presenter returns the user.
                if (data.can_withdraw > 0.00)
                {
                    canWithdrawMoney = data.can_withdraw
                    myIncomePageFragmentPresenter.getOneUser(userId)
                }else
                {
                    Toast.makeText(requireActivity(),"可提现金额为0.00元，暂不可提现",Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    fun getHigherWithdrawNumberFailed()
    {
        // Hides every amount view and the withdraw button and shows only the no-income text.
        llGradeIncome.visibility = View.GONE
        noIncomeTv.visibility = View.VISIBLE
        canWithdrawNum.visibility = View.GONE
        haveWithdrawedAndVerify.visibility = View.GONE
        toWithdraw.visibility = View.GONE
    }

    fun getUserInfoSuccess(data: UserInfoValue)
    {
        // A null open id and an empty one both lead to the same bind-WeChat dialog; only a
        // non-empty id goes to the withdraw screen.
        if (data.app_open_id != null)
        {
            if (android.text.TextUtils.isEmpty(data.app_open_id))//判断字符串是否为空
            {
                val builder = android.support.v7.app.AlertDialog.Builder(mContext)
                builder.setTitle("您目前暂无提现账户，是否绑定微信提现账户")
                builder.setPositiveButton("是", object: DialogInterface.OnClickListener
                {
                    override fun onClick(dialog: DialogInterface?, which: Int)
                    {
                        // Order matters: reToWX creates api, which startWeChatLogin uses.
                        reToWX()
                        startWeChatLogin()
                    }
                })
                builder.setNegativeButton("否", object: DialogInterface.OnClickListener
                {
                    override fun onClick(dialog: DialogInterface?, which: Int)
                    {
                        builder.show().dismiss()
                    }
                })
                builder.show()
            } else
            {
                val intent = Intent(mContext, ToWithdrawMoneyActivity::class.java)
                // identificationCode 0, the open id and the amount are the extras the withdraw
                // screen receives from here.
                intent.putExtra("identificationCode", 0)
                intent.putExtra("appOpenId", data.app_open_id)
                intent.putExtra("canWithdrawMoney",canWithdrawMoney)
                startActivity(intent)
            }
        } else
        {
            val builder = android.support.v7.app.AlertDialog.Builder(mContext)
            builder.setTitle("您目前暂无提现账户，是否绑定微信提现账户")
            builder.setPositiveButton("是", object: DialogInterface.OnClickListener
            {
                override fun onClick(dialog: DialogInterface?, which: Int)
                {
                    reToWX()
                    startWeChatLogin()
                }
            })
            builder.setNegativeButton("否", object: DialogInterface.OnClickListener
            {
                override fun onClick(dialog: DialogInterface?, which: Int)
                {
                    builder.show().dismiss()
                }
            })
            builder.show()
        }
    }

    /**
     * 注册微信广播接收器
     */
    fun registerMessageReceiver()
    {
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        // Only broadcasts with this exact action reach the receiver, and onReceive checks the
        // action again.
        filter.addAction("wx.msg.gradeIncome")
        mContext.registerReceiver(mMessageReceiver, filter)

    }

    /**
     * 注册微信接口
     */
    fun reToWX()
    {
        // The API object is created once, but registerApp runs on every call.
        if (api == null)
        {
            //第一个参数：上下文，第二个参数：appid
            api = WXAPIFactory.createWXAPI(mContext, BGLStoreApp.WX_APPID, true)
        }
        //将应用注册到微信
        api!!.registerApp(BGLStoreApp.WX_APPID)
        if (!api!!.isWXAppInstalled)
        {//判断手机上是否安装微信
            Toasty.custom(mContext, "请先安装微信应用",
                    resources.getDrawable(R.drawable.bgllogo),
                    resources.getColor(R.color.colorMain), resources.getColor(
                    R.color.colorWhite), 0, false, true).show()
        }
    }

    fun startWeChatLogin()
    {
        //发起登录请求
        val req = SendAuth.Req()
        // Requests the user-info scope. WeChat echoes the state value back with the authorization
        // response.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        api!!.sendReq(req)
    }

    fun getIncomePageFailed()
    {

    }

    /**
     * Declared inner so it can reach the fragment's fields, context and presenter.
     */
    inner class MessageReceiver: BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            if (intent.action == "wx.msg.gradeIncome")
            {
                // Only DengLuCode 1 counts as success; any other value, including -1 when the
                // extra is missing, goes to the failure toast.
                onRespCode = intent.getIntExtra("DengLuCode", -1)
                if (onRespCode == 1)
                {//登录成功获取登录参数
                    Log.d("登录成功", "yeah")
                    val sharedPreferences = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
                    // Reads Openid and Username from the "UserInfo" preferences, using "" when
                    // either is missing, and sends them with userId to modifyUserNickName. The
                    // presenter's reply arrives in modifyUserPickNameSuccess.
                    appOpenIdFromWx = sharedPreferences.getString("Openid", "")
                    wxName = sharedPreferences.getString("Username", "")
                    Log.d("appOpenIdIddddd", appOpenIdFromWx)
                    myIncomePageFragmentPresenter.modifyUserNickName(userId,appOpenIdFromWx,wxName)
                } else
                {
                    Toasty.custom(mContext, "微信登录失败，请检查微信登录",
                            resources.getDrawable(R.drawable.bgllogo),
                            resources.getColor(R.color.colorMain), resources.getColor(
                            R.color.colorWhite), 0, false, true).show()
                }
            }
        }
    }
    fun getUserInfoFailed()
    {

    }
    fun modifyUserPickNameSuccess()
    {
        // context!! throws if the fragment is no longer attached when the presenter answers.
        Toasty.custom(context!!, "绑定微信提现账户成功~",
                context!!.resources.getDrawable(R.drawable.bgllogo),
                context!!.resources.getColor(R.color.colorMain), context!!.resources.getColor(
                R.color.colorWhite), 0, false, true).show()
    }
    fun modifyUserPickNameFailed()
    {

    }
}
