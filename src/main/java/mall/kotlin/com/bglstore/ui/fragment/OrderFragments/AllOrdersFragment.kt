/*
 * Shows the signed-in user's orders in a refreshable list, fetched through the presenter 10 at a
 * time and sorted by "createTime". The presenter reports back through onGetMaxPageSuccess or
 * onGetMaxPageFailed, and these two methods are the only shown ones that touch the list. listData
 * and current hold all rows loaded so far and the last page number requested. Pull-to-refresh, the
 * EventBus handlers and first display all clear this state and ask again for page 1. Load-more
 * asks for the next page after a 2000 ms delay. onAttach must run before onCreateView, because
 * onCreateView reads mContext.
 */
package mall.kotlin.com.bglstore.ui.fragment.OrderFragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jcodecraeer.xrecyclerview.ProgressStyle
import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.Event.CancelOrderEvent
import mall.kotlin.com.bglstore.Event.CommentSuccessEvent
import mall.kotlin.com.bglstore.Event.NeedPayToastEvent
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.event.ConfirmReceiveEvent
import mall.kotlin.com.bglstore.model.net.response.GetStorePortraitValue
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.model.net.response.UserTradeConditionList
import mall.kotlin.com.bglstore.presenter.AllOrdersFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.AllOrdersFragmentRvAdapter
import mall.kotlin.com.bglstore.widget.LoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 全部订单的碎片
 */
class AllOrdersFragment : Fragment() {
    /**
     * Stays -1 when the preferences hold no "userId", and is passed to the presenter as it is.
     */
    var userIdByPhone: Int = -1//用户id
    /**
     * Load-more asks for current + 1 and then bumps this value, and a failed load steps it back.
     */
    var current = 1//默认为1,分页从1开始
    lateinit var allOrdersFragmentRvAdapter: AllOrdersFragmentRvAdapter
    lateinit var mContext: Context
    lateinit var mLoadingDialog: LoadingDialog
    /**
     * Every page received is appended here, so each reload from page 1 must clear it first or old
     * rows would be repeated.
     */
    var listData: ArrayList<NewTradeMaxPageList> = ArrayList()
    lateinit var rvAllOrder: XRecyclerView
    lateinit var tvNoGoodsOrder: TextView
    lateinit var allOrdersFragmentPresenter: AllOrdersFragmentPresenter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //绑定布局
        val allOrdersFragment: View = View.inflate(activity, R.layout.fragment_all_orders, null)

        // mContext is already set here because onAttach runs before onCreateView.
        val pref = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = pref.getInt("userId", -1)
        mLoadingDialog = LoadingDialog(context)
        //订阅消息
        if (!EventBus.getDefault().isRegistered(this@AllOrdersFragment)) {
            EventBus.getDefault().register(this@AllOrdersFragment)
        }

        rvAllOrder = allOrdersFragment.findViewById(R.id.rv_all_orders_fragment)
        tvNoGoodsOrder = allOrdersFragment.findViewById(R.id.tv_no_orders)

        rvAllOrder.setLayoutManager(LinearLayoutManager(activity))
        rvAllOrder.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        rvAllOrder.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin)
        rvAllOrder.setRefreshProgressStyle(ProgressStyle.SquareSpin)
        allOrdersFragmentRvAdapter = AllOrdersFragmentRvAdapter(activity)
        rvAllOrder.setAdapter(allOrdersFragmentRvAdapter)

        allOrdersFragmentPresenter = AllOrdersFragmentPresenter(this@AllOrdersFragment)
        // A rebuilt view starts again from page 1 with an empty list.
        listData.clear()
        current = 1
        mLoadingDialog.setMessage("加载中...")
        mLoadingDialog.show()
        //进页面默认须请求一个获取订单量获取订单信息
        allOrdersFragmentPresenter.getTradeMaxPage(1, 10, userIdByPhone, "createTime", false)
        //下拉刷新和上拉加载
        rvAllOrder.setLoadingListener(object : XRecyclerView.LoadingListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onRefresh() {
                // After 2 seconds the rows are cleared and page 1 is asked for again, and current
                // is reset to match. The new rows arrive later through onGetMaxPageSuccess.
                Handler().postDelayed({
                    listData.clear()
                    rvAllOrder.refreshComplete()
                    allOrdersFragmentPresenter.getTradeMaxPage(
                        1,
                        10,
                        userIdByPhone,
                        "createTime",
                        false
                    )
                    current = 1
                }, 2000)
            }

            //上拉加载下一页
            @SuppressLint("NotifyDataSetChanged")
            override fun onLoadMore() {
                // For example, after page 1 this asks for page 2 and sets current to 2. If that
                // load fails, onGetMaxPageFailed puts current back to 1.
                Handler().postDelayed({
                    allOrdersFragmentPresenter.getTradeMaxPage(
                        current + 1,
                        10,
                        userIdByPhone,
                        "createTime",
                        false
                    )
                    current += 1
                    rvAllOrder.loadMoreComplete()
                    //刷新下adapter
                    allOrdersFragmentRvAdapter.notifyDataSetChanged()
                }, 2000)
            }
        })
        return allOrdersFragment
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The !! throws if the platform passes a null context.
        mContext = context!!
    }

    /**
     * This pairs with the registration in onCreateView, so events still reach this instance while
     * its view is gone.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this@AllOrdersFragment)) {
            EventBus.getDefault().unregister(this@AllOrdersFragment)
        }
        super.onDestroy()
    }

    fun getDataSuccess(responselistdata: List<UserTradeConditionList>) {

    }


    fun getDataFailed() {

    }

    /**
     * The new page is appended before any checks. If a first page of 10 comes back, the list holds
     * 10 and load-more is turned on. If the next page holds 4, the list holds 14, but 4 < 10, so
     * load-more is turned off. An empty first page shows the no-orders text.
     */
    fun onGetMaxPageSuccess(data: List<NewTradeMaxPageList>) {
        listData.addAll(data)
        if (listData.size == 0) {
            tvNoGoodsOrder.setVisibility(View.VISIBLE)
            tvNoGoodsOrder.setText("目前您还没有订单哦")
        } else {
            tvNoGoodsOrder.setVisibility(View.GONE)
        }
        if (data.size >= 10 && listData.size >= 10) {
            rvAllOrder.setLoadingMoreEnabled(true)
        } else {
            rvAllOrder.setLoadingMoreEnabled(false)
        }
        // The adapter is given this same list object each time, not a copy.
        allOrdersFragmentRvAdapter.setData(listData)
    }

    fun onGetMaxPageFailed() {
        // The check keeps current from going below 1 when page 1 itself fails.
        if (current > 1) current--
    }

    fun onGetStorePortraitSuccess(responseStorePortrait: GetStorePortraitValue) {

    }

    fun onGetStorePortraitFailed() {

    }

    /**
     * When a receipt is confirmed, the data is reloaded from page 1 on the main thread and a
     * loading dialog is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: ConfirmReceiveEvent) {
        listData.clear()
        current = 1
        mLoadingDialog.setMessage("刷新中...")
        mLoadingDialog.show()
        allOrdersFragmentPresenter.getTradeMaxPage(1, 10, userIdByPhone, "createTime", false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCancelOrderMessage(message: CancelOrderEvent) {
        listData.clear()
        current = 1
        mLoadingDialog.setMessage("刷新中...")
        mLoadingDialog.show()
        allOrdersFragmentPresenter.getTradeMaxPage(1, 10, userIdByPhone, "createTime", false)
    }

    //评论成功后刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: CommentSuccessEvent) {
        listData.clear()
        current = 1
        mLoadingDialog.setMessage("刷新中...")
        mLoadingDialog.show()
        allOrdersFragmentPresenter.getTradeMaxPage(1, 10, userIdByPhone, "createTime", false)
    }

    /**
     * Reloads from page 1 like the other handlers, but shows no loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetToastMessage(message: NeedPayToastEvent) {
        listData.clear()
        current = 1
        allOrdersFragmentPresenter.getTradeMaxPage(1, 10, userIdByPhone, "createTime", false)
    }
}
