/*
 * Shows a reward list in a pull-to-refresh XRecyclerView, with rows kept in listData and drawn by
 * StarStoreRvAdapter. onCreate builds the presenter, list and adapter, then clears listData and
 * asks the presenter for the list. getStarStoreListSuccess appends the returned rows and hands the
 * whole list to the adapter. Pull-down refresh repeats the clear and request after a two-second
 * delay. Loading more is switched off on a load-more pull and after each success or failure, so no
 * further pages are requested here.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.RewardPageList
import mall.kotlin.com.bglstore.presenter.StarStoreActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.StarStoreRvAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * 打赏星店Activity
 * */
class StarStoreActivity : BaseActivity() {

    lateinit var rvStarStore:XRecyclerView
    lateinit var starStoreActivityPresenter: StarStoreActivityPresenter
    lateinit var starStoreRvAdapter:StarStoreRvAdapter
    /**
     * Rows shared by the success callback and both request paths; it is emptied before every
     * request because success only appends, so skipping the clear would repeat rows.
     */
    var listData = ArrayList<RewardPageList>()

    override fun getContentViewId(): Int {
        return R.layout.activity_star_store
    }

    override fun initViews() {

    }

    override fun initEvents() {

    }

    override fun initDatas() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusTextDark()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                onBackPressed()
            }

        })


        starStoreActivityPresenter = StarStoreActivityPresenter(this)
        rvStarStore = findViewById<XRecyclerView>(R.id.rv_star_store_list)
        rvStarStore.layoutManager = LinearLayoutManager(this)

        rvStarStore.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        //设置xRecyclerView的样式
        rvStarStore.setRefreshProgressStyle(22)
        rvStarStore.setLoadingMoreProgressStyle(22)
        //设置XRecycleView的下拉和上拉加载的监听事件
        rvStarStore.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Handler() binds to the looper of the calling thread, so the delayed block runs
                // back on that thread after 2000 ms.
                val handler = Handler()
                handler.postDelayed(Runnable {

                    listData.clear()
                    starStoreActivityPresenter.getRewardList(1,1,10,"create_time",false)
                    rvStarStore.refreshComplete()
                    starStoreRvAdapter.notifyDataSetChanged()

                },2000)

            }

            override fun onLoadMore() {
                rvStarStore.setLoadingMoreEnabled(false)
            }
        })
        // The adapter is created before the first request at the end of onCreate, because the
        // success callback and the refresh block both use this lateinit field.
        starStoreRvAdapter = StarStoreRvAdapter(this)
        rvStarStore.adapter = starStoreRvAdapter
        listData.clear()
        starStoreActivityPresenter.getRewardList(1,1,10,"create_time",false)
    }

    //获取星店打赏列表失败
    fun getStarStoreListFailed() {
        rvStarStore.setLoadingMoreEnabled(false)
    }



    //获取星店打赏列表成功
    fun getStarStoreListSuccess(data: List<RewardPageList>) {
        listData.addAll(data)
        starStoreRvAdapter.setData(listData)
        rvStarStore.setLoadingMoreEnabled(false)

    }
}
