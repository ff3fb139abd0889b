/*
 * Shows a list of news articles that supports pull-to-refresh and load-more. Requests go through a
 * presenter that is given this fragment. Batches passed to onNewsSuccess are appended to listData,
 * which then decides whether load-more stays on. The current field holds the page number sent with
 * each request. The listener's delayed callbacks use the adapter and presenter, which are assigned
 * later in onCreateView.
 */
package mall.kotlin.com.bglstore.ui.fragment.NewsFragmentDetailsFragment

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jcodecraeer.xrecyclerview.XRecyclerView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NewsArticle
import mall.kotlin.com.bglstore.presenter.NewsPresenter.NewsHowToOpenStoreFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.NewsColumnShowRvAdapter

class OpenShowFragment: Fragment() {
    lateinit var rvOpenShow : XRecyclerView
    /**
     * This list collects every article received since the last refresh, and the whole list is
     * handed to the adapter each time.
     */
    var listData: ArrayList<NewsArticle> = ArrayList()
    lateinit var openShowRvAdapter : NewsColumnShowRvAdapter



    /**
     * This is the page number last requested. It is 1 after creation or refresh. Load-more
     * increments it before sending, so the first load-more asks for page 2.
     */
    var current = 1

    lateinit var newsOpenShowFragmentPresenter: NewsHowToOpenStoreFragmentPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.fragment_openshow, null)
        rvOpenShow = view.findViewById(R.id.rv_openShow)

        rvOpenShow.layoutManager = LinearLayoutManager(activity)
        //设置xrecycleview下拉刷新上拉加载更多
        rvOpenShow.setLoadingMoreEnabled(true)
        rvOpenShow.setPullRefreshEnabled(true)
        //进行下拉刷新头布局的显示时间
        (rvOpenShow.defaultRefreshHeaderView).setRefreshTimeVisible(true)
        //设置刷新样式
        rvOpenShow.setRefreshProgressStyle(22)
        rvOpenShow.setLoadingMoreProgressStyle(22)

        rvOpenShow.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {

                // This runs on the creating thread's looper after 2000 ms. listData is cleared
                // first, so the new first page replaces the list instead of extending it.
                Handler().postDelayed({
                    listData.clear()
                    current = 1
                    newsOpenShowFragmentPresenter.getNewsInfo(1,
                            1,
                            10,
                            "",
                            3,
                            "create_time",
                            "false")


                    rvOpenShow.refreshComplete()
                    openShowRvAdapter.notifyDataSetChanged()
                }, 2000)

            }

            override fun onLoadMore() {

                Handler().postDelayed({
                    // current is incremented before the call, so each load-more asks for the next
                    // page after the last one requested.
                    newsOpenShowFragmentPresenter.getNewsInfo(1,
                            ++current,
                            10,
                            "",
                            3,
                            "create_time",
                            "false")

                    rvOpenShow.loadMoreComplete()
                    openShowRvAdapter.notifyDataSetChanged()
                }, 2000)
            }
        })

        openShowRvAdapter = NewsColumnShowRvAdapter(activity)
        rvOpenShow.adapter = openShowRvAdapter


        newsOpenShowFragmentPresenter = NewsHowToOpenStoreFragmentPresenter(this)

        // This empties any items kept from an earlier view of this same fragment instance.
        listData.clear()

        newsOpenShowFragmentPresenter.getNewsInfo(1,
                1,
                10,
                "",
                3,
                "create_time",
                "false")

        return view
    }

    fun onNewsSuccess(mainNewsListReponse : List<NewsArticle>){

        listData.addAll(mainNewsListReponse)

        // Load-more stays on only while a batch brings at least 10 items. For example, a batch of
        // 7 turns it off, while a batch of 10 leaves it on.
        if (listData.size >=10 && mainNewsListReponse.size >= 10){
            rvOpenShow.setLoadingMoreEnabled(true)
        } else {
            rvOpenShow.setLoadingMoreEnabled(false)
        }

        // The adapter receives the whole accumulated list, not just the new batch.
        openShowRvAdapter.setData(listData)


    }
    fun onNewsFailed(){

    }

}
