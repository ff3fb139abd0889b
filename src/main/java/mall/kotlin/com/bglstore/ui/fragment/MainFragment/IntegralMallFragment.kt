/*
 * Shows the points-mall list in an XRecyclerView with pull-to-refresh and load-more, with ad and
 * product data requested through IntegralMallFragmentPresenter. Product pages are added to
 * listData, and the whole list is handed to the adapter each time a page comes in. The field
 * current holds the page number last requested. initDatas uses the presenter that initViews
 * creates, so initViews has to run first.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.jcodecraeer.xrecyclerview.XRecyclerView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.AdPageList
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList
import mall.kotlin.com.bglstore.presenter.IntegralMallFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.IntegraMallFrgAdapter
import mall.kotlin.com.bglstore.views.BaseFragment

class IntegralMallFragment : BaseFragment() {
    var listData = ArrayList<GoodProductExperiencePageList>()
    lateinit var xrvIntegralMallFrg: XRecyclerView
    lateinit var integraMallFrgAdapter: IntegraMallFrgAdapter
    lateinit var integralMallFragmentPresenter: IntegralMallFragmentPresenter
    /**
     * This is the page number last requested. It starts at 1, goes up before each load-more and
     * goes back to 1 on refresh.
     */
    var current = 1

    override fun getFragmentLayoutId(): Int {
        return R.layout.frg_integral_mall
    }

    override fun initViews() {
        xrvIntegralMallFrg = view?.findViewById<View>(R.id.xrv_integral_mall) as XRecyclerView
        xrvIntegralMallFrg.layoutManager = LinearLayoutManager(activity)
        xrvIntegralMallFrg.setLoadingMoreProgressStyle(22)
        xrvIntegralMallFrg.setRefreshProgressStyle(22)
        xrvIntegralMallFrg.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        xrvIntegralMallFrg.setPullRefreshEnabled(true)
        xrvIntegralMallFrg.setLoadingMoreEnabled(true)
        integralMallFragmentPresenter = IntegralMallFragmentPresenter(this)
        integraMallFrgAdapter = IntegraMallFrgAdapter(activity)
        xrvIntegralMallFrg.adapter = integraMallFrgAdapter
        xrvIntegralMallFrg.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Each load waits 2000 ms. loadMoreComplete and notifyDataSetChanged run right
                // after the request is started, not when its result comes back.
                Handler().postDelayed({
                    // The pre-increment moves the page forward before use. After page 1, the first
                    // load-more asks for page 2 with 10 items per page.
                    integralMallFragmentPresenter.getExperienceProductInfo(1, ++current, 10, 0, 1, 1, "", "p.create_time", "false")
                    xrvIntegralMallFrg.loadMoreComplete()
                    integraMallFrgAdapter.notifyDataSetChanged()
                }, 2000)
            }

            override fun onRefresh() {
                Handler().postDelayed({
                    // Clearing the list first means the page-1 result added by
                    // onIntegralMallProductSuccess starts a new list instead of adding to old
                    // items.
                    listData.clear()
                    integralMallFragmentPresenter.getExperienceProductInfo(1, 1, 10, 0, 1, 1, "", "p.create_time", "false")
                    xrvIntegralMallFrg.refreshComplete()
                    integraMallFrgAdapter.notifyDataSetChanged()
                    current = 1
                }, 2000)
            }
        })
    }

    override fun initEvents() {

    }

    override fun initDatas() {
        listData.clear()
        integralMallFragmentPresenter.getAdInfo(1, 1, 1, 10, "create_time", true)
        integralMallFragmentPresenter.getExperienceProductInfo(1, 1, 10, 0, 1, 1, "", "p.create_time", "false")
    }

    fun onIntegralMallProductSuccess(data: List<GoodProductExperiencePageList>) {
        listData.addAll(data)
        // Load-more stays on only after a full page. For example, 10 new items keep it on, while 7
        // turn it off as the last page.
        if (data.size >= 10 && listData.size >= 10) {
            xrvIntegralMallFrg.setLoadingMoreEnabled(true)
        } else {
            xrvIntegralMallFrg.setLoadingMoreEnabled(false)
        }
        // The adapter gets the whole accumulated list, not just this page.
        integraMallFrgAdapter.setProdcutData(listData)
    }

    fun onIntegralMallProductFailed() {

    }

    fun getAdSuccess(data: List<AdPageList>) {
        // The cast needs the incoming list to be an ArrayList; any other List type throws
        // ClassCastException.
        integraMallFrgAdapter.setAdData(data as ArrayList<AdPageList>)
    }

    fun getAdFailed() {

    }

}
