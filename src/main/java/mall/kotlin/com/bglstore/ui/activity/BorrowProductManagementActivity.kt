/*
 * Shows a paged list of borrow products for the user id read from shared preferences, under a
 * header of three credit totals. onResume asks the presenter for the totals and for page 1 after
 * clearing listData and resetting current. Pull-to-refresh does the same after a 2000 ms delay,
 * and load-more asks for the next page after the same delay. The presenter answers through the
 * onGet… callbacks, which append pages to listData, switch load-more on or off, and fill the
 * header.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jcodecraeer.xrecyclerview.XRecyclerView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.BorrowProductPageList
import mall.kotlin.com.bglstore.model.net.response.CreditProductStaticsValue
import mall.kotlin.com.bglstore.presenter.BorrowProductManagementActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.BorrowProductManagementActivityRvAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

class BorrowProductManagementActivity : BaseActivity() {

    lateinit var rvBorrowProductManagement: XRecyclerView
    lateinit var headerView: View



    /**
     * Number of the last page requested. It starts at 1, and the failure callback only lowers it
     * while it is above 1.
     */
    var current=1
    /** The logged-in owner, whose store this is. */
    var userIdByPhone = -1
    /**
     * Holds every page loaded so far. It is cleared before each page-1 request so reloaded rows
     * are not added twice.
     */
    var listData=ArrayList<BorrowProductPageList>()

    lateinit var borrowProductManagementActivityPresenter:BorrowProductManagementActivityPresenter
    lateinit var borrowProductManagementActivityRvAdapter: BorrowProductManagementActivityRvAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // Falls back to -1 when no userId is stored, and that value is passed to the presenter as
        // it is.
        userIdByPhone = getSharedPreferences("userInfoByPhone", android.content.Context.MODE_PRIVATE).getInt("userId", -1)

        findViewById<ImageView>(R.id.back_to_last_activity).setOnClickListener {
            onBackPressed()
        }

        rvBorrowProductManagement=findViewById(R.id.rv_borrow_product_management)
        rvBorrowProductManagement.layoutManager = LinearLayoutManager(this)
        rvBorrowProductManagement.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        rvBorrowProductManagement.setRefreshProgressStyle(17)
        rvBorrowProductManagement.setLoadingMoreProgressStyle(4)



        borrowProductManagementActivityRvAdapter=BorrowProductManagementActivityRvAdapter(this)
        rvBorrowProductManagement.adapter=borrowProductManagementActivityRvAdapter

        // Inflated against the content view without being attached, and kept in a field so
        // onGetCreditStaticsSuccess can find its TextViews later.
        headerView=LayoutInflater.from(this).inflate(R.layout.header_borrow_product_page,(findViewById<ViewGroup>(android.R.id.content)),false)
        rvBorrowProductManagement.addHeaderView(headerView)


        // Must be created here because onResume, which runs after onCreate, calls the presenter.
        borrowProductManagementActivityPresenter= BorrowProductManagementActivityPresenter(this)
        rvBorrowProductManagement.setLoadingListener(object : XRecyclerView.LoadingListener{
            override fun onRefresh() {
                // refreshComplete and notifyDataSetChanged run right after the request call, not
                // from the success callback.
                Handler().postDelayed(Runnable {
                    listData.clear()
                    current = 1
                    borrowProductManagementActivityPresenter.getBorrowProductPage(userIdByPhone, userIdByPhone, 1,10,"sp.create_time",false)
                    rvBorrowProductManagement.refreshComplete()
                    borrowProductManagementActivityRvAdapter .notifyDataSetChanged()
                },2000)

            }

            override fun onLoadMore() {
                  Handler().postDelayed(Runnable {
                      // Asks for current + 1 and then increments current, so with current at 2 it
                      // requests page 3 and current becomes 3. A failure callback lowers it back
                      // to 2.
                      borrowProductManagementActivityPresenter.getBorrowProductPage(userIdByPhone, userIdByPhone, current + 1, 10, "sp.create_time", false)
                      current++
                      rvBorrowProductManagement.loadMoreComplete()
                      borrowProductManagementActivityRvAdapter.notifyDataSetChanged()
                  },2000)
            }
        })

    }

    override fun getContentViewId(): Int {
         return R.layout.activity_borrow_product_management
    }

    override fun initViews() {

    }

    override fun initDatas() {

    }

    override fun initEvents() {

    }


    /**
     * Runs on every return to this screen, so the totals and the list are reloaded from page 1
     * each time.
     */
    override fun onResume() {
        super.onResume()
        borrowProductManagementActivityPresenter.getCreditProductStaticsInfo(userIdByPhone)
        listData.clear()
        current = 1
        borrowProductManagementActivityPresenter.getBorrowProductPage(userIdByPhone, userIdByPhone, 1,10,"sp.create_time",false)
    }

    fun onGetBorrowProductPageSuccess(data: List<BorrowProductPageList>){

        listData.addAll(data)

        // Load-more stays on only when the page just received was full at the requested size of
        // 10; a page of 7 turns it off. Since data was just appended, a full page also makes
        // listData.size at least 10.
        if (data.size>=10&&listData.size>=10){
            rvBorrowProductManagement.setLoadingMoreEnabled(true)
        }else{
            rvBorrowProductManagement.setLoadingMoreEnabled(false)
        }

        // Hands the adapter the whole accumulated list, not only the new page.
        borrowProductManagementActivityRvAdapter.setData(listData)

    }

    fun onGetBorrowProductPageFailed(){
        if (current > 1) current--
    }

    /**
     * Writes totalCredit, totalHaveBatched and totalBatching into the header's three TextViews.
     */
    fun onGetCreditStaticsSuccess(data:CreditProductStaticsValue){
        val totalBorrowNum=headerView.findViewById<TextView>(R.id.tv_total_borrow_num)
        val sellNum=headerView.findViewById<TextView>(R.id.tv_sell_num)
        val inStockNum=headerView.findViewById<TextView>(R.id.tv_num_in_stock)

        totalBorrowNum.text=data.totalCredit.toString()
        sellNum.text=data.totalHaveBatched.toString()
        inStockNum.text=data.totalBatching.toString()

    }

    fun onGetCreditStaticsFailed(){

    }
}
