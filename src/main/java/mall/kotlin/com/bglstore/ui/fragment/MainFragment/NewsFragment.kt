/*
 * Shows a scrolling list under a header that holds an ad slider and three tabs, selected by
 * whichType: 0 front-page articles, 1 news, 2 the user's own articles. One XRecyclerView serves
 * all three tabs: each tab has its own adapter and backing list, and switching tabs swaps in a new
 * adapter and a listener for that tab. The presenter fetches pages and reports back through the
 * success and failure methods below. Those methods append the page to the tab's list, enable
 * load-more only after a full page of 10, and hand the list to the adapter. current holds the page
 * number, which refresh resets to 1 and load-more increments. userIdByPhone of -1 means no stored
 * login, which blocks the my-articles tab behind a login dialog.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.daimajia.slider.library.SliderLayout
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.tencent.mm.opensdk.openapi.IWXAPI

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.AdPageList
import mall.kotlin.com.bglstore.model.net.response.ArticleFrontPage
import mall.kotlin.com.bglstore.model.net.response.ArticleFrontPageList
import mall.kotlin.com.bglstore.model.net.response.UserArticlePage
import mall.kotlin.com.bglstore.model.net.response.UserArticlePageList
import mall.kotlin.com.bglstore.model.net.response.NewsArticle
import mall.kotlin.com.bglstore.presenter.NewsPresenter.NewsFragmentPresenter
import mall.kotlin.com.bglstore.ui.activity.LoginActivity
import mall.kotlin.com.bglstore.ui.activity.PublishArticlesActivity
import mall.kotlin.com.bglstore.ui.adapter.ArticleAdapter
import mall.kotlin.com.bglstore.ui.adapter.HistoryArticleAdapter
import mall.kotlin.com.bglstore.ui.adapter.NewsRvAdapter
import mall.kotlin.com.bglstore.ui.fragment.NewsFragmentDetailsFragment.OpenShowFragment
import mall.kotlin.com.bglstore.ui.fragment.NewsFragmentDetailsFragment.ProfessorShowFrament
import mall.kotlin.com.bglstore.utils.CustomSliderView

class NewsFragment : Fragment() {
    /**
     * Active tab: 0 uses ArticleAdapter and listDataArticle, 1 uses NewsRvAdapter and listData, 2
     * uses HistoryArticleAdapter and listDataHistoryArticle. The refresh and load-more branches,
     * onResume and the adapter choice in onCreateView all read it, and onDestroy resets it to 0.
     */
    var whichType:Int=0
    @Inject
    lateinit var newsFragmentPresenter: NewsFragmentPresenter
    val TAG="NewsFragment"
    lateinit var mContext: Context
    lateinit var ttsd: LinearLayout
    lateinit var bgtd: LinearLayout
    lateinit var lswz: LinearLayout
    lateinit var tvTtsd: TextView
    lateinit var tvBgtd: TextView
    lateinit var tvLswz: TextView
    lateinit var viewTtsd: View
    lateinit var viewBgxy: View
    lateinit var viewLswz: View
    /**
     * Rebuilt on each onNewsSuccess call; it maps a list index, as a string, to that ad's image
     * file.
     */
    var url_maps: HashMap<String, String> = HashMap()
    lateinit var sliderLayout: SliderLayout
    lateinit var xrvBgtd: XRecyclerView
    /**
     * Backing list for tab 1. Success callbacks append each page here, while a refresh, a tab
     * switch or onResume clears it first so paging restarts from page 1.
     */
    var listData: ArrayList<NewsArticle> = ArrayList()
    var listDataArticle: ArrayList<ArticleFrontPageList> = ArrayList()
    var listDataHistoryArticle: ArrayList<UserArticlePageList> = ArrayList()
    lateinit var newsRvAdapter: NewsRvAdapter
    lateinit var articleAdapter: ArticleAdapter
    lateinit var historyArticleAdapter: HistoryArticleAdapter
    lateinit var headerView: View
    /**
     * Page last requested for the active tab, starting at 1; load-more pre-increments it before
     * each request.
     */
    var current =1
    /**
     * User id from the "userInfoByPhone" preferences, or -1 when no login is stored; every tab-2
     * request is guarded by this check.
     */
    var userIdByPhone=-1
    /**
     * Two child fragments paired by position with the two titles on the next line.
     */
    val fragments= listOf<Fragment>(ProfessorShowFrament(),OpenShowFragment())
    val titles= listOf("谈天说地","变购学院")
    var mapi: IWXAPI? = null
    @SuppressLint("ResourceAsColor")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is inflated without a parent, while the header below is inflated against
        // container so its layout params fit.
        val view = View.inflate(activity, R.layout.fragment_home, null)
        Log.d(TAG,"onCreateView")
        xrvBgtd=view.findViewById(R.id.xrv_bgtd)
        xrvBgtd.layoutManager = LinearLayoutManager(activity)
        // mContext is set in onAttach, which runs before onCreateView. The id is read again in
        // onResume, after a login from the dialog.
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        // Only the adapter for the current tab is created here. The other lateinit adapters are
        // first set when their tab is clicked, which also changes whichType, so a branch never
        // reaches an adapter that is still unset.
        when(whichType){
            0->{
                articleAdapter= ArticleAdapter(activity)
                xrvBgtd.adapter=articleAdapter
            }
            1->{
                newsRvAdapter= NewsRvAdapter(activity)
                xrvBgtd.adapter=newsRvAdapter
            }
            2->{
                historyArticleAdapter= HistoryArticleAdapter(activity)
                xrvBgtd.adapter=historyArticleAdapter
            }
        }
        // The header goes into the recycler itself, so the slider and the tab row scroll away with
        // the list.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_layout_bgtd, container, false)
        xrvBgtd.addHeaderView(headerView);
        sliderLayout=headerView.findViewById(R.id.slider_bgtd)
        // The presenter is built here with this fragment, which it calls back through the public
        // success and failure methods. This assignment overwrites any injected instance.
        newsFragmentPresenter= NewsFragmentPresenter(this)
        ttsd= headerView.findViewById(R.id.ll_ttsd)
        bgtd= headerView.findViewById(R.id.ll_bgxy)
        lswz= headerView.findViewById(R.id.ll_llsw)
        tvTtsd= headerView.findViewById(R.id.tv_ttsd)
        tvBgtd= headerView.findViewById(R.id.tv_bgxy)
        tvLswz= headerView.findViewById(R.id.tv_llsw)
        viewTtsd= headerView.findViewById(R.id.view_ttsd)
        viewBgxy= headerView.findViewById(R.id.view_bgxy)
        viewLswz= headerView.findViewById(R.id.view_llsw)
        // The my-articles tab offers publishing a new article (login required)
        val publishArticle = headerView.findViewById<View>(R.id.tv_publish_article)
        // userIdByPhone is read at click time, so a login picked up by onResume takes effect
        // without recreating the view.
        publishArticle.setOnClickListener {
            if (userIdByPhone == -1) showDialogForNotLogin() else startActivity(Intent(mContext, PublishArticlesActivity::class.java))
        }
        //init
        tvTtsd.setTextColor(resources.getColor(if (whichType==0) R.color.colorMain else R.color.black))
        tvBgtd.setTextColor(resources.getColor(if (whichType==1) R.color.colorMain else R.color.black))
        tvLswz.setTextColor(resources.getColor(if (whichType==2) R.color.colorMain else R.color.black))
        viewTtsd.setBackgroundColor(resources.getColor(if (whichType==0) R.color.colorMain else R.color.colorGray))
        viewBgxy.setBackgroundColor(resources.getColor(if (whichType==1) R.color.colorMain else R.color.colorGray))
        viewLswz.setBackgroundColor(resources.getColor(if (whichType==2) R.color.colorMain else R.color.colorGray))
        // Load-more starts enabled, and each success callback later turns it on or off depending
        // on the size of the page it received.
        xrvBgtd.setLoadingMoreEnabled(true)
        xrvBgtd.pullRefreshEnabled = true
        xrvBgtd.defaultRefreshHeaderView.setRefreshTimeVisible(true);
        xrvBgtd.setRefreshProgressStyle(22);
        xrvBgtd.setLoadingMoreProgressStyle(22);
        // This first listener branches on whichType when the event fires. Each tab click below
        // replaces it with a listener bound to that tab alone.
        xrvBgtd.setLoadingListener(object :XRecyclerView.LoadingListener{
            override fun onRefresh() {
                // The request runs 2000 ms after the pull. Clearing the list before the request
                // makes the success callback's append begin again from page 1.
                Handler().postDelayed({
                    current=1
                    when(whichType){
                        0->{
                            listDataArticle.clear()
                            // Requests page 1 with 10 items. The same 10 is the threshold the
                            // success callbacks use to decide whether another page may exist.
                            newsFragmentPresenter.getArticlesFront(1, 1, 10)
                            articleAdapter.notifyDataSetChanged()
                        }
                        1->{
                            listData.clear()
                            newsFragmentPresenter.getNewsDetailInfo(1,1,10,"",3,"create_time","false")
                            newsRvAdapter.notifyDataSetChanged()
                        }
                        2->{
                            if (userIdByPhone==-1){
                                showDialogForNotLogin()
                            }else{
                                listDataHistoryArticle.clear()
                                newsFragmentPresenter.getUserArticlePage(1, userIdByPhone!!, 1, 10, false)
                                historyArticleAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                    // Ends the refresh animation as soon as the request is issued, not when the
                    // data arrives; the list itself updates in the success callback.
                    xrvBgtd.refreshComplete();
                },2000)
            }

            override fun onLoadMore() {
                Handler().postDelayed({
                    when(whichType){
                        0->{
                            // ++current increments before passing the value. After a refresh
                            // current is 1, so the first load-more asks for page 2 and the next
                            // one for page 3.
                            newsFragmentPresenter.getArticlesFront(1, ++current, 10)
                            articleAdapter.notifyDataSetChanged()
                        }
                        1->{
                            newsFragmentPresenter.getNewsDetailInfo(1,++current,10,"",3,"create_time","false")
                            newsRvAdapter.notifyDataSetChanged()
                        }
                        2->{
                            if (userIdByPhone==-1){
                                showDialogForNotLogin()
                            }else{
                                newsFragmentPresenter.getUserArticlePage(1, userIdByPhone!!, ++current, 10, false)
                                historyArticleAdapter.notifyDataSetChanged()
                            }

                        }
                    }
                    xrvBgtd.loadMoreComplete();
                },2000)

            }
        })
        // Switching to tab 0 resets paging, empties its list, installs a fresh ArticleAdapter and
        // fetches page 1. It then highlights this tab's text and underline, greys the other two,
        // and replaces the loading listener.
        ttsd.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                whichType=0
                current=1
                // The publish link appears only on tab 2, so the other tabs hide it.
                publishArticle.visibility=View.GONE
                listDataArticle.clear()
                articleAdapter= ArticleAdapter(activity)
                xrvBgtd.adapter=articleAdapter
                newsFragmentPresenter.getArticlesFront(1, 1, 10)
                tvTtsd.setTextColor(resources.getColor(R.color.colorMain))
                viewTtsd.setBackgroundColor(resources.getColor(R.color.colorMain))
                viewBgxy.setBackgroundColor(resources.getColor(R.color.colorGray))
                viewLswz.setBackgroundColor(resources.getColor(R.color.colorGray))
                tvBgtd.setTextColor(resources.getColor(R.color.black))
                tvLswz.setTextColor(resources.getColor(R.color.black))
                // This listener only serves tab 0. It resets current on refresh and pre-increments
                // it on load-more, just as the shared listener does.
                xrvBgtd.setLoadingListener(object :XRecyclerView.LoadingListener{
                    override fun onRefresh() {
                        Handler().postDelayed({
                            current=1
                            listDataArticle.clear()
                            newsFragmentPresenter.getArticlesFront(1, 1, 10)
                            xrvBgtd.refreshComplete();
                            articleAdapter.notifyDataSetChanged()
                        },2000)
                    }

                    override fun onLoadMore() {
                        Handler().postDelayed({
                            newsFragmentPresenter.getArticlesFront(1, ++current, 10)
                            xrvBgtd.loadMoreComplete();
                            articleAdapter.notifyDataSetChanged()
                        },2000)
                    }
                })
            }
        })
        // Switching to tab 1 follows the same steps as tab 0, using listData, NewsRvAdapter and
        // getNewsDetailInfo.
        bgtd.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                whichType=1
                current=1
                publishArticle.visibility=View.GONE
                listData.clear()
                newsRvAdapter= NewsRvAdapter(activity)
                xrvBgtd.adapter=newsRvAdapter
                newsFragmentPresenter.getNewsDetailInfo(1,1,10,"",3,"create_time","false")
                tvBgtd.setTextColor(resources.getColor(R.color.colorMain))
                tvTtsd.setTextColor(resources.getColor(R.color.black))
                tvLswz.setTextColor(resources.getColor(R.color.black))
                viewBgxy.setBackgroundColor(resources.getColor(R.color.colorMain))
                viewTtsd.setBackgroundColor(resources.getColor(R.color.colorGray))
                viewLswz.setBackgroundColor(resources.getColor(R.color.colorGray))
                xrvBgtd.setLoadingListener(object :XRecyclerView.LoadingListener{
                    override fun onRefresh() {
                        Handler().postDelayed({
                            current=1
                            listData.clear()
                            newsFragmentPresenter.getNewsDetailInfo(1,1,10,"",3,"create_time","false")
                            xrvBgtd.refreshComplete();
                            newsRvAdapter.notifyDataSetChanged()
                        },2000)
                    }

                    override fun onLoadMore() {
                        Handler().postDelayed({
                            newsFragmentPresenter.getNewsDetailInfo(1,++current,10,"",3,"create_time","false")
                            xrvBgtd.loadMoreComplete();
                            newsRvAdapter.notifyDataSetChanged()
                        },2000)
                    }
                })
            }
        })
        // Switching to tab 2 follows the same steps as the other tabs, but a request goes out only
        // when a user id is stored.
        lswz.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                whichType=2
                current=1
                publishArticle.visibility=View.VISIBLE
                listDataHistoryArticle.clear()
                historyArticleAdapter= HistoryArticleAdapter(activity)
                xrvBgtd.adapter=historyArticleAdapter
                // Without a login the empty HistoryArticleAdapter is still installed and the
                // highlight still moves, so the tab shows as selected with no rows, and the dialog
                // appears.
                if (userIdByPhone==-1){
                    showDialogForNotLogin()
                }else{
                    newsFragmentPresenter.getUserArticlePage(1, userIdByPhone!!, 1, 10, false)
                }
                tvLswz.setTextColor(resources.getColor(R.color.colorMain))
                viewLswz.setBackgroundColor(resources.getColor(R.color.colorMain))
                viewBgxy.setBackgroundColor(resources.getColor(R.color.colorGray))
                viewTtsd.setBackgroundColor(resources.getColor(R.color.colorGray))
                tvTtsd.setTextColor(resources.getColor(R.color.black))
                tvBgtd.setTextColor(resources.getColor(R.color.black))
                xrvBgtd.setLoadingListener(object :XRecyclerView.LoadingListener{
                    override fun onRefresh() {
                        Handler().postDelayed({
                            // The check repeats on each pull because the stored id can change
                            // after onResume.
                            if (userIdByPhone==-1){
                                showDialogForNotLogin()
                            }else{
                                current=1
                                listDataHistoryArticle.clear()
                                newsFragmentPresenter.getUserArticlePage(1, userIdByPhone!!, 1, 10, false)
                            }
                            xrvBgtd.refreshComplete();
                            historyArticleAdapter.notifyDataSetChanged()
                        },2000)
                    }

                    override fun onLoadMore() {
                        Handler().postDelayed({
                            // Without a login, current is not incremented, so the page number
                            // stays where it was until a later load-more.
                            if (userIdByPhone==-1){
                                showDialogForNotLogin()
                            }else{
                                newsFragmentPresenter.getUserArticlePage(1, userIdByPhone!!, ++current, 10, false)
                            }
                            xrvBgtd.loadMoreComplete();
                            historyArticleAdapter.notifyDataSetChanged()
                        },2000)
                    }
                })
            }
        })
        // Only the slider ads are fetched here, with results going to onNewsSuccess or
        // onNewsFailed. The list's first page is loaded by onResume, which follows onCreateView.
        newsFragmentPresenter.getNewsInfo()
        return view
    }

    /**
     * Re-reads the stored user id, so a login finished in LoginActivity is seen on return. It then
     * reloads page 1 of the active tab; on tab 2 with no login it shows the dialog again.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG,"onResume")
        current=1
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        when(whichType){
            0->{
                listDataArticle.clear()
                newsFragmentPresenter.getArticlesFront(1, 1, 10)
                articleAdapter.notifyDataSetChanged()
            }
            1->{
                listData.clear()
                newsFragmentPresenter.getNewsDetailInfo(1,1,10,"",3,"create_time","false")
                newsRvAdapter.notifyDataSetChanged()
            }
            2->{
                if (userIdByPhone==-1){
                    showDialogForNotLogin()
                }else{
                    listDataHistoryArticle.clear()
                    newsFragmentPresenter.getUserArticlePage(1, userIdByPhone!!, 1, 10, false)
                    historyArticleAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d(TAG,"onActivityCreated")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG,"onViewCreated")
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG,"onStart")
    }

    /**
     * mContext is stored here before onCreateView runs, and it is used for preferences, header
     * inflation, toasts and dialogs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d(TAG,"onAttach")
        mContext=context

    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG,"onPause")
    }

    /**
     * Resets the page, the tab and all three lists, so nothing from an earlier session is appended
     * to.
     */
    override fun onDestroy() {
        super.onDestroy()
        current=1
        whichType=0
        listData.clear()
        listDataHistoryArticle.clear()
        listDataArticle.clear()
        Log.d(TAG,"onDestroy")
    }
    /**
     * Builds one slide per ad from the response.
     */
    fun onNewsSuccess(data: List<AdPageList>) {
        Log.d(TAG,"onNewsSuccess")
        url_maps.clear()
        // Keys are positions as strings: three ads give "0", "1" and "2", each with that ad's
        // file. The key becomes the slide's description and the file its image.
        for (item in 0 until data.size) {
            url_maps[item.toString()] = data[item].file
        }
        for ((key, value) in url_maps) {
            //初始化自定义的sliderView
            val sliderView = CustomSliderView(context)
            sliderView.description(key)
                    .image(value)
            sliderLayout.addSlider(sliderView)
        }
        sliderLayout.setDuration(15)
    }
    /**
     * Shows a custom toast with the app logo and the main and white colours.
     */
    fun onNewsFailed() {
        Toasty.custom(mContext, "获取首页数据失败~", resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT,
                false, true).show()
    }
    /**
     * Holds a fragment array and tab titles with the same pairing as the fragments and titles
     * fields.
     */
    object MainData{
            val mainFragmentList= arrayOf<Fragment>(ProfessorShowFrament(),OpenShowFragment())
            val mainTabStr= listOf("谈天说地","变购学院")
    }

    /**
     * Appends a news page to listData. Load-more stays on only when this page has at least 10
     * items and the total has reached 10. For example, a full page of 10 bringing the total to 20
     * keeps it on, while a page of 7 turns it off.
     */
    fun onNewsDetailSuccess(mainNewsListReponse: List<NewsArticle>) {
        Log.d(TAG,mainNewsListReponse.size.toString())
        Log.d(TAG,"onNewsDetailSuccess")
        listData.addAll(mainNewsListReponse)
        if (mainNewsListReponse.size>=10&&listData.size>=10){
            xrvBgtd.setLoadingMoreEnabled(true)
        }else xrvBgtd.setLoadingMoreEnabled(false)
        // The adapter receives the whole accumulated list each time, not just the new page.
        newsRvAdapter.setData(listData)
        newsRvAdapter.notifyDataSetChanged()
    }

    fun onNewsDetailFailed() {
        Log.d(TAG,"onNewsDetailFailed")
    }

    /**
     * Same append-and-threshold steps as onNewsDetailSuccess, but for tab 0, using the list inside
     * the ArticleFrontPage response.
     */
    fun getArticleFrontSuccess(data: ArticleFrontPage) {
        Log.d(TAG,data.list.size.toString())
        Log.d(TAG,"onNewsDetailSuccess")
        listDataArticle.addAll(data.list)
        if (data.list.size>=10&&listDataArticle.size>=10){
            xrvBgtd.setLoadingMoreEnabled(true)
        }else xrvBgtd.setLoadingMoreEnabled(false)
        articleAdapter.setData(listDataArticle)
        articleAdapter.notifyDataSetChanged()
    }

    fun getArticleFrontFailed() {
    }

    /**
     * Tab 2 callback: appends the user's articles and applies the same load-more rule of a full
     * 10-item page.
     */
    fun getUserArticlePageSuccess(data: UserArticlePage) {
        // The hint about never having published appears only when the response's size is 0 and
        // nothing is loaded yet, so an empty later page stays silent.
        if (data.size==0&& listDataHistoryArticle.size==0){
            Toasty.custom(mContext, "您还没有发表过文章哦~快去发表吧~", resources.getDrawable(R.drawable.bgllogo),
                    resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT,
                    false, true).show()
        }
        Log.d(TAG,data.list.size.toString())
        Log.d(TAG,"onNewsDetailSuccess")
        listDataHistoryArticle.addAll(data.list)
        if (data.list.size>=10&&listDataHistoryArticle.size>=10){
            xrvBgtd.setLoadingMoreEnabled(true)
        }else xrvBgtd.setLoadingMoreEnabled(false)
        historyArticleAdapter.setData(listDataHistoryArticle)
        historyArticleAdapter.notifyDataSetChanged()
    }

    fun getUserArticlePageFailed() {

    }
    /**
     * Asks whether to log in. Choosing login opens LoginActivity, and onResume picks up the new
     * user id on return. It is used by tab 2 and by the publish link whenever userIdByPhone is -1.
     */
    fun showDialogForNotLogin(){
        var builder=AlertDialog.Builder(mContext)
        builder.setTitle("使用此功能需要登录，是否前去登录")
        builder.setPositiveButton("去登录",object :DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                var intent=Intent(mContext,LoginActivity::class.java)
                startActivity(intent)
            }
        })
        builder.setNegativeButton("否",object :DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                builder.show().dismiss()
            }
        })
        builder.show()
    }
}
