/*
 * Shows a single, unpaged list of news articles in a plain RecyclerView.
 * NewsStoreShowFragmentPresenter is given this fragment and hands its results to onNewsSuccess,
 * which replaces the adapter's data. getNewsInfo is requested at the end of onCreateView and again
 * from onActivityCreated through initData.
 */
package mall.kotlin.com.bglstore.ui.fragment.NewsFragmentDetailsFragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NewsArticle
import mall.kotlin.com.bglstore.presenter.NewsPresenter.NewsStoreShowFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.NewsColumnShowRvAdapter

class StoreShowFragment : Fragment() {
    lateinit var rvStoreShow: RecyclerView
    lateinit var storeShowRvAdapter: NewsColumnShowRvAdapter
    lateinit var newsStoreShowFragmentPresenter: NewsStoreShowFragmentPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = View.inflate(activity, R.layout.fragment_storeshow, null)

        rvStoreShow = view.findViewById<RecyclerView>(R.id.rv_storeShow)
        rvStoreShow.layoutManager = LinearLayoutManager(activity)

        storeShowRvAdapter = NewsColumnShowRvAdapter(activity)
        rvStoreShow.adapter = storeShowRvAdapter

        // Gets this fragment so it can call onNewsSuccess or onNewsFailed.
        newsStoreShowFragmentPresenter = NewsStoreShowFragmentPresenter(this)
        newsStoreShowFragmentPresenter.getNewsInfo()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    /**
     * Depends on onCreateView having already set the lateinit presenter, which it does before
     * onActivityCreated runs.
     */
    private fun initData() {
        newsStoreShowFragmentPresenter.getNewsInfo()
    }

    fun onNewsSuccess(mainNewsListReponse: MutableList<NewsArticle>) {
        // The cast requires the presenter to deliver an ArrayList; any other MutableList throws
        // ClassCastException.
        storeShowRvAdapter.setData(mainNewsListReponse as ArrayList<NewsArticle>)
    }

    fun onNewsFailed() {

    }
}
