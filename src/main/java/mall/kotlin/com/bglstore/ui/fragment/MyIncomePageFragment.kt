/*
 * Shows a paged list of sale and withdrawal records for the user id stored in SharedPreferences,
 * and handles a WeChat login result that arrives as a broadcast. The presenter fetches each page
 * and calls back getIncomePageSuccess, which appends rows to listData and hands them to the
 * adapter. Pull-to-refresh and onResume both clear the list and reload page 1, while load-more
 * asks for the next page. A successful login broadcast makes the presenter bind the WeChat
 * account, and it reports back through modifyUserPickNameSuccess.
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
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.ProductSellAndWithdrawList
import mall.kotlin.com.bglstore.presenter.MyIncomePageFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.MyIncomePageFragmentRvAdapter
import mall.kotlin.com.bglstore.widget.LoadingDialog

class MyIncomePageFragment : Fragment() {


    /**
     * Stays -1 when no "userId" is stored, and that value is still sent to the presenter.
     */
    var userIdByPhone: Int = -1
    lateinit var xRvMyIncomePageFragment: XRecyclerView

    lateinit var headerView: View

    lateinit var myIncomePageFragmentPresenter: MyIncomePageFragmentPresenter

    /**
     * 在 Presenter 中通过 回调你的方法，获取到数据后，setData
     * */
    lateinit var myIncomePageFragmentRvAdapter: MyIncomePageFragmentRvAdapter


    lateinit var mLoadingDialog: LoadingDialog

    //当前页数
    var current: Int = 1

    /**
     * 接收到数据就 listData.addAll()
     * */
    var listData = arrayListOf<ProductSellAndWithdrawList>()

    /**
     * Holds the "DengLuCode" extra from the last login broadcast, which is -1 when the extra is
     * absent.
     */
    var onRespCode: Int = -1
    var appOpenIdFromWx = ""
    var wxName = ""

    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when onCreateView reads
     * preferences through it.
     */
    lateinit var mContext:Context

    var mMessageReceiver: MessageReceiver? = null

    /**
     * The null check keeps a recreated view from registering a second receiver, since onDestroy
     * unregisters only the one held in mMessageReceiver.
     */
    fun registerMessageReceiver(){
        if (mMessageReceiver != null) return
        mMessageReceiver = MessageReceiver()
        var filter = IntentFilter()
        filter.addAction("wx.msg.sellIncome")
        context!!.registerReceiver(mMessageReceiver,filter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = View.inflate(activity, R.layout.fragment_my_income_page, null)

        myIncomePageFragmentPresenter = MyIncomePageFragmentPresenter(this)

        myIncomePageFragmentRvAdapter = MyIncomePageFragmentRvAdapter(activity)

        mLoadingDialog = LoadingDialog(context)

        // Must run after onAttach has set mContext, or the lateinit read throws.
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)


        //进来之后就在这里把  sp 和  receiver  都弄好，

        BGLStoreApp.WX_FromType = 7
        registerMessageReceiver()

        xRvMyIncomePageFragment = v.findViewById<XRecyclerView>(R.id.xrv_fragment_my_income_page)

        xRvMyIncomePageFragment.adapter = myIncomePageFragmentRvAdapter

        xRvMyIncomePageFragment.layoutManager = LinearLayoutManager(activity)

        // XRecyclerView numbers its rows from the header views, so the header added below sits
        // above the records.
        xRvMyIncomePageFragment.defaultRefreshHeaderView.isRefreshTimeVisible = true

        xRvMyIncomePageFragment.setLoadingMoreProgressStyle(22)
        xRvMyIncomePageFragment.setRefreshProgressStyle(22)

        headerView = LayoutInflater.from(mContext)
            .inflate(R.layout.header_view_my_income_page, container, false)

        xRvMyIncomePageFragment.addHeaderView(headerView)



        xRvMyIncomePageFragment.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Runs after a 2000 ms delay. refreshComplete is called as soon as the request is
                // sent, not when data arrives. notifyDataSetChanged then shows the cleared list
                // until getIncomePageSuccess supplies new rows.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        //每次刷新都把列表清了，再去刷数据
                        listData.clear()
                        //   onRefresh时候 从第一页开始
                        //Int 分页参数 current = 1  pageSize = 15
                        myIncomePageFragmentPresenter.getIncomePage(
                            userIdByPhone,
                            1,
                            15,
                            "create_time",
                            false
                        )
                        xRvMyIncomePageFragment.refreshComplete()
                        myIncomePageFragmentRvAdapter.notifyDataSetChanged()
                        //最后调用notify adapter.notifyDataSetChanged()----当数据源改变的时候通知adapter更新视图。
                        //记得把current设置成1
                        current = 1
                    }
                }, 2000)
            }

            override fun onLoadMore() {
                // ++current advances the counter before the request. For example, with current at
                // 1 this asks for page 2 and leaves current at 2, so the next load-more asks for
                // page 3.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        //加载下一页，每页15条
                        myIncomePageFragmentPresenter.getIncomePage(
                            userIdByPhone,
                            ++current,
                            15,
                            "create_time",
                            false
                        )

                        //停止刷新以及加载以后的事件
                        xRvMyIncomePageFragment.loadMoreComplete()
                        myIncomePageFragmentRvAdapter.notifyDataSetChanged()
                    }
                }, 2000)
            }
        })

        return v
    }


    /**
     * Each resume reloads from page 1. This also fetches the first data after onCreateView has
     * built the presenter, because the rest of the UI only requests data on pull or scroll.
     */
    override fun onResume() {
        super.onResume()
        //每次刷新都把列表清了，再去刷数据
        listData.clear()
        //从第一页开始
        //Int 分页参数 current = 1  pageSize = 15
        myIncomePageFragmentPresenter.getIncomePage(userIdByPhone, 1, 15, "create_time", false)
        current = 1
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        this.mContext = context!!
    }


    /**
     * An inner class, so it can write the fragment's fields and use its presenter directly.
     */
    inner class MessageReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == "wx.msg.sellIncome") {
                // Only a code of exactly 1 counts as success. A missing extra falls to -1 and
                // takes the failure toast.
                onRespCode = intent.getIntExtra("DengLuCode", -1)
                //code == 1 表示微信登录成功
                if (onRespCode == 1) {
                    Log.d("登录成功", "yeah")
                    //从 SharedPreferences 读取 openid 和微信昵称
                    var preferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
                    // Falls back to an empty string when "Openid" is missing, and the bind request
                    // is still sent with that value.
                    appOpenIdFromWx = preferences.getString("Openid", "")!!
                    Log.d("appOpenIdIddddd", appOpenIdFromWx)
                    wxName = preferences.getString("Username", "")!!

                    //绑定微信账户，成功后回调 modifyUserPickNameSuccess
                    myIncomePageFragmentPresenter.modifyUserNickName(
                        userIdByPhone,
                        appOpenIdFromWx,
                        wxName
                    )


                } else {

                    //自定义toast
                    Toasty.custom(
                        context,
                        "微信登录失败，请检查微信登录",
                        context.resources.getDrawable(R.drawable.bgllogo),
                        context.resources.getColor(R.color.colorMain),
                        context.resources.getColor(R.color.colorWhite),
                        Toast.LENGTH_SHORT,
                        false,
                        true
                    ).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses mContext, the same context that registered the receiver in registerMessageReceiver.
        mContext.unregisterReceiver(mMessageReceiver)
    }

    //获取数据成功
    fun getIncomePageSuccess(data: List<ProductSellAndWithdrawList>) {

        // Pages are appended, so callers clear listData before asking for page 1. After addAll,
        // listData holds at least data.size items, so the size of the returned page decides the
        // branch. For example, pages of 15 and then 7 rows enable load-more after the first page
        // and disable it after the second.
        listData.addAll(data)
        //分页
        if (listData.size >= 15 && data.size >= 15) {
            xRvMyIncomePageFragment.isLoadingMoreEnabled = true
        } else {
            xRvMyIncomePageFragment.isLoadingMoreEnabled = false
        }
        // Passes the fragment's own list instance, so a later clear() empties what the adapter was
        // given.
        myIncomePageFragmentRvAdapter.setData(listData)
    }

    //获取数据失败
    fun getIncomePageFailed() {

    }

    /**
     * The presenter calls this after the bind request started in MessageReceiver succeeds.
     */
    fun modifyUserPickNameSuccess() {
        Toasty.custom(
            context!!,
            "绑定微信提现账户成功~",
            context!!.resources.getDrawable(R.drawable.bgllogo),
            context!!.resources.getColor(R.color.colorMain),
            context!!.resources.getColor(R.color.colorWhite),
            Toast.LENGTH_SHORT,
            false,
            true
        ).show()
    }

    fun modifyUserPickNameFailed() {

    }

}
