/*
 * Shows a paged, pull-to-refresh list of news articles, fetched ten at a time through
 * NewsProfessorShowFragmentPresenter, which reports back through onNewsSuccess or onNewsFailed.
 * listData collects every article loaded so far and current tracks the last requested page.
 * Refresh clears both and asks for page 1, while load-more asks for the next page. onNewsSuccess
 * appends each result, turns load-more on or off by page size, and gives the whole list to the
 * adapter.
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
import mall.kotlin.com.bglstore.presenter.NewsPresenter.NewsProfessorShowFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.NewsColumnShowRvAdapter

class ProfessorShowFrament : Fragment() {
    lateinit var rvProfessorShow: XRecyclerView
    lateinit var professorShowRvAdapter: NewsColumnShowRvAdapter
    lateinit var newsProfessorShowFragmentPresenter: NewsProfessorShowFragmentPresenter
    /**
     * Outlives the view, so it can still hold articles from an earlier view until cleared.
     */
    var listData:ArrayList<NewsArticle> = ArrayList()
    /**
     * Page number of the most recent request, starting at 1.
     */
    var current = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = View.inflate(activity, R.layout.fragment_professorshow, null)

        rvProfessorShow = view.findViewById<XRecyclerView>(R.id.rv_professorShow)

        rvProfessorShow.layoutManager = object : LinearLayoutManager(context)
        {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        rvProfessorShow.isNestedScrollingEnabled = false
        rvProfessorShow.setHasFixedSize(true)
        rvProfessorShow.isLoadingMoreEnabled = true
        rvProfessorShow.isPullRefreshEnabled = true
        rvProfessorShow.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        rvProfessorShow.setLoadingMoreProgressStyle(22);
        rvProfessorShow.setRefreshProgressStyle(22);
        rvProfessorShow.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Runs 2000 ms after the gesture; the footer is marked complete as soon as
                // getNewsInfo returns, and the new rows reach the adapter through onNewsSuccess.
                Handler().postDelayed(Runnable {
                    // Pre-increment makes the request ask for the next page, e.g. current 1
                    // becomes 2 before the call; the other arguments match the first request.
                    newsProfessorShowFragmentPresenter.getNewsInfo(1, ++current,10,"",0,"create_time","false")
                    rvProfessorShow.loadMoreComplete()
                    professorShowRvAdapter.notifyDataSetChanged()
                },2000)
            }

            override fun onRefresh() {
                Handler().postDelayed(Runnable {
                    // Clearing and resetting before asking for page 1 keeps onNewsSuccess from
                    // appending page 1 after pages already shown.
                    listData.clear()
                    current = 1
                    newsProfessorShowFragmentPresenter.getNewsInfo(1,1,10,"",0,"create_time","false")
                    rvProfessorShow.refreshComplete()
                    professorShowRvAdapter.notifyDataSetChanged()

                },2000)
            }
        })

        //专家RecyclerView
        professorShowRvAdapter = NewsColumnShowRvAdapter(activity)
        rvProfessorShow.adapter = professorShowRvAdapter
        // Created after the adapter and the list exist, because its onNewsSuccess callback uses
        // both.
        newsProfessorShowFragmentPresenter = NewsProfessorShowFragmentPresenter(this)

        listData.clear()
        newsProfessorShowFragmentPresenter.getNewsInfo(1,1,10,"",0,"create_time","false")
        return view
    }

    fun onNewsSuccess(mainNewsListReponse: MutableList<NewsArticle>) {
        listData.addAll(mainNewsListReponse)//有下限的情况
        // Load-more stays on only while the latest response filled a page of 10; e.g. pages of 10,
        // 10 and 5 turn it off after the third.
        if(listData.size >= 10&&mainNewsListReponse.size >= 10){
            rvProfessorShow.isLoadingMoreEnabled = true
        }else{
            rvProfessorShow.isLoadingMoreEnabled = false
        }

        // Passes the same listData instance on every call, so the adapter always gets the full
        // accumulated list.
        professorShowRvAdapter.setData(listData)
    }

    fun onNewsFailed() {

    }

}
