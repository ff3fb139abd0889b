/*
 * Shows the user's product browse history as a list that pages in 15 items at a time and supports
 * pull-to-refresh. onCreate builds the list view, presenter and adapter. onResume reads the stored
 * user id and requests page 1. The refresh and load-more listeners request page 1 or the next page
 * after a 2-second delay. Pages arrive in onSuccess, which appends them to listData, gives the
 * whole list to the adapter and switches load-more on or off; current and listData are shared by
 * all of these paths.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.BrowseRecordList
import mall.kotlin.com.bglstore.presenter.BrowseRecordActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.BrowseRecordRvAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

class BrowseRecordActivity:BaseActivity() {
    /**
     * These are assigned in initData, which onCreate calls; onResume runs after onCreate and
     * relies on the presenter already existing.
     */
    lateinit var rvBrowseRecord:XRecyclerView
    lateinit var browseRecordActivityPresenter:BrowseRecordActivityPresenter
    lateinit var browseRecordRvAdapter:BrowseRecordRvAdapter

    //页码
    var current:Int=1

    //根据手机判断id
    var userIdByPhone = -1

    //定义一个list用来存数据
    var listData = ArrayList<BrowseRecordList>()


    /**
     * Left empty; all setup happens in the private initData called from onCreate.
     */
    override fun initDatas() {
    }

    override fun initEvents() {
    }

    override fun initViews() {
    }

    override fun getContentViewId()=R.layout.activity_browse_and_record


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置状态栏
        setStatusTextDark()

        //返回按钮
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            onBackPressed()
        }
        //初始化数据
        initData()
    }

    private fun initData() {
        //初始化视图
        rvBrowseRecord = findViewById<XRecyclerView>(R.id.rv_browse_and_record)

        rvBrowseRecord.setPullRefreshEnabled(true)
        rvBrowseRecord.setLoadingMoreEnabled(true)
        rvBrowseRecord.getDefaultRefreshHeaderView().setRefreshTimeVisible(true)
        rvBrowseRecord.setRefreshProgressStyle(22)
        //加载动画
        rvBrowseRecord.setLoadingMoreProgressStyle(22)

        //设置线性布局管理器
        rvBrowseRecord.layoutManager = LinearLayoutManager(this)

        //实例化p层
        browseRecordActivityPresenter = BrowseRecordActivityPresenter(this)
        //实例化适配器
        browseRecordRvAdapter = BrowseRecordRvAdapter(this)
        //设置adapter
        rvBrowseRecord.adapter = browseRecordRvAdapter

        //加载监听
        rvBrowseRecord.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {

                // ++current advances the page before the request, so the first load-more asks for
                // page 2, and current stays advanced afterwards.
                Handler().postDelayed(Runnable {
                    //加载更多
                    browseRecordActivityPresenter.getProductBrowsePageInfo(userIdByPhone,++current,15,"create_time",false)
                    rvBrowseRecord.loadMoreComplete()
                    //更新数据
                    browseRecordRvAdapter.notifyDataSetChanged()
                }, 2000)
            }

            //刷新数据
            override fun onRefresh() {
                Handler().postDelayed(Runnable {
                    //先清集合防止重复
                    listData.clear()
                    // Resetting the page makes the next load-more ask for page 2 again.
                    current = 1
                    //获取网络数据
                    browseRecordActivityPresenter.getProductBrowsePageInfo(userIdByPhone,1,15,"create_time",false)
                    rvBrowseRecord.refreshComplete()
                    //更新数据
                    browseRecordRvAdapter.notifyDataSetChanged()

                }, 2000)

            }
        })

    }

    override fun onResume() {
        super.onResume()
        //获取手机号登录id
        val userInfoForSharedPreferences: SharedPreferences = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        // Falls back to -1 when no id is stored, and that value is sent unchanged in the request.
        userIdByPhone = userInfoForSharedPreferences.getInt("userId",-1)

        // Clearing before page 1 is fetched stops a return to this screen from appending the same
        // records a second time.
        listData.clear()
        current = 1
        //初始化网络请求浏览记录
        browseRecordActivityPresenter.getProductBrowsePageInfo(userIdByPhone,1,15,"create_time",false)
    }

    //成功调用
    fun onSuccess(browseRecordPageList : List<BrowseRecordList>){
        // Pages are appended, not replaced, so the list grows with each load-more; refresh and
        // onResume empty it first.
        listData.addAll(browseRecordPageList)

        //加载开关
        if (listData.size < 15) {
            rvBrowseRecord.setLoadingMoreEnabled(false)
        } else if (browseRecordPageList.size < 15) {
            // A short page marks the last page. Example: pages of 15 and then 7 give 22 items in
            // total, and the 7 turns load-more off, while two full pages of 15 leave it on.
            rvBrowseRecord.setLoadingMoreEnabled(false)
        } else {
            rvBrowseRecord.setLoadingMoreEnabled(true)
        }
        //给adapter设置网络数据
        browseRecordRvAdapter.setData(listData)
    }


    //失败调动
    fun onFailed(){

    }

}
