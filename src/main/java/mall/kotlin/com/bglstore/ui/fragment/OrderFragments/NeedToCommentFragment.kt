/*
 * Shows the user's orders from NeedToCommentFragmentPresenter as a paged list with
 * pull-to-refresh, requesting status "2" sorted by "createTime", 10 per page. onAttach stores the
 * context, then onCreateView reads the user id, builds the list and adapter, and asks for page 1.
 * Refresh, load-more and a CommentSuccessEvent all repeat the same presenter call. getDataSuccess
 * appends each returned page to listData, sets the empty text and load-more, and gives the adapter
 * the whole list.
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

import mall.kotlin.com.bglstore.Event.CommentSuccessEvent
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.presenter.NeedToCommentFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.NeedToCommentOrderRvAdapter
import mall.kotlin.com.bglstore.widget.LoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NeedToCommentFragment : Fragment() {
    lateinit var mContext: Context
    /**
     * Stays -1 when no "userId" is stored in shared preferences, since -1 is also the default
     * passed to getInt.
     */
    var userIdByPhone = -1
    var listData = ArrayList<NewTradeMaxPageList>()
    /**
     * Last page requested. It is reset to 1 by refresh and by a comment event, and raised before
     * each load-more request.
     */
    var current = 1
    lateinit var mLoadingDialog: LoadingDialog

    lateinit var rvNeedToPayOrderFragment: XRecyclerView
    lateinit var needToPayOrderRvAdapter: NeedToCommentOrderRvAdapter
    lateinit var needToPayOrderFragmentPresenter: NeedToCommentFragmentPresenter

    lateinit var tvNoGoodsOrder: TextView
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        //渲染view
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_need_to_pay, null)
        // Relies on onAttach having already set the lateinit mContext.
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        // onCreateView can run again while the fragment lives, and EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        //load加载圈
        mLoadingDialog = LoadingDialog(context)
        //找到控件
        rvNeedToPayOrderFragment = inflate.findViewById(R.id.xrv_need_to_pay_fragment)
        tvNoGoodsOrder = inflate.findViewById<TextView>(R.id.tv_no_goods_orders)
        //设置布局管理器
        rvNeedToPayOrderFragment.layoutManager = LinearLayoutManager(mContext)
        rvNeedToPayOrderFragment.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        rvNeedToPayOrderFragment.setRefreshProgressStyle(17)
        rvNeedToPayOrderFragment.setLoadingMoreProgressStyle(4)

        //设置适配器
        needToPayOrderRvAdapter = NeedToCommentOrderRvAdapter(mContext)
        rvNeedToPayOrderFragment.adapter = needToPayOrderRvAdapter
        needToPayOrderFragmentPresenter = NeedToCommentFragmentPresenter(this)
        // Empties any rows kept from an earlier view, so page 1 is not appended onto old data.
        listData.clear()
        needToPayOrderFragmentPresenter.getUserTradeConditionList(1, 10, userIdByPhone, "2", "createTime", false)

        rvNeedToPayOrderFragment.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                listData.clear()
                needToPayOrderFragmentPresenter.getUserTradeConditionList(1, 10, userIdByPhone, "2", "createTime", false)
                // The refresh header closes as soon as the request is issued, not when results
                // reach getDataSuccess.
                rvNeedToPayOrderFragment.refreshComplete()
                needToPayOrderRvAdapter.notifyDataSetChanged()
                current = 1
            }

            override fun onLoadMore() {
                // Pre-increment: with current at 1, page 2 is requested and current becomes 2.
                needToPayOrderFragmentPresenter.getUserTradeConditionList(++current, 10, userIdByPhone, "2", "createTime", false)
                rvNeedToPayOrderFragment.loadMoreComplete()
                needToPayOrderRvAdapter.notifyDataSetChanged()
            }
        })
        return inflate
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            //必须注销,否则销毁后还是可以收到消息
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * MAIN mode runs this on the UI thread, so it can show the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: CommentSuccessEvent) {
        listData.clear()
        current = 1
        mLoadingDialog.setMessage("刷新中...")
        mLoadingDialog.show()
        needToPayOrderFragmentPresenter.getUserTradeConditionList(1, 10, userIdByPhone, "2", "createTime", false)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws if the context passed in is null.
        this.mContext = context!!
    }

    fun getDataSuccess(responselistdata: MutableList<NewTradeMaxPageList>) {
        listData.addAll(responselistdata)
        if (listData.size == 0) {
            tvNoGoodsOrder.setVisibility(View.VISIBLE)
            tvNoGoodsOrder.setText("目前还没有待评价的订单哦")
        } else {
            tvNoGoodsOrder.setVisibility(View.GONE)
        }
        // Example: page 1 returns 10 rows, so load-more turns on; page 2 returns 4, so it turns
        // off. A last page of exactly 10 leaves it on for one more request.
        if (listData.size >= 10 && responselistdata.size >= 10) {
            rvNeedToPayOrderFragment.setLoadingMoreEnabled(true)
        } else {
            rvNeedToPayOrderFragment.setLoadingMoreEnabled(false)
        }
        // Passes the full accumulated list each time, not just the new page.
        needToPayOrderRvAdapter.setData(listData)
    }

    /**
     * Failures change nothing: the list, empty text and load-more state stay as they were.
     */
    fun getDataFailed() {
    }
}
