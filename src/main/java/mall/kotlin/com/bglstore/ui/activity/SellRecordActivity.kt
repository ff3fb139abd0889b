/*
 * Shows a paged list of sale records for one month, with a header that displays the month and
 * opens a year-month picker. initViews reads the user id, builds the list and header, and asks the
 * presenter for page 1 of the current month; results are handled by getSellRecordListSuccess and
 * getSellRecordListFailed. The pull-to-refresh and load-more listeners reissue the request for
 * dateSelcted. Picking a month resets listData and current and installs listeners bound to the
 * picked date. Every request asks for 10 rows ordered by ot.create_time, and current holds the
 * last page number requested.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.jcodecraeer.xrecyclerview.XRecyclerView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.SellListByProductPageList
import mall.kotlin.com.bglstore.presenter.SellRecordActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.SellRecordFragmentAdapter
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * 售出记录(增加时间搜索)
 */
class SellRecordActivity : BaseActivity() {
    lateinit var xrvRecord: XRecyclerView
    /**
     * Accumulates every loaded page; it is cleared on refresh or on a new month, and the whole
     * list is handed to the adapter after each result.
     */
    var listData: ArrayList<SellListByProductPageList> = arrayListOf()
    lateinit var sellRecordFragmentAdapter: SellRecordFragmentAdapter
    var userIdByPhone: Int = -1
    lateinit var headerView: View
    //默认page=1
    var current: Int = 1
    lateinit var mPresenter: SellRecordActivityPresenter
    /**
     * Starts as now; it is only updated when a month is picked, and the listeners set in
     * initEvents read it for their date range.
     */
    var dateSelcted = Date()

    override fun getContentViewId(): Int {
        return R.layout.activity_sell_record
    }

    override fun initViews() {
        setStatusTextDark()
        // Falls back to -1 when no id is stored, and that value is sent to the presenter
        // unchanged.
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        xrvRecord = findViewById(R.id.xrv_fragment_sell_record)
        xrvRecord.layoutManager = LinearLayoutManager(this)
        xrvRecord.setRefreshProgressStyle(22)
        xrvRecord.setLoadingMoreProgressStyle(22)
        xrvRecord.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_view_product_sell_record, null, false)
        xrvRecord.addHeaderView(headerView)
        mPresenter = SellRecordActivityPresenter(this)

        //显示年月
        val showDate = headerView.findViewById<TextView>(R.id.tv_to_show_date)
        //获取年月
        val currentDate = System.currentTimeMillis()
        showDate.text = TimeUtils.transmitUnixTimeToDashedMonth(currentDate)
        // The month text for now gets "-01" and "-31" appended to form the start and end of the
        // range, and page 1 is requested.
        mPresenter.getSellProductList(userIdByPhone, TimeUtils.transmitUnixTimeToDashedMonth(currentDate) + "-01", TimeUtils.transmitUnixTimeToDashedMonth(currentDate) + "-31",
                1, 10, "ot.create_time", false)


        //日期选择器
        headerView.findViewById<ImageView>(R.id.iv_to_choose_time).setOnClickListener {
            initTimePicker()
        }


        sellRecordFragmentAdapter = SellRecordFragmentAdapter(this)
        xrvRecord.adapter = sellRecordFragmentAdapter
    }

    override fun initDatas() {
    }

    /***月份选择器*/
    fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        selectedDate.set(2018, 8, 1)
        //显示年月
        val showDate = headerView.findViewById<TextView>(R.id.tv_to_show_date)
        //时间选择器 ，自定义布局
        val pvTime = TimePickerBuilder(mContext) { date, v ->

            showDate.text = getTime(date)
            Log.e("pvTime", "onTimeSelect")
            // Keeping the pick here lets later refreshes through the initEvents listener use this
            // month.
            dateSelcted = date
            //获取选中日期并刷新列表
            listData.clear()
            // Resetting to 1 makes the next load-more request page 2 of the new month, not a page
            // of the old one.
            current = 1
            mPresenter.getSellProductList(userIdByPhone, getTime(date) + "-01", getTime(date) + "-31",
                    1, 10, "ot.create_time", false)
            // Replaces whichever listener was set before. The new one captures this picked date
            // and waits 2000 ms, where the initEvents one waits 1000 ms.
            xrvRecord.setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    Handler().postDelayed({
                        listData.clear()
                        current = 1
                        mPresenter.getSellProductList(userIdByPhone, getTime(date) + "-01", getTime(date) + "-31",
                                1, 10, "ot.create_time", false)
                        // refreshComplete and notifyDataSetChanged run right after the request
                        // call returns, inside the same delayed block.
                        xrvRecord.refreshComplete()
                        sellRecordFragmentAdapter.notifyDataSetChanged()
                    }, 2000)


                }

                override fun onLoadMore() {
                    Handler().postDelayed({
                        mPresenter.getSellProductList(userIdByPhone, getTime(date) + "-01", getTime(date) + "-31",
                                ++current, 10, "ot.create_time", false)
                        xrvRecord.loadMoreComplete()
                        sellRecordFragmentAdapter.notifyDataSetChanged()
                    }, 2000)


                }
            })
        }.setTimeSelectChangeListener {
            Log.e("pvTime", "onTimeSelectChanged")
        }.setType(booleanArrayOf(true, true, false, false, false, false))
                .isDialog(true)
                .build()

        // The dialog is checked for null before its container and window are changed, so the
        // bottom layout and slide animation are applied only when a dialog exists.
        val mDialog = pvTime.dialog
        if (mDialog != null) {

            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)

            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = params

            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            }
        }
        pvTime.show(showDate)
    }


    /**
     * Formats the date as year-month, for example "yyyy-MM", which every caller uses as the prefix
     * of the day range.
     */
    internal fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM")
        return format.format(date)

    }

    override fun initEvents() {
        //设置上下拉加载
        xrvRecord.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                Handler().postDelayed({
                    listData.clear()
                    current = 1
                    // Rebuilds page 1 from scratch for the stored month: the list is emptied
                    // first, so the result replaces the old rows.
                    mPresenter.getSellProductList(userIdByPhone, getTime(dateSelcted) + "-01", getTime(dateSelcted) + "-31",
                            1, 10, "ot.create_time", false)
                    xrvRecord.refreshComplete()
                    sellRecordFragmentAdapter.notifyDataSetChanged()
                }, 1000)
            }

            override fun onLoadMore() {
                Handler().postDelayed({
                    // This requests the next page and advances current.
                    mPresenter.getSellProductList(userIdByPhone, getTime(dateSelcted) + "-01", getTime(dateSelcted) + "-31",
                            ++current, 10, "ot.create_time", false)
                    // The loading footer is released once the request has been issued, without
                    // waiting for the result.
                    xrvRecord.loadMoreComplete()
                    sellRecordFragmentAdapter.notifyDataSetChanged()
                }, 1000)

            }
        })

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            //返回
            finish()
        }
    }

    /**
     * Appends one page and decides whether more can be loaded. A full page of 10 rows keeps
     * load-more on, while 7 rows turns it off. The listData check always holds when the data check
     * does, because listData already contains data.
     */
    fun getSellRecordListSuccess(data: List<SellListByProductPageList>) {
        listData.addAll(data)
        if (data.size >= 10 && listData.size >= 10) {
            xrvRecord.setLoadingMoreEnabled(true)
        } else {
            xrvRecord.setLoadingMoreEnabled(false)
        }
        sellRecordFragmentAdapter.setData(listData)
    }


    fun getSellRecordListFailed() {
        // Rolls back the increment made by load-more. If page 2 was requested from 1 and fails,
        // current returns to 1, so the next load-more asks for page 2 again. It never drops below
        // 1.
        if (current > 1) current--
    }

}
