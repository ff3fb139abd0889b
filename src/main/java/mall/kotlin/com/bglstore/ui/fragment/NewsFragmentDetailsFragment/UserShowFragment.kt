/*
 * Shows a list of news articles: onCreateView builds the RecyclerView, its adapter and a presenter
 * that gets this fragment, and onActivityCreated starts the request. onNewsSuccess copies the
 * articles into a new ArrayList for the adapter; onNewsFailed does nothing, so the list stays as
 * it was.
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
import mall.kotlin.com.bglstore.presenter.NewsPresenter.NewsUserShowFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.NewsColumnShowRvAdapter

/**
 * The user-show news column (news item 2), one fixed page; same list layout as StoreShowFragment.
 */
class UserShowFragment : Fragment() {
    lateinit var rvUserShow: RecyclerView
    lateinit var userShowRvAdapter: NewsColumnShowRvAdapter
    lateinit var newsUserShowFragmentPresenter: NewsUserShowFragmentPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        val view: View = View.inflate(activity, R.layout.fragment_storeshow, null)

        rvUserShow = view.findViewById<RecyclerView>(R.id.rv_storeShow)
        rvUserShow.layoutManager = LinearLayoutManager(activity)

        userShowRvAdapter = NewsColumnShowRvAdapter(activity)
        rvUserShow.adapter = userShowRvAdapter

        newsUserShowFragmentPresenter = NewsUserShowFragmentPresenter(this)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the lateinit presenter and adapter are already set; reading
        // them any earlier would throw UninitializedPropertyAccessException.
        initData()
    }

    private fun initData() {
        newsUserShowFragmentPresenter.getNewsInfo()
    }

    fun onNewsSuccess(mainNewsListReponse: List<NewsArticle>) {
        userShowRvAdapter.setData(ArrayList(mainNewsListReponse))
    }

    fun onNewsFailed() {

    }
}
