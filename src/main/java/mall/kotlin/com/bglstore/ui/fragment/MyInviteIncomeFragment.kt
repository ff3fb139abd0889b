/*
 * Shows the signed-in user's invite-income records as a paged list and lets them link a WeChat
 * account for withdrawals. The presenter fetches pages of ten and calls back into
 * getInviteJobIncomeListSuccess, which appends them to listData, switches between the header and
 * the empty-state text, and pushes the list to the adapter. A broadcast receiver registered in
 * onCreateView waits for the WeChat login result, then asks the presenter to save the returned
 * open id and name for userIdByPhone. onAttach must run first, because onCreateView reads
 * mContext.
 */
package mall.kotlin.com.bglstore.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.tencent.mm.opensdk.utils.Log

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.InviteJobIncomeList
import mall.kotlin.com.bglstore.presenter.MyInviteIncomeFrgPresenter
import mall.kotlin.com.bglstore.ui.adapter.MyInviteJobIncomeActivityRvAdapter

class MyInviteIncomeFragment:Fragment() {
    var mMessageReceiver: MyInviteIncomeFragment.MessageReceiver? = null
    lateinit var mContext:Context
    lateinit var myInviteIncomeActivityRvAdapter:MyInviteJobIncomeActivityRvAdapter
    lateinit var myInviteIncomeActivityPresenter:MyInviteIncomeFrgPresenter
    /**
     * Holds every page loaded so far; onResume and onRefresh clear it before asking for page 1
     * again.
     */
    var listData = ArrayList<InviteJobIncomeList>()
    var userIdByPhone = -1//当前登录的用户ID(是通过手机号登录)
    /**
     * The last page number requested; each load-more raises it by one before the call.
     */
    var current = 1
    /**
     * Only the value 1 counts as a successful WeChat login in MessageReceiver.
     */
    var onRespCode = -1//微信授权回调code
    var appOpenIdFromWx = ""//通过微信授权的Openid
    var WxName = ""//通过微信授权的名称
    var userAppOpenId = ""//用户授权到的appOpenId
    lateinit var rvMyInviteIncome:XRecyclerView
    var openId = ""
    var wxTouXiang = ""
    lateinit var headerView: View
    lateinit var noInviteTv: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.frg_my_invite_income, null)
        // mContext is set in onAttach, which runs before this, so the lateinit field is ready
        // here.
        val sharedPreferences = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        BGLStoreApp.WX_FromType = 8
        // Runs on every view creation, but the null check inside means one receiver per fragment
        // instance.
        registerMessageReceiver()
        userIdByPhone = sharedPreferences.getInt("userId", -1)
        noInviteTv = view.findViewById(R.id.tv_no_invite_income)
        myInviteIncomeActivityPresenter = MyInviteIncomeFrgPresenter(this@MyInviteIncomeFragment)
        rvMyInviteIncome = view.findViewById(R.id.xrv_my_invite_income)
        rvMyInviteIncome.layoutManager = LinearLayoutManager(activity)
        rvMyInviteIncome.setLoadingMoreProgressStyle(22)
        rvMyInviteIncome.setRefreshProgressStyle(22)
        rvMyInviteIncome.defaultRefreshHeaderView.setRefreshTimeVisible(true)

        val group = view.findViewById<ViewGroup>(android.R.id.content)
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_view_my_invite_income, group,false)
        rvMyInviteIncome.addHeaderView(headerView)
        myInviteIncomeActivityRvAdapter = MyInviteJobIncomeActivityRvAdapter(activity)
        rvMyInviteIncome.adapter = myInviteIncomeActivityRvAdapter
        rvMyInviteIncome.setLoadingListener(object :XRecyclerView.LoadingListener {
            override fun onLoadMore() {

                Handler().postDelayed({
                    // The prefix increment means the first load-more after a reset asks for page
                    // 2.
                    myInviteIncomeActivityPresenter.getInviteJobIncome(++current,10,userIdByPhone)
                    rvMyInviteIncome.loadMoreComplete()
                    myInviteIncomeActivityRvAdapter.notifyDataSetChanged()
                }, 1000)
            }
            override fun onRefresh() {
                Handler().postDelayed({
                    // Clears the list before page 1 comes back, so the success callback starts a
                    // fresh list instead of appending duplicates.
                    listData.clear()
                    myInviteIncomeActivityPresenter.getInviteJobIncome(1,10,userIdByPhone)
                    rvMyInviteIncome.refreshComplete()
                    myInviteIncomeActivityRvAdapter.notifyDataSetChanged()
                    // Reset after the request, so the next load-more asks for page 2.
                    current = 1
                }, 1000)
            }
        })
        return view
    }

    //获取邀请赚钱收益列表数据成功
    fun getInviteJobIncomeListSuccess(data:List<InviteJobIncomeList>){
        Log.d("data222222222222",data.toString())
        // Results are always appended; pages are combined here, not in the presenter.
        listData.addAll(data)
        if (listData.size == 0){
            noInviteTv.visibility = View.VISIBLE
            headerView.visibility = View.GONE
        }else{
            headerView.visibility = View.VISIBLE
            noInviteTv.visibility = View.GONE
        }
        // More pages are offered only when the latest page was full. For example, page 1 returns
        // 10 rows (total 10), so loading more is on; page 2 returns 4 (total 14), so it turns off.
        if (listData.size >= 10 && data.size >= 10){
            rvMyInviteIncome.setLoadingMoreEnabled(true)
        }else{
            rvMyInviteIncome.setLoadingMoreEnabled(false)
        }
        // Passes the whole accumulated list, not only the new page.
        myInviteIncomeActivityRvAdapter.setData(listData)
    }
    //获取邀请赚钱收益列表数据失败
    fun getInviteJobIncomeListFailed(){

    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 each time the fragment resumes, discarding any extra pages loaded
        // earlier.
        listData.clear()
        current = 1
        myInviteIncomeActivityPresenter.getInviteJobIncome(1,10,userIdByPhone)
    }

    //绑定微信的OpenId到用户的昵称成功
    fun modifyUserPickNameSuccess(){
        Toasty.custom(context!!,"绑定微信提现账户成功~",context!!.resources.getDrawable(R.drawable.bgllogo),context!!.resources.getColor(R.color.colorMain),context!!.resources.getColor(R.color.colorWhite),Toast.LENGTH_SHORT,false,true).show()
    }
    //绑定微信的OpenId到用户的昵称失败
    fun modifyUserPickNameFailed(){
        Toasty.custom(context!!,"绑定微信提现账户失败，请重新绑定~",context!!.resources.getDrawable(R.drawable.bgllogo),context!!.resources.getColor(R.color.colorMain),context!!.resources.getColor(R.color.colorWhite),Toast.LENGTH_SHORT,false,true).show()
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Kept so onCreateView and onDestroy can use a non-null context.
        mContext = context!!
    }

    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Matches the action added to the filter in registerMessageReceiver.
            if (intent.action == "wx.msg.inviteIncome") {
                onRespCode = intent.getIntExtra("DengLuCode",-1)
                if (onRespCode == 1){
                    android.util.Log.d("登录成功","yeah")
                    val sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
                    // Open id and name come from the UserInfo preferences, which the WeChat login
                    // flow is expected to have written before sending this broadcast.
                    appOpenIdFromWx = sharedPreferences.getString("Openid","")
                    android.util.Log.d("appOpenIdIddddd",appOpenIdFromWx)
                    WxName = sharedPreferences.getString("Username","")
                    // The result is reported back through modifyUserPickNameSuccess or
                    // modifyUserPickNameFailed.
                    myInviteIncomeActivityPresenter.modifyUserNickName(userIdByPhone,appOpenIdFromWx,WxName)
                }else{
                    Toasty.custom(context,"微信登录失败，请检查微信登录",context.resources.getDrawable(R.drawable.bgllogo),context.resources.getColor(R.color.colorMain),context.resources.getColor(R.color.colorWhite),Toast.LENGTH_SHORT,false,true).show()
                }
            }
        }
    }
    //注册广播接收器
    fun registerMessageReceiver() {
        // Stops a second registration when the view is created again for the same fragment.
        if (mMessageReceiver != null) return
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.addAction("wx.msg.inviteIncome")
        context!!.registerReceiver(mMessageReceiver,filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver registered in registerMessageReceiver, so the context no longer
        // holds a reference to it.
        mContext!!.unregisterReceiver(mMessageReceiver)
    }
}
