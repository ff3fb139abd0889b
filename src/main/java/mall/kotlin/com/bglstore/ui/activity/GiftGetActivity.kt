/*
 * Shows the user's claimable gifts as a paged list, 15 items per request, with pull-to-refresh and
 * load-more. onCreate sets up the list and its listener, then asks the presenter for page 1. The
 * presenter answers through getGiftListSuccess or getGiftListFailed. Both paths share current, the
 * page last requested, and listData, the rows collected so far and handed to the adapter. Refresh
 * resets current to 1 and empties listData before fetching, while load-more advances current and
 * appends to the list.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView

import com.jcodecraeer.xrecyclerview.XRecyclerView

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.GiftPageList
import mall.kotlin.com.bglstore.presenter.GiftGetActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.XRvGiftListAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 *  description :领取礼物界面
 */

class GiftGetActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.act_gift_get

    override fun initViews() {

    }

    override fun initDatas() {

    }

    override fun initEvents() {

    }


    lateinit var xRvList: XRecyclerView

    lateinit var xRvGiftListAdapter: XRvGiftListAdapter
    lateinit var giftGetActivityPresenter: GiftGetActivityPresenter


    var listData =  arrayListOf<GiftPageList>()
    var current = 1
    /**
     * -1 means no user id was stored; onCreate reads it from the userInfoByPhone preferences and
     * sends it with every request.
     */
    var userIdByPhone : Int = -1




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusTextDark()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }


        xRvList = findViewById(R.id.xrv_gift_list)

        //给recyclerView添加布局
        xRvList.layoutManager = LinearLayoutManager(this)

        //初始化adapter
        xRvGiftListAdapter = XRvGiftListAdapter(this)
        xRvList.adapter = xRvGiftListAdapter

        userIdByPhone = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)


        giftGetActivityPresenter = GiftGetActivityPresenter(this)

        //显示上一次刷新时间
        xRvList.defaultRefreshHeaderView.setRefreshTimeVisible(true)//将最近更新的刷新时间显示在前头

        //设置刷新事件监听
        xRvList.setLoadingListener(object :XRecyclerView.LoadingListener{
            override fun onLoadMore() {
                Handler().postDelayed({
                    // current is advanced before the request so that it names the page being
                    // fetched; getGiftListFailed steps it back if that page fails.
                    current++

                    giftGetActivityPresenter.getGiftList(current,15,userIdByPhone)

                    xRvGiftListAdapter.notifyDataSetChanged()

                    xRvList.loadMoreComplete()
                },500)
            }

            override fun onRefresh() {
                Handler().postDelayed({
                    current = 1
                    // Clearing first stops the refreshed page 1 from being appended after the old
                    // rows.
                    listData.clear()

                    giftGetActivityPresenter.getGiftList(current,15,userIdByPhone)

                    xRvGiftListAdapter.notifyDataSetChanged()
                    xRvList.refreshComplete()
                },500)
            }

        })

        listData.clear()
        // 获取礼物列表
        giftGetActivityPresenter.getGiftList(1,15,userIdByPhone)




    }


    /**
     * 获取领取礼物列表成功
     */
    fun getGiftListSuccess(data :List<GiftPageList>) {
        //添加到数组中
        listData.addAll(listData.size,data)

        // Load-more stays on only while a full page arrived and the list holds at least 15 rows;
        // e.g. pages of 15 then 7 give 22 rows, and since 7 < 15 it is switched off.
        if (data.size < 15 || listData.size < 15) {
            xRvList.isLoadingMoreEnabled = false
        } else {
            xRvList.isLoadingMoreEnabled = true
        }

        xRvGiftListAdapter.setData(listData)

    }

    /**
     * 获取领取礼物列表失败
     */
    fun getGiftListFailed() {
        // current never drops below page 1, so a failed first load or refresh leaves it at 1.
        if (current > 1) {
            current--
        }
        Toasty.custom(this,"暂无赠品~",
                resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain),
                resources.getColor(R.color.colorWhite),
                0,
                false, true).show()
    }
}
