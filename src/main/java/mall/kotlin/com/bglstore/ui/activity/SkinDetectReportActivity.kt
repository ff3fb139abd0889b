/*
 * Shows a paged list of skin detection reports for the user id given in the userIdForFace extra.
 * onCreate connects an XRecyclerView to XrvSkinDetectActAdapter and asks
 * SkinDetectReportActivityPresenter for page 1 with 10 rows. Answers come back through
 * getSkinReportListSuccess or getSkinReportListFailed. listData builds up across pages, and
 * current tracks the page last requested: pull-to-refresh resets it and load-more moves it
 * forward.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.support.v7.widget.LinearLayoutManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.act_skin_detect_report.*
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.SkinReportList
import mall.kotlin.com.bglstore.ui.adapter.XrvSkinDetectActAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * 类描述：这是查看皮肤监测报告的页面
 */
class SkinDetectReportActivity : BaseActivity() {

    lateinit var xrvSkinDetectAct: XRecyclerView
    lateinit var xrvSkinDetectActAdapter: XrvSkinDetectActAdapter
    lateinit var skinDetectReportActivityPresenter: SkinDetectReportActivityPresenter
    var listData = ArrayList<SkinReportList>()
    /**
     * Page number of the last request. Load-more raises it before the answer arrives, and
     * getSkinReportListFailed lowers it again.
     */
    var current = 1
    var userIdByPhone = -1
    /**
     * Id sent with every report query; it is -1 when the userIdForFace extra is absent.
     */
    var userIdForFace = -1

    override fun getContentViewId(): Int = R.layout.act_skin_detect_report

    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        mback.setOnClickListener {
            onBackPressed()
        }
        userIdByPhone = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        userIdForFace = intent.getIntExtra("userIdForFace",-1)
        Log.d("lllllll",userIdForFace.toString())
        xrvSkinDetectAct = xrv_skin_detect
        xrvSkinDetectAct.layoutManager = LinearLayoutManager(this)
        xrvSkinDetectActAdapter = XrvSkinDetectActAdapter(this)
        skinDetectReportActivityPresenter = SkinDetectReportActivityPresenter(this)
        xrvSkinDetectAct.adapter = xrvSkinDetectActAdapter
        xrvSkinDetectAct.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        xrvSkinDetectAct.setLoadingMoreEnabled(true)
        xrvSkinDetectAct.setPullRefreshEnabled(true)
        listData.clear()
        Log.d("shenme",userIdForFace.toString())
        // Requests the first page, page 1 with 10 rows, ordered by d.create_time with asc set to
        // false.
        skinDetectReportActivityPresenter.getSkinDetectReportList(userIdForFace, 0, 0, 1, 10, "", "", "", "d.create_time", false)
        Log.d("nikan",userIdForFace.toString())

        xrvSkinDetectAct.setLoadingListener(object :XRecyclerView.LoadingListener{
            override fun onRefresh() {
                // Runs after a 1000 ms delay. Because the request is asynchronous, refreshComplete
                // and notifyDataSetChanged run as soon as it is queued, not when its rows arrive.
                Handler().postDelayed({
                    // Clearing before the request makes the first page's rows replace the list
                    // instead of being appended to it.
                    listData.clear()
                    current = 1
                    skinDetectReportActivityPresenter.getSkinDetectReportList(userIdForFace, 0, 0, 1, 10, "", "", "", "d.create_time", false)
                    xrvSkinDetectAct.refreshComplete()
                    xrvSkinDetectActAdapter.notifyDataSetChanged()
                }, 1000)
            }

            override fun onLoadMore() {
                Handler().postDelayed({
                    // ++current moves to the next page before asking, for example from 1 to page
                    // 2. If that load fails, current goes back to 1.
                    skinDetectReportActivityPresenter.getSkinDetectReportList(userIdForFace, 0, 0, ++current, 10, "", "", "", "d.create_time", false)
                    xrvSkinDetectAct.loadMoreComplete()
                    xrvSkinDetectActAdapter.notifyDataSetChanged()
                }, 1000)
            }

        })
    }


    fun getSkinReportListSuccess(data: List<SkinReportList>) {
        Log.d("数据","没有")
        // Appends each page's rows, so the list holds every page loaded since the last refresh.
        listData.addAll(data)
        if (listData.size == 0) {
            tv_no_reprot.visibility = View.VISIBLE
        } else {
            tv_no_reprot.visibility = View.GONE
        }
        // Load-more stays on only after a full page. Ten rows on page 1 keep it enabled; 7 rows
        // turn it off, and that page is treated as the last one.
        if (listData.size >= 10 && data.size >= 10) {
            xrvSkinDetectAct.setLoadingMoreEnabled(true)
        } else {
            xrvSkinDetectAct.setLoadingMoreEnabled(false)
        }
        xrvSkinDetectActAdapter.setData(listData)
    }

    fun getSkinReportListFailed() {
        // Keeps current at 1 or higher, so a failed first page does not drop it to 0.
        if (current > 1) {
            current--
        }
    }

    override fun initEvents() {
    }

    override fun initDatas() {
    }
}
