/*
 * Shows a user's invite withdrawal records as a paged list that loads ten rows at a time. The user
 * id comes from the "userInfoByPhone" preferences and goes to the presenter with each page
 * request. The presenter's results return through getInviteWithdrawRecordSuccess, which appends
 * them to listData and hands the whole list to the adapter. Pull-to-refresh resets to page 1, and
 * load-more asks for the next page. onAttach must run before onCreateView, because mContext is
 * only set there.
 */
package mall.kotlin.com.bglstore.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jcodecraeer.xrecyclerview.XRecyclerView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.JobWithdrawOrderDetailPageList
import mall.kotlin.com.bglstore.presenter.MyInviteWithdrawRecordFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.XRvInviteWithdrawRecordFragmentAdapter

class MyInviteWithdrawRecordFragment : Fragment() {
    lateinit var mContext: Context
    lateinit var myInviteWithdrawRecordFragmentPresenter: MyInviteWithdrawRecordFragmentPresenter
    lateinit var noRecordTv: TextView
    lateinit var xRvInviteWithdrawRecordFragment: XRecyclerView
    lateinit var xRvInviteWithdrawRecordFragmentAdapter: XRvInviteWithdrawRecordFragmentAdapter
    /**
     * Holds the rows from every page loaded so far; only a refresh or a new view clears it.
     */
    var listData = ArrayList<JobWithdrawOrderDetailPageList>()
    /**
     * The last page number requested, starting at 1.
     */
    var current: Int = 1
    lateinit var headerView: View
    /**
     * Stays -1 when no userId is stored, and -1 is then sent to the presenter as is.
     */
    var userIdByPhone = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var mView = View.inflate(mContext, R.layout.frg_my_invite_withdraw, null)
        myInviteWithdrawRecordFragmentPresenter = MyInviteWithdrawRecordFragmentPresenter(this)
        noRecordTv = mView.findViewById(R.id.tv_no_invite_income_record)
        xRvInviteWithdrawRecordFragment = mView.findViewById(R.id.xrv_invite_withdraw_record)
        xRvInviteWithdrawRecordFragment!!.layoutManager = LinearLayoutManager(activity)
        xRvInviteWithdrawRecordFragmentAdapter = XRvInviteWithdrawRecordFragmentAdapter(activity)
        xRvInviteWithdrawRecordFragment!!.adapter = xRvInviteWithdrawRecordFragmentAdapter
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_invite_record, container, false)
        //获取用户id
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
                .getInt("userId", -1)
        xRvInviteWithdrawRecordFragment.addHeaderView(headerView)
        //一次都加载十条数据
        listData.clear()
        current = 1
        myInviteWithdrawRecordFragmentPresenter.getInviteWithdrawRecord(1, 10, userIdByPhone)
        xRvInviteWithdrawRecordFragment!!.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                Handler().postDelayed({
                    // The pre-increment moves current to the next page before the call, so after
                    // the first load it requests page 2.
                    myInviteWithdrawRecordFragmentPresenter.getInviteWithdrawRecord(++current, 10, userIdByPhone)
                    xRvInviteWithdrawRecordFragment.loadMoreComplete()
                    xRvInviteWithdrawRecordFragmentAdapter.notifyDataSetChanged()
                }, 1000)
            }

            override fun onRefresh() {
                Handler().postDelayed({
                    // Clearing first makes the new page 1 replace the old rows instead of being
                    // added after them.
                    listData.clear()
                    current = 1
                    myInviteWithdrawRecordFragmentPresenter.getInviteWithdrawRecord(1, 10, userIdByPhone)
                    xRvInviteWithdrawRecordFragment.refreshComplete()
                    xRvInviteWithdrawRecordFragmentAdapter.notifyDataSetChanged()
                }, 1000)
            }
        })
        return mView
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context!!
    }

    /**
     * Called by the presenter with one page of results, which is added to the rows already loaded.
     */
    fun getInviteWithdrawRecordSuccess(data: List<JobWithdrawOrderDetailPageList>) {
        //本次返回不足十条时说明没有更多数据，就不再加载更多
        listData.addAll(data)
        if (listData.size == 0) {
            noRecordTv!!.visibility = View.VISIBLE
            headerView.visibility = View.GONE
        } else {
            noRecordTv!!.visibility = View.GONE
            headerView.visibility = View.VISIBLE
        }
        // Load-more stays on only while the latest page was full: a first page of 10 enables it,
        // and a page of 7 or 0 turns it off.
        if (listData.size >= 10 && data.size >= 10)
            xRvInviteWithdrawRecordFragment.setLoadingMoreEnabled(true)
        else xRvInviteWithdrawRecordFragment.setLoadingMoreEnabled(false)
        xRvInviteWithdrawRecordFragmentAdapter.setData(listData)
    }

    fun getInviteWithdrawRecordFailed() {

    }

}
