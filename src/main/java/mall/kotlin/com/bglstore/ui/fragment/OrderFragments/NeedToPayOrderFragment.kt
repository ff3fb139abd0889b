/*
 * Shows a paged list of unpaid orders (status "0", page size 10, sorted by createTime) in an
 * XRecyclerView with pull-to-refresh and load-more. Requests go through
 * NeedToPayOrderFragmentPresenter, and each delivered page reaches getNeedToPayDataSuccess, which
 * appends it to listData and hands the whole list to the adapter. listData and current are shared
 * by the first load, the refresh and load-more callbacks, and the two EventBus handlers. Each
 * reset path clears listData and asks for page 1 again. onAttach must run before onCreateView,
 * because mContext is read there.
 */
package mall.kotlin.com.bglstore.ui.fragment.OrderFragments

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.Event.CancelOrderEvent
import mall.kotlin.com.bglstore.Event.NeedPayToastEvent
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.presenter.NeedToPayOrderFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.NeedToPayOrderRvAdapter
import mall.kotlin.com.bglstore.widget.LoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NeedToPayOrderFragment :Fragment() {
    lateinit var mContext: Context
    lateinit var mLoadingDialog: LoadingDialog
    lateinit var rvNeedToPayOrderFragment: XRecyclerView
    lateinit var needToPayOrderFragmentPresenter: NeedToPayOrderFragmentPresenter
    lateinit var needToPayOrderRvAdapter: NeedToPayOrderRvAdapter//待付订单列表
    /**
     * Stays -1 when no userId is stored, and -1 is then passed to the presenter unchanged.
     */
    var userIdByPhone = -1
    var listData =ArrayList<NewTradeMaxPageList>()//数据源
    /**
     * Holds the last page requested, so load-more asks for current + 1.
     */
    var current = 1//初始分页页号
    lateinit var tvNoGoodsOrder: TextView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onCreateView can run again for the same fragment instance, and EventBus throws if a
        // subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mLoadingDialog = LoadingDialog(context)
        val view = LayoutInflater.from(activity as Context).inflate(R.layout.fragment_need_to_pay,null)
        rvNeedToPayOrderFragment = view.findViewById<XRecyclerView>(R.id.xrv_need_to_pay_fragment)
        //获取用户ID
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId",-1)
        tvNoGoodsOrder =view.findViewById(R.id.tv_no_goods_orders)
        //初始化recyclerview
        rvNeedToPayOrderFragment.layoutManager = LinearLayoutManager(activity as Context)
        rvNeedToPayOrderFragment.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        //刷新进度样式
        rvNeedToPayOrderFragment.setRefreshProgressStyle(17)
        rvNeedToPayOrderFragment.setLoadingMoreProgressStyle(4)
        needToPayOrderRvAdapter = NeedToPayOrderRvAdapter(activity as Context)
        rvNeedToPayOrderFragment.adapter = needToPayOrderRvAdapter
        //初始化presenter
        needToPayOrderFragmentPresenter = NeedToPayOrderFragmentPresenter(this)
        // Clearing stops a recreated view from appending the first page again on top of rows it
        // already holds.
        listData.clear()
        //请求待付款列表
        needToPayOrderFragmentPresenter.getUserTradeConditionList(1,10,userIdByPhone,"0","createTime",false)
        //XRecyclerView的分页监听
        rvNeedToPayOrderFragment.setLoadingListener(object :XRecyclerView.LoadingListener{
            override fun onRefresh() {
                listData.clear()
                needToPayOrderFragmentPresenter.getUserTradeConditionList(1,10,userIdByPhone,"0","createTime",false)
                // Refresh is marked complete as soon as the request is issued, not when its data
                // arrives.
                rvNeedToPayOrderFragment.refreshComplete()
                needToPayOrderRvAdapter.notifyDataSetChanged()
                // The request above uses a literal 1, so resetting current afterwards still keeps
                // the next load-more on page 2.
                current = 1
            }
            override fun onLoadMore() {
                // For example, after the first page current goes from 1 to 2, and page 2 is
                // requested.
                current += 1
                needToPayOrderFragmentPresenter.getUserTradeConditionList(current,10,userIdByPhone,"0","createTime",false)
                rvNeedToPayOrderFragment.loadMoreComplete()
                needToPayOrderRvAdapter.notifyDataSetChanged()
            }
        })
        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context!!
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * 接收请求数据并进行adpter的刷新
     */
    fun getNeedToPayDataSuccess(responselistdata: List<NewTradeMaxPageList>) {
        rvNeedToPayOrderFragment.visibility = View.VISIBLE
        listData.addAll(responselistdata)
        // The empty message depends on the accumulated list, so an empty later page does not show
        // it.
        if (listData.size==0){
            tvNoGoodsOrder.visibility = View.VISIBLE
            tvNoGoodsOrder.text="目前没有待付款的订单哦"
        }else{
            tvNoGoodsOrder.visibility = View.GONE
        }
        // Load-more stays on only while the last page came back full. For example, 10 rows already
        // held plus 7 received gives 17, but 7 < 10, so load-more is turned off.
        if (listData.size>=10&&responselistdata.size>=10){
            rvNeedToPayOrderFragment.setLoadingMoreEnabled(true)
        }else{
            rvNeedToPayOrderFragment.setLoadingMoreEnabled(false)
        }
        // The full accumulated list is passed on every call, not just the new page.
        needToPayOrderRvAdapter.setData(listData)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
    /**
     * eventBus NeedPayToastEvent 的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetToastMessage(message: NeedPayToastEvent){
                // This event reloads from page 1, dropping every page loaded so far.
                listData.clear()
                current = 1
                needToPayOrderFragmentPresenter.getUserTradeConditionList(1,10,userIdByPhone,"0","createTime",false)
    }
    /**
     * eventBus 订单取消的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCancelOrderMessage(message: CancelOrderEvent){
        listData.clear()
        current = 1
        // The dialog shows while the list is rebuilt after an order is cancelled.
        mLoadingDialog.setMessage("刷新中...")
        mLoadingDialog.show()
        needToPayOrderFragmentPresenter.getUserTradeConditionList(1,10,userIdByPhone,"0","createTime",false)
    }
    fun getDataFailed() {

    }
}
