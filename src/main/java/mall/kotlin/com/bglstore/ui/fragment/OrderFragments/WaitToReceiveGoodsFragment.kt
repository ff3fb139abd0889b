/*
 * Shows the signed-in user's orders as a paged list in an XRecyclerView, ten per request.
 * onCreateView reads the user id from shared preferences, builds the list and asks the presenter
 * for page 1. Pull-to-refresh and load-more ask for further pages. getDataSuccess appends each
 * page to listData, shows or hides the empty message, turns load-more on or off and passes the
 * list to the adapter. A ConfirmReceiveEvent on EventBus reloads the list from page 1.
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

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.event.ConfirmReceiveEvent
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.presenter.WaitToReceiveGoodsFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.WaitToReceiveGoodsOrderRvAdapter
import mall.kotlin.com.bglstore.widget.LoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WaitToReceiveGoodsFragment : Fragment(){
    lateinit var rvNeedToPayOrderFragment: XRecyclerView
    lateinit var needToPayOrderRvAdapter: WaitToReceiveGoodsOrderRvAdapter
    lateinit var needToPayOrderFragmentPresenter: WaitToReceiveGoodsFragmentPresenter
    lateinit var mLoadingDialog: LoadingDialog
    /**
     * -1 means no id is stored, matching the default passed to getInt when the preference is read.
     */
    var userIdByPhone = -1
    /**
     * Holds every page received since the last reset; each reload from page 1 clears it first so
     * rows are not duplicated.
     */
    var listData = ArrayList<NewTradeMaxPageList>()
    /**
     * Last page number requested; onLoadMore pre-increments it, so the first load-more after a
     * reset asks for page 2.
     */
    var current = 1
    lateinit var mContext : Context
    lateinit var tvNoGoodsOrder : TextView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this)
        }
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_need_to_pay, null)
        // mContext is set in onAttach, which Android calls before onCreateView, so it is
        // initialized here.
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        mLoadingDialog = LoadingDialog(context)
        rvNeedToPayOrderFragment = view.findViewById(R.id.xrv_need_to_pay_fragment)
        tvNoGoodsOrder = view.findViewById(R.id.tv_no_goods_orders)
        rvNeedToPayOrderFragment.layoutManager = LinearLayoutManager(activity)
        //设置刷新样式
        rvNeedToPayOrderFragment.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        rvNeedToPayOrderFragment.setRefreshProgressStyle(17)
        rvNeedToPayOrderFragment.setLoadingMoreProgressStyle(4)
        needToPayOrderRvAdapter = WaitToReceiveGoodsOrderRvAdapter(activity)
        rvNeedToPayOrderFragment.adapter = needToPayOrderRvAdapter
        needToPayOrderFragmentPresenter = WaitToReceiveGoodsFragmentPresenter(this)
        listData.clear()
        mLoadingDialog.setMessage("加载中...")
        mLoadingDialog.show()
        needToPayOrderFragmentPresenter.getUserTradeConditionList(1, 10, userIdByPhone, "1", "createTime", false)
        rvNeedToPayOrderFragment.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mLoadingDialog.setMessage("加载中...")
                mLoadingDialog.show()
                // After the first load current is 1, so this requests page 2 and leaves current at
                // 2.
                needToPayOrderFragmentPresenter.getUserTradeConditionList(++current, 10, userIdByPhone, "1", "createTime", false)
                rvNeedToPayOrderFragment.loadMoreComplete()
                needToPayOrderRvAdapter.notifyDataSetChanged()
            }

            override fun onRefresh() {
                //下拉刷新
                listData.clear()
                mLoadingDialog.setMessage("加载中...")
                mLoadingDialog.show()
                needToPayOrderFragmentPresenter.getUserTradeConditionList(1, 10, userIdByPhone, "1", "createTime", false)
                rvNeedToPayOrderFragment.refreshComplete()
                needToPayOrderRvAdapter.notifyDataSetChanged()
                // Reset after the request so that the next load-more asks for page 2 again.
                current = 1
            }
        })
        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context!!
    }

    /**
     * Appends rather than replaces, so a caller that wants a fresh list must clear listData before
     * requesting page 1.
     */
    fun getDataSuccess(responselistdata: List<NewTradeMaxPageList>) {
        listData.addAll(responselistdata!!)
        if (listData.size == 0) {
            tvNoGoodsOrder.visibility = View.VISIBLE
            tvNoGoodsOrder.text = "目前没有待收货的宝贝哦"
        } else {
            tvNoGoodsOrder.visibility = View.GONE
        }
        // Load-more stays on only when the latest page was full. A first page of 10 turns it on;
        // 20 rows total with a last page of 7 turns it off.
        if (listData.size >= 10 && responselistdata?.size!! >= 10) {
            rvNeedToPayOrderFragment.isLoadingMoreEnabled = true
        } else {
            rvNeedToPayOrderFragment.isLoadingMoreEnabled = false
        }
        // Passes the whole accumulated list, not just the new page.
        needToPayOrderRvAdapter.setData(listData)
    }

    fun getDataFailed() {

    }
    override fun onResume() {
        super.onResume()

    }
    override fun onDestroy() {
        // Unregistering only when registered matches the guarded register in onCreateView, so the
        // two calls stay paired.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()

    }
    // 收到确认收货消息后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: ConfirmReceiveEvent) {
        listData.clear()
        current = 1
        mLoadingDialog.setMessage("刷新中...")
        mLoadingDialog.show()
        needToPayOrderFragmentPresenter.getUserTradeConditionList(1, 10, userIdByPhone, "1", "createTime", false)
    }
}
