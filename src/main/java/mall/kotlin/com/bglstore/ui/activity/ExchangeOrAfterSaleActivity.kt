/*
 * Shows the user's refund records in an XRecyclerView with pull-to-refresh and load-more, ten per
 * page sorted by "createTime". onResume reads the user id from shared preferences, clears the list
 * and asks the presenter for page 1. getDataSuccess appends each page to listData, the list handed
 * to the adapter. The refresh and load-more listeners post delayed requests that reset or advance
 * the shared page counter. initData must run in onCreate first, because onResume uses the
 * presenter it creates.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.RefundPageList
import mall.kotlin.com.bglstore.presenter.ExchangeOrAfterSaleActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.ExchangeOrAfterSaleActivityRvAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

class ExchangeOrAfterSaleActivity : BaseActivity() {
    lateinit var rvExchangeOrAfterSaleActivity: XRecyclerView
    /**
     * Every fetched page is appended here, and the list is cleared before each reload from page 1.
     */
    var listData = ArrayList<RefundPageList>()
    /**
     * Holds the last requested page, starting at 1; load-more pre-increments it, so the first
     * load-more asks for page 2.
     */
    var current: Int = 1
    /**
     * -1 is the fallback when no "userId" is stored; onResume overwrites it before the first
     * request.
     */
    var userIdByPhone = -1
    lateinit var exchangeOrAfterSaleActivityPresenter: ExchangeOrAfterSaleActivityPresenter
    lateinit var exchangeOrAfterSaleActivityRvAdapter: ExchangeOrAfterSaleActivityRvAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        val backToMineFragment = findViewById<ImageView>(R.id.back_to_mine_fragment)
        backToMineFragment.setOnClickListener { onBackPressed() }
        initData()
    }

    private fun initData() {
        rvExchangeOrAfterSaleActivity = findViewById(R.id.rv_exchange_or_after_sale)
        rvExchangeOrAfterSaleActivity.setPullRefreshEnabled(true)
        rvExchangeOrAfterSaleActivity.setLoadingMoreEnabled(true)
        // XRecyclerView progress style ids
        rvExchangeOrAfterSaleActivity.setRefreshProgressStyle(4)
        rvExchangeOrAfterSaleActivity.setLoadingMoreProgressStyle(17)
        rvExchangeOrAfterSaleActivity.layoutManager = LinearLayoutManager(this)
        exchangeOrAfterSaleActivityPresenter = ExchangeOrAfterSaleActivityPresenter(this)
        rvExchangeOrAfterSaleActivity.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Runs 2000 ms after the pull. The list is cleared so page 1 replaces the old rows
                // rather than extending them, and current is reset so the next load-more asks for
                // page 2.
                Handler().postDelayed(Runnable {
                    listData.clear()
                    exchangeOrAfterSaleActivityPresenter.getExchangeOrAfterSalePage(
                        1,
                        10,
                        userIdByPhone, "createTime", false
                    )
                    exchangeOrAfterSaleActivityRvAdapter.notifyDataSetChanged()
                    rvExchangeOrAfterSaleActivity.refreshComplete()
                    current = 1
                }, 2000)
            }

            override fun onLoadMore() {
                Handler().postDelayed(Runnable {
                    // Increments before the call, so current 2 becomes 3 and page 3 is requested.
                    exchangeOrAfterSaleActivityPresenter.getExchangeOrAfterSalePage(
                        ++current,
                        10,
                        userIdByPhone, "createTime", false
                    )
                    exchangeOrAfterSaleActivityRvAdapter.notifyDataSetChanged()
                    rvExchangeOrAfterSaleActivity.loadMoreComplete()
                }, 2000)
            }
        })

        exchangeOrAfterSaleActivityRvAdapter = ExchangeOrAfterSaleActivityRvAdapter(this)
        rvExchangeOrAfterSaleActivity.adapter = exchangeOrAfterSaleActivityRvAdapter
        exchangeOrAfterSaleActivityRvAdapter.setData(listData)
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume so the request uses the currently stored user. Coming back to this
        // screen resets the list and page and reloads from page 1.
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt(
            "userId",
            -1
        )
        listData.clear()
        current = 1
        exchangeOrAfterSaleActivityPresenter.getExchangeOrAfterSalePage(
            1,
            10,
            userIdByPhone, "createTime", false
        )
    }


    fun getDataSuccess(responseList: List<RefundPageList>) {
        listData.addAll(responseList)
        // A page shorter than 10 is taken as the last one, so load-more is switched off. For
        // example, a page of 7 rows disables it, while a full page of 10 after earlier pages keeps
        // it on.
        if (listData.size < 10 || responseList.size < 10) {
            rvExchangeOrAfterSaleActivity.setLoadingMoreEnabled(false)
            rvExchangeOrAfterSaleActivity.setPullRefreshEnabled(true)
            rvExchangeOrAfterSaleActivity.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        } else {
            rvExchangeOrAfterSaleActivity.setLoadingMoreEnabled(true)
            rvExchangeOrAfterSaleActivity.setPullRefreshEnabled(true)
        }
        // Gives the adapter the updated list after each append. refreshComplete then ends any
        // running pull-to-refresh indicator.
        exchangeOrAfterSaleActivityRvAdapter.setData(listData)
        rvExchangeOrAfterSaleActivity.refreshComplete()
    }

    fun getDataFailed() {
    }

    override fun getContentViewId(): Int = R.layout.activity_exchange_or_after_sale

    override fun initViews() {
    }

    override fun initDatas() {
    }

    override fun initEvents() {
    }
}
