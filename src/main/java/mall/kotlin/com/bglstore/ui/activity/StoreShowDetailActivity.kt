/*
 * Shows one store's profile header and a paged, pull-to-refresh list of its posts. onCreate reads
 * the user id from shared preferences and the store ids from the intent, then asks
 * StoreShowDetailActivityPresenter for the portrait and for page 1. The presenter reports back
 * through the get…Success/Failed methods. getPostPageSuccess appends each page to listData and
 * decides whether loading more stays enabled. The adapter, presenter and XRecyclerView live in
 * file-level properties that onCreate assigns, so they must not be read before it runs.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jcodecraeer.xrecyclerview.ProgressStyle
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.GetStorePortraitValue
import mall.kotlin.com.bglstore.model.net.response.PostLikeCirclePageList
import mall.kotlin.com.bglstore.presenter.StoreShowDetailActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.StoreShowDetailActivityAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

lateinit var storeShowDetailActivityAdapter: StoreShowDetailActivityAdapter
lateinit var storeShowDetailActivityPresenter: StoreShowDetailActivityPresenter
lateinit var xrvStoreShow: XRecyclerView

class StoreShowDetailActivity : BaseActivity() {
    lateinit var sign: TextView
    lateinit var storePic: ImageView
    /**
     * Accumulates every page received since the last refresh; the adapter is handed this same
     * list.
     */
    var listData = arrayListOf<PostLikeCirclePageList>()
    /**
     * Page number last requested by load-more; refresh resets it to 1 and a failed request steps
     * it back.
     */
    var current = 1
    var storeId = -1
    var userIdByPhone = -1
    var bitmapResource = ""
    var storeName = ""

    override fun initDatas() {
    }

    override fun initEvents() {
    }

    override fun initViews() {
    }

    var storeOwnerId = -1
    lateinit var headerView: View


    override fun getContentViewId(): Int {
        return R.layout.act_store_show_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no stored "userId", userIdByPhone stays -1 and is still sent with every page
        // request.
        val preferences = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = preferences.getInt("userId", -1)
        setStatusTextDark()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        xrvStoreShow = findViewById(R.id.xrv_store_show_detail)
        xrvStoreShow.layoutManager = LinearLayoutManager(this)
        val parent = findViewById<ViewGroup>(android.R.id.content)
        // The parent is passed only so the header gets layout params; attachToRoot is false
        // because addHeaderView places it in the list.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_store_show_detail, parent, false)
        xrvStoreShow.addHeaderView(headerView)
        storeShowDetailActivityAdapter = StoreShowDetailActivityAdapter(this)
        xrvStoreShow.adapter = storeShowDetailActivityAdapter

        storeShowDetailActivityPresenter = StoreShowDetailActivityPresenter(this)
        // A missing extra leaves -1, which is forwarded to the presenter unchanged.
        storeId = intent.getIntExtra("StoreId", -1)
        storeOwnerId = intent.getIntExtra("StoreOwnerId", -1)
        storeShowDetailActivityPresenter.getStorePortrait(storeId, storeOwnerId)
        storePic =headerView.findViewById(R.id.iv_store_pic)
        sign = headerView.findViewById(R.id.tv_sign)

        listData.clear()
        // Arguments are owner id, page 1, page size 15, sort column "p.create_time", a false flag,
        // an empty string, store id and user id; onRefresh and onLoadMore send the same values
        // apart from the page.
        storeShowDetailActivityPresenter.getPostPage(storeOwnerId, 1, 15, "p.create_time", false, "", storeId, userIdByPhone)
        xrvStoreShow.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader)
        xrvStoreShow.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader)
        xrvStoreShow.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        xrvStoreShow.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // After a one-second delay, empties the list and requests page 1 again, so the new
                // results replace the old ones instead of following them.
                Handler().postDelayed({
                    listData.clear()
                    storeShowDetailActivityPresenter.getPostPage(storeOwnerId, 1, 15, "p.create_time", false, "", storeId, userIdByPhone)
                    xrvStoreShow.refreshComplete()
                    storeShowDetailActivityAdapter.notifyDataSetChanged()
                    current = 1
                }, 1000)

            }

            override fun onLoadMore() {
                Handler().postDelayed({
                    // Advances before the request, so a failure has to undo it (see
                    // getPostPageFailed).
                    current++
                    storeShowDetailActivityPresenter.getPostPage(storeOwnerId, current, 15, "p.create_time", false, "", storeId, userIdByPhone)
                    xrvStoreShow.loadMoreComplete()
                    storeShowDetailActivityAdapter.notifyDataSetChanged()
                }, 1000)
            }

        })

    }

    fun getPostPageSuccess(data: List<PostLikeCirclePageList>) {
        listData.addAll(data)
        // Loading more is switched off when a page brings fewer than 15 items. For example, a
        // first page of 15 leaves it on, and a following page of 7 turns it off.
        if (listData.size < 15 || data.size < 15) {
            xrvStoreShow.setLoadingMoreEnabled(false)

        } else {
            xrvStoreShow.setLoadingMoreEnabled(true)
        }
        storeShowDetailActivityAdapter.setData(listData)
        storeShowDetailActivityAdapter.notifyDataSetChanged()
    }

    fun getPostPageFailed() {
        // Undoes the increment from onLoadMore. For example, a failed request for page 3 leaves
        // current at 2, so the next load-more asks for page 3 again. Page 1 is never stepped below
        // 1.
        if (current > 1) {
            current--
        }
    }

    fun onGetStorePortraitFailed() {

    }

    fun onGetStorePortraitSuccess(data: GetStorePortraitValue) {
        val portraitUrl = data.storePortrait?.portrait?.url
        // Keeps the URL in bitmapResource and loads it with Picasso; with no portrait, the bgllogo
        // drawable is shown.
        if (portraitUrl != null) {
            bitmapResource = portraitUrl
            Picasso.with(mContext).load(portraitUrl).into(storePic);
        }else{
            storePic.setImageResource(R.drawable.bgllogo)
        }
        if (data.store.sign != null) {
            sign.setText(data.store.sign)
        }else{
            sign.setText("")

        }
        // A null name leaves storeName as it was, "" until a name arrives.
        if (data.store.name != null) {
            storeName=(data.store.name)
        }

    }

}
