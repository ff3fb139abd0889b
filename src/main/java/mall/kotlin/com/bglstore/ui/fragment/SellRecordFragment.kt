/*
 * Shows one user's sales records for a single month in a pull-to-refresh, paged list. The list
 * header holds the month text and an icon that opens a month picker. Each query goes to the
 * presenter as a range from the month plus "-01" to the month plus "-31", with a page number and a
 * page size of 10. Results come back through getSellRecordListSuccess, which appends them to the
 * shared listData and gives that list to the adapter. The page counter current and listData are
 * reset together whenever a refresh, a month pick or a resume starts over. onAttach must run
 * before onCreateView, because onCreateView reads mContext.
 */
package mall.kotlin.com.bglstore.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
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
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.jcodecraeer.xrecyclerview.XRecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.SellListByProductPageList
import mall.kotlin.com.bglstore.presenter.SellRecordFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.SellRecordFragmentAdapter
import mall.kotlin.com.bglstore.utils.TimeUtils

class SellRecordFragment : Fragment(){
    lateinit var mContext : Context
    lateinit var sellRecordFragmentAdapter: SellRecordFragmentAdapter
    lateinit var sellRecordFragmentPresenter: SellRecordFragmentPresenter
    lateinit var xRvSellRecordFragment: XRecyclerView
    lateinit var headerView: View
    /**
     * The 1-based number of the last page requested. Load more increments it before sending, so
     * after page 1 the next request asks for page 2.
     */
    var current = 1
    var listData: ArrayList<SellListByProductPageList> = ArrayList()
    /**
     * Read from the "userInfoByPhone" preferences. It stays -1 when no "userId" is stored, and
     * that value is still sent with every query.
     */
    var userIdByPhone: Int = -1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = View.inflate(activity,R.layout.fragment_sell_record,null)
        // Reads mContext, which onAttach sets. Using it before the fragment is attached makes this
        // lateinit access throw.
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
                .getInt("userId", -1)

        xRvSellRecordFragment = rootView.findViewById(R.id.xrv_fragment_sell_record)
        xRvSellRecordFragment.layoutManager = LinearLayoutManager(activity)
        xRvSellRecordFragment.setRefreshProgressStyle(22)
        xRvSellRecordFragment.setLoadingMoreProgressStyle(22)
        xRvSellRecordFragment.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        // The container is passed only for layout params, so the view is not attached here.
        // XRecyclerView adds it as a list header, and the date text and picker icon are looked up
        // from it later.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_view_product_sell_record,container,false)
        // The presenter receives this fragment and reports results back through
        // getSellRecordListSuccess.
        sellRecordFragmentPresenter = SellRecordFragmentPresenter(this)

        xRvSellRecordFragment.addHeaderView(headerView)
        xRvSellRecordFragment.layoutManager = LinearLayoutManager(mContext)
        // One timestamp feeds both the header text and the listener, so the month shown and the
        // month queried match.
        val currentTimeMillis = System.currentTimeMillis()
        headerView.findViewById<TextView>(R.id.tv_to_show_date)
                .text = TimeUtils.transmitUnixTimeToDashedMonth(currentTimeMillis)

        setMonthListener(TimeUtils.transmitUnixTimeToDashedMonth(currentTimeMillis))


        headerView.findViewById<ImageView>(R.id.iv_to_choose_time).setOnClickListener {

            initTimePicker()


        }
        sellRecordFragmentAdapter = SellRecordFragmentAdapter(activity)
        xRvSellRecordFragment.adapter = sellRecordFragmentAdapter

        return rootView
    }

    /** Refresh and load more of the list query [month] ("yyyy-MM"). */
    fun setMonthListener(month: String) {
        // Each call installs a new listener that captures month and replaces the previous one.
        xRvSellRecordFragment.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                Handler().postDelayed({
                                current = 1
                                listData.clear()
                                sellRecordFragmentPresenter.getSellProductList(userIdByPhone
                                        ,month + "-01",month + "-31",1,10
                                        ,"ot.create_time",false)
                    // This block only issues the request. The rows reach the adapter through
                    // getSellRecordListSuccess, which calls setData.
                    xRvSellRecordFragment.refreshComplete()
                    sellRecordFragmentAdapter.notifyDataSetChanged()
                }, 2000) //refresh data here


            }

            override fun onLoadMore() {
                Handler().postDelayed({
                                // The pre-increment means the first load more after page 1 sends
                                // 2, then 3. Only a refresh, a month pick or onResume sets current
                                // back to 1.
                                sellRecordFragmentPresenter.getSellProductList(userIdByPhone
                                        ,month + "-01",month + "-31",++current,10
                                        ,"ot.create_time",false)
                    xRvSellRecordFragment.loadMoreComplete()
                    sellRecordFragmentAdapter.notifyDataSetChanged()
                }, 2000) //load more data here


            }

        })
    }

    fun initTimePicker() {
        val startDate = Calendar.getInstance()
        startDate.set(2018, 8, 1)
        //时间选择器 ，自定义布局
        val tvToShowDate = headerView.findViewById<TextView>(R.id.tv_to_show_date)
        // When a month is confirmed, the header shows it, paging and the list are reset, and page
        // 1 of that month is requested.
        val pvCustomTime = TimePickerBuilder(mContext, OnTimeSelectListener { date, v -> // 重点关注该回调！！
            tvToShowDate.text = getTime(date)
            Log.e("pvTime", "onTimeSelect")
            current = 1
            listData.clear()
            sellRecordFragmentPresenter.getSellProductList(userIdByPhone
                    ,getTime(date) + "-01",getTime(date) + "-31",1,10
                    ,"ot.create_time",false)
            // Each pick replaces the listener, so refresh and load more query the picked month.
            setMonthListener(getTime(date))
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setTimeSelectChangeListener(OnTimeSelectChangeListener {
                    Log.e("pvTime", "onTimeSelectChanged")
                })
                .isDialog(true).build()

        // With isDialog(true) the picker builds a dialog. When one exists, its container is
        // stretched to full width and anchored to the bottom.
        val mDialog = pvCustomTime.dialog
        if (mDialog != null) {

            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)

            params.leftMargin = 0
            params.rightMargin = 0
            pvCustomTime.dialogContainerLayout.layoutParams = params

            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvCustomTime.show(tvToShowDate)//弹出时间选择器，传递参数过去，回调的时候则可以绑定此view
    }

    /**
     * Formats the date as "yyyy-MM" in the default locale. The same text is used for the header
     * and as the prefix of the "-01" and "-31" range bounds.
     */
    internal fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM")
        return format.format(date)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads page 1 of the month shown, so the old rows are dropped first. The
        // month text with "-01" and "-31" appended bounds the query; it asks for page 1, 10 rows,
        // ordered by "ot.create_time".
        listData.clear()
        current = 1
        // The header text decides which month is reloaded: the last picked month, or the current
        // month set in onCreateView.
        val month = headerView.findViewById<TextView>(R.id.tv_to_show_date).text.toString()
        sellRecordFragmentPresenter.getSellProductList(userIdByPhone
                ,month+"-01",month+"-31",1,10,"ot.create_time",false)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The context is asserted non-null and stored for use in onCreateView and the picker.
        mContext = context!!
    }

    /**
     * Appends rather than replaces, so earlier pages stay until a refresh, a pick or onResume
     * clears listData.
     */
    fun getSellRecordListSuccess(data: List<SellListByProductPageList>) {
        listData.addAll(data)
        // Load more stays on only after a full page. A 10-row page enables it, while a 7-row page
        // disables it because no further page is expected.
        if(data.size >= 10 && listData.size >=10){
            xRvSellRecordFragment.isLoadingMoreEnabled = true
        }
        else{
            xRvSellRecordFragment.isLoadingMoreEnabled = false
        }
        // The same listData instance is passed on every call.
        sellRecordFragmentAdapter.setData(listData)
    }

    fun getSellRecordListFailed() {

    }

}
