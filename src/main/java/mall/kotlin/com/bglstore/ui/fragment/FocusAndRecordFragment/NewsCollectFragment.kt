/*
 * Shows the signed-in user's collected articles as a paged list in an XRecyclerView. Page requests
 * go through NewsCollectFragmentPresenter, which is given this fragment. Results come back through
 * getUserArticleCollectionSuccess or getUserArticleCollectionFailed. Every successful page is
 * appended to listData, and the whole list is then handed to the adapter. The current page number
 * is shared by onResume, the refresh and load-more listeners and the failure callback, and each of
 * them resets or adjusts it.
 */
package mall.kotlin.com.bglstore.ui.fragment.FocusAndRecordFragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NewsCollectList
import mall.kotlin.com.bglstore.model.net.response.UserArticlesCollectionList
import mall.kotlin.com.bglstore.model.net.response.UserArticlesCollectionPage
import mall.kotlin.com.bglstore.presenter.NewsCollectFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.NewsCollectRvAdapter

class NewsCollectFragment: Fragment() {
    lateinit var mContext: Context
    /**
     * 1-based page number of the last page requested. Because onLoadMore pre-increments it, the
     * first load-more asks for page 2.
     */
    var current =1
    /**
     * Stays -1 until onResume reads the stored id, and is also -1 when no id has been stored.
     */
    var userIdByPhone =-1
    lateinit var rvNewsCollect: XRecyclerView
    lateinit var newsCollectRvAdapter: NewsCollectRvAdapter
    /**
     * Holds every page loaded since the last reset, and is passed to the adapter in full each
     * time.
     */
    var listData = ArrayList<UserArticlesCollectionList>()

    lateinit var newsCollectFragmentPresenter:NewsCollectFragmentPresenter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity,R.layout.fragemnt_news_collect,null)
        rvNewsCollect = view.findViewById(R.id.rv_news_collect_page)


        rvNewsCollect.defaultRefreshHeaderView
                .setRefreshTimeVisible(true)

        rvNewsCollect.layoutManager = LinearLayoutManager(activity)
        newsCollectRvAdapter = NewsCollectRvAdapter(activity)
        rvNewsCollect.adapter = newsCollectRvAdapter
        newsCollectFragmentPresenter = NewsCollectFragmentPresenter(this)
        //设置加载和刷新监听
        rvNewsCollect.setLoadingListener(object :XRecyclerView.LoadingListener{
            override fun onLoadMore() {
                Handler().postDelayed(object : Runnable {
                    override fun run()
                    {
                        //请求更多数据
                        //每次加载10条
                        newsCollectFragmentPresenter.getUserArticleCollection(userIdByPhone,++current,10)
                        //每次数据加载完成必须调用
                        rvNewsCollect.loadMoreComplete()
                        newsCollectRvAdapter.notifyDataSetChanged()
                    }
                }, 1000)
            }

            override fun onRefresh() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // Cleared before page 1 is requested, so the page appended on success
                        // replaces the list instead of duplicating it.
                        listData.clear()
                        newsCollectFragmentPresenter.getUserArticleCollection(userIdByPhone, 1, 10)

                        rvNewsCollect.refreshComplete()
                        newsCollectRvAdapter.notifyDataSetChanged()
                        // Reset so the next load-more requests page 2.
                        current = 1

                    }
                }, 1000)

            }
        })

        return view
    }

    override fun onResume() {
        super.onResume()
        listData.clear()
        current = 1
        // Relies on onAttach having set mContext.
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone",Context.MODE_PRIVATE).getInt("userId",-1)
        newsCollectFragmentPresenter.getUserArticleCollection(userIdByPhone, 1,10)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context!!
    }

    fun getUserArticleCollectionSuccess(data: UserArticlesCollectionPage) {
        listData.addAll(data.list)
        // Both counts must reach 10 for load-more to be enabled. For example, a first page with 10
        // items and a size field of 10 enables it, while a page whose size is 7 disables it.
        if (listData.size >= 10 && data.size>=10){//有更多
            rvNewsCollect.setLoadingMoreEnabled(true)
        }else{//没更多了
            rvNewsCollect.setLoadingMoreEnabled(false)
        }
        newsCollectRvAdapter.setData(listData)

    }

    fun getUserArticleCollectionFailed() {
        // Rolls back the pre-increment from onLoadMore so the same page is retried. It never drops
        // below 1.
        if (current > 1) current--
    }

    fun onFailed() {

    }

    fun onGetInfoSuccess(newsCollectPageList: List<NewsCollectList>) {

    }

}
