/*
 * Shows a paged list of withdrawal records for the store taken from the hosting
 * MyWithdrawActivity, fetched through WithdrawRecordFragmentPresenter. onResume and
 * pull-to-refresh reset the page counter and clear listData before asking for page one, while
 * load-more raises the counter and asks for the next page. The presenter answers through
 * getWithdrawRecordListSuccess, which appends to listData and hands the whole list to the adapter,
 * or through getWithdrawRecordListFailed, which rolls the counter back. listData and current are
 * the state these paths share.
 */
package mall.kotlin.com.bglstore.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jcodecraeer.xrecyclerview.XRecyclerView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.WithdrawPageList
import mall.kotlin.com.bglstore.presenter.WithdrawRecordFragmentPresenter
import mall.kotlin.com.bglstore.ui.activity.MyWithdrawActivity
import mall.kotlin.com.bglstore.ui.adapter.WithdrawRecordFragmentRvAdapter

class WithdrawRecordFragment : Fragment() {
    lateinit var mContext: Context
    lateinit var withdrawRecordFragmentPresenter: WithdrawRecordFragmentPresenter
    /**
     * Number of the last requested page, starting at 1; load-more raises it and a failed request
     * lowers it again.
     */
    var current: Int = 1
    var storeId = -1
    /**
     * Holds every page received since the last reset; the adapter is always given this full list.
     */
    var listData: ArrayList<WithdrawPageList> = ArrayList()
    var userIdByphone: Int = -1
    lateinit var headerView: View
    lateinit var xrvWithdrawRecordFragment: XRecyclerView
    lateinit var withdrawRecordFragmentRvAdapter: WithdrawRecordFragmentRvAdapter
    lateinit var noRecordTv: TextView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The host activity must be MyWithdrawActivity, otherwise this cast throws.
        storeId = (context as MyWithdrawActivity).storeId
        val view = View.inflate(activity, R.layout.fragment_withdraw_record, null)
        noRecordTv = view.findViewById(R.id.tv_no_record)
        // mContext is set in onAttach, which runs before onCreateView, so it is ready here; a
        // missing key gives -1.
        userIdByphone = mContext.getSharedPreferences("userInfoByPhone", Context
                .MODE_PRIVATE).getInt("userId", -1)
        xrvWithdrawRecordFragment = view.findViewById(R.id.xrv_fragment_withdraw_record)
        //设置布局管理器
        xrvWithdrawRecordFragment.layoutManager = LinearLayoutManager(activity)
        xrvWithdrawRecordFragment.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        xrvWithdrawRecordFragment.setRefreshProgressStyle(22)
        xrvWithdrawRecordFragment.setLoadingMoreProgressStyle(22)
        withdrawRecordFragmentRvAdapter = WithdrawRecordFragmentRvAdapter(activity)
        xrvWithdrawRecordFragment.adapter = withdrawRecordFragmentRvAdapter
        withdrawRecordFragmentPresenter = WithdrawRecordFragmentPresenter(this)
        headerView = LayoutInflater.from(mContext).inflate(R.layout.headerview_withdraw_record, container, false)
        xrvWithdrawRecordFragment.addHeaderView(headerView)

        xrvWithdrawRecordFragment.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {

                // The request is sent after a 2000 ms delay, and loadMoreComplete and
                // notifyDataSetChanged run as soon as it is sent, before the presenter replies.
                Handler().postDelayed({
                    current++
                    withdrawRecordFragmentPresenter.getWithdrawRecordList(1, 1, current, 10, "w.create_time", false, storeId)
                    xrvWithdrawRecordFragment.loadMoreComplete()
                    withdrawRecordFragmentRvAdapter.notifyDataSetChanged()

                }, 2000)
            }

            override fun onRefresh() {

                Handler().postDelayed({
                    // Clearing first lets the success callback put page one into an empty list
                    // instead of duplicating rows, and resetting current makes the next load-more
                    // ask for page 2.
                    listData.clear()
                    withdrawRecordFragmentPresenter.getWithdrawRecordList(1, 1, 1, 10, "w.create_time", false, storeId)
                    xrvWithdrawRecordFragment.refreshComplete()
                    withdrawRecordFragmentRvAdapter.notifyDataSetChanged()
                    current = 1
                }, 2000)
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
        // Reloads from page one on every resume, so returning to the screen discards any earlier
        // pages.
        listData.clear()
        current = 1
        Log.d("storeId", storeId.toString())
        withdrawRecordFragmentPresenter.getWithdrawRecordList(1, 1, 1, 10, "w.create_time", false, storeId)


    }

    fun getWithdrawRecordListSuccess(data: List<WithdrawPageList>) {
        listData.addAll(data)
        // The empty check uses the accumulated list, so an empty later page does not bring up the
        // no-record text.
        if (listData.size == 0) {
            noRecordTv.visibility = View.VISIBLE
            headerView.visibility = View.GONE
        } else {
            headerView.visibility = View.VISIBLE
            noRecordTv.visibility = View.GONE
        }
        // Load-more stays on only while pages come back full at the page size of 10: a first page
        // of 10 enables it, and a following page of 4 gives 14 rows but turns it off.
        if (listData.size >= 10 && data.size >= 10) {
            xrvWithdrawRecordFragment.setLoadingMoreEnabled(true)
        } else {

            xrvWithdrawRecordFragment.setLoadingMoreEnabled(false)
        }
        withdrawRecordFragmentRvAdapter.setData(listData)
    }

    fun getWithdrawRecordListFailed() {
        // Undoes the increment from onLoadMore so a retry asks for the same page; current never
        // drops below 1.
        if (current > 1) {
            current--
        }
    }
}
