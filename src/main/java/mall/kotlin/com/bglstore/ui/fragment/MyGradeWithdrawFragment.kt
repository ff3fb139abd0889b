/*
 * Shows a user's paged withdrawal history in a pull-to-refresh list with a header row. onAttach
 * stores the context that onCreateView needs. onResume and the loading listener ask the presenter
 * for pages of 10, and the presenter answers through getHigherWithdrawHistorySuccess. That method
 * appends each page to listData and hands the whole list to the adapter, while current tracks the
 * last page requested.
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
import mall.kotlin.com.bglstore.model.net.response.HigherWithdrawHistoryPageList
import mall.kotlin.com.bglstore.presenter.MyGradeWithdrawFrgPresenter
import mall.kotlin.com.bglstore.ui.adapter.MyGradeWithdrawFragmentRvAdapter

class MyGradeWithdrawFragment:Fragment() {
    lateinit var mContext: Context
    lateinit var xRvMyGradeWithdrawFragment: XRecyclerView
    /**
     * Holds every page received since the last reset; onResume and onRefresh clear it before
     * asking for page 1, so new results replace the old list instead of being appended to it.
     */
    var listData = ArrayList<HigherWithdrawHistoryPageList>()
    lateinit var myGradeWithdrawFrgPresenter: MyGradeWithdrawFrgPresenter
    lateinit var myGradeWithdrawFragmentRvAdapter: MyGradeWithdrawFragmentRvAdapter
    lateinit var noRecordTv: TextView
    lateinit var headerView: View
    /**
     * Last page number requested, counted from 1.
     */
    var current = 1
    var userId: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val sp = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        // If no userId was stored, -1 is used and passed to the presenter as it is.
        userId = sp.getInt("userId", -1)
        var view = View.inflate(activity, R.layout.fragment_my_grade_withdraw, null)
        noRecordTv = view.findViewById(R.id.tv_no_record) as TextView
        xRvMyGradeWithdrawFragment = view.findViewById(R.id.xrv_my_grade_withdraw) as XRecyclerView
        var layoutManager = LinearLayoutManager(activity)
        xRvMyGradeWithdrawFragment.setLayoutManager(layoutManager)
        myGradeWithdrawFrgPresenter = MyGradeWithdrawFrgPresenter(this)
        myGradeWithdrawFragmentRvAdapter = MyGradeWithdrawFragmentRvAdapter(activity)
        xRvMyGradeWithdrawFragment.setAdapter(myGradeWithdrawFragmentRvAdapter)
        xRvMyGradeWithdrawFragment.setLoadingMoreProgressStyle(22);
        xRvMyGradeWithdrawFragment.setPullRefreshEnabled(true)//如果下拉刷新使用自带头部则用true 使用自定义头布局为false
        xRvMyGradeWithdrawFragment.setRefreshProgressStyle(22);
        xRvMyGradeWithdrawFragment.getDefaultRefreshHeaderView().setRefreshTimeVisible(true)//设置上次刷新时间是否可见 默认false
        //header不为空
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_view_my_grade_withdraw, container, false)
        xRvMyGradeWithdrawFragment.addHeaderView(headerView)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        xRvMyGradeWithdrawFragment.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                Handler().postDelayed({
                    // The increment happens before the call, so with current at 1 this asks for
                    // page 2 and leaves current at 2.
                    myGradeWithdrawFrgPresenter.getHigherWithdrawHistory(userId, ++current, 10)
                    xRvMyGradeWithdrawFragment.loadMoreComplete()
                    myGradeWithdrawFragmentRvAdapter.notifyDataSetChanged()
                }, 2000)
            }

            override fun onRefresh() {
                Handler().postDelayed({
                    listData.clear()
                    myGradeWithdrawFrgPresenter.getHigherWithdrawHistory(userId, 1, 10)
                    xRvMyGradeWithdrawFragment.refreshComplete()
                    myGradeWithdrawFragmentRvAdapter.notifyDataSetChanged()
                    // Reset after the page-1 request so the next load-more asks for page 2.
                    current = 1
                }, 2000)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        listData.clear()
        current = 1
        // Runs on every return to the fragment, so the list is rebuilt from page 1 each time.
        myGradeWithdrawFrgPresenter.getHigherWithdrawHistory(userId, 1, 10)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // onCreateView reads mContext for SharedPreferences and the header inflater, so this
        // assignment must happen before it.
        this.mContext =context!!
    }

    fun getHigherWithdrawHistorySuccess(data: List<HigherWithdrawHistoryPageList>) {
        listData.addAll(data)
        // Tests the accumulated list, not the new page, so an empty later page keeps the header
        // visible.
        if(listData.size==0){
            noRecordTv.visibility=View.VISIBLE
            headerView.visibility=View.GONE
        }else{
            headerView.visibility=View.VISIBLE
            noRecordTv.visibility=View.GONE
        }
        // Load-more stays on only while the latest page is full and the total is at least 10; for
        // example, pages of 10 then 4 enable it after the first and disable it after the second.
        if(!(data.size<10 || listData.size<10)){
            xRvMyGradeWithdrawFragment.setLoadingMoreEnabled(true)
        }else{
            xRvMyGradeWithdrawFragment.setLoadingMoreEnabled(false)
        }
        // The adapter always receives the full accumulated list, not just the latest page.
        myGradeWithdrawFragmentRvAdapter.setData(listData)
    }

    fun getHigherWithdrawHistoryFailed() {

    }
}
