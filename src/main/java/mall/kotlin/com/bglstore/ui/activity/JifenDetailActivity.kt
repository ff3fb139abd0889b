/*
 * Shows the user's point history as a paged list with pull-to-refresh and load-more. onCreate
 * reads the user id from shared preferences, creates the presenter, wires the list listeners and
 * requests page 1 with 10 items. The presenter answers through getUserPointHistorySuccess or
 * getUserPointHistoryFailed. listData accumulates pages and is handed to the adapter, while
 * current holds the last requested page number.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import com.jcodecraeer.xrecyclerview.XRecyclerView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.UserHistoryPointPageList
import mall.kotlin.com.bglstore.presenter.JifenDetailActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.JifenDetailActivityAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * 注释：(积分的详情页)
 */
class JifenDetailActivity : BaseActivity() {
    lateinit var xrvJifen: XRecyclerView
    lateinit var jifenDetailActivityAdapter: JifenDetailActivityAdapter
    /**
     * Stays -1 when no userId is stored under "userInfoByPhone", and is then sent to the presenter
     * unchanged.
     */
    var userIdByPhone: Int = -1
    var listData: ArrayList<UserHistoryPointPageList> = ArrayList()
    lateinit var jifenDetailActivityPresenter: JifenDetailActivityPresenter
    /**
     * Starts at 1, goes up on each load-more and is rolled back when a request fails.
     */
    var current = 1
    override fun getContentViewId(): Int = R.layout.act_jifen_detail
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        userIdByPhone = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        jifenDetailActivityPresenter = JifenDetailActivityPresenter(this@JifenDetailActivity)
        //下拉加载
        xrvJifen!!.setRefreshProgressStyle(22)
        xrvJifen!!.setLoadingMoreProgressStyle(22)
        xrvJifen!!.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                Handler().postDelayed({
                    // Refresh empties the list and restarts at page 1 after a 1000 ms delay, so
                    // the next success callback rebuilds the list from scratch.
                    listData!!.clear()
                    current = 1
                    jifenDetailActivityPresenter.getUserPointHistory(userIdByPhone, 1, 10)
                    xrvJifen!!.refreshComplete()
                    jifenDetailActivityAdapter!!.notifyDataSetChanged()
                }, 1000)  //refresh data here
            }

            override fun onLoadMore() {
                Handler().postDelayed({
                    // The prefix increment requests the next page, so after page 1 this asks for
                    // page 2.
                    jifenDetailActivityPresenter.getUserPointHistory(userIdByPhone, ++current, 10)
                    xrvJifen!!.loadMoreComplete()
                    jifenDetailActivityAdapter!!.notifyDataSetChanged()
                }, 1000)  //add more data here
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        // Clears listData so the first result is not appended to old entries.
        listData!!.clear()
        jifenDetailActivityPresenter.getUserPointHistory(userIdByPhone, 1, 10)
    }

    override fun initDatas() {
    }

    override fun initViews() {
        xrvJifen = findViewById(R.id.xrv_jifen_detail)
        xrvJifen!!.layoutManager = LinearLayoutManager(mContext)
        xrvJifen!!.defaultRefreshHeaderView.setRefreshTimeVisible(true)
    }

    override fun initEvents() {
        jifenDetailActivityAdapter = JifenDetailActivityAdapter(mContext)
        xrvJifen!!.adapter = jifenDetailActivityAdapter
    }

    fun getUserPointHistorySuccess(data: List<UserHistoryPointPageList>) {
        listData!!.addAll(data)
        // Load-more stays on only when the list holds at least 10 items and this page came back
        // full. For example, a second page of 7 items turns it off.
        if (listData!!.size >= 10 && data.size >= 10) {
            xrvJifen!!.setLoadingMoreEnabled(true)
        } else {
            xrvJifen!!.setLoadingMoreEnabled(false)
        }
        jifenDetailActivityAdapter!!.setData(listData!!)
        jifenDetailActivityAdapter!!.notifyDataSetChanged()
    }

    fun getUserPointHistoryFailed() {
        // Undoing the increment makes the next load-more ask for the same page again, and current
        // never drops below 1.
        if (current > 1) {
            current--
        }
    }
}
