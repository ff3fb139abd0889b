/*
 * Shows a pull-to-refresh, load-more list of installment products, fed by a presenter that calls
 * back into this fragment. onCreateView wires the list, adapter and presenter, then requests page
 * 1 plus the ad list. Refresh and load-more each wait two seconds before asking the presenter for
 * a page. Rows from every page pile up in listData, which is handed to the adapter. current tracks
 * the last requested page and is stepped back when a load fails.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.AdPageList
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.presenter.ProductBorrowFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.GoodProductBorrowRvAdapter

/*
******************************* 商品分期页面 *****************************
 */
class BorrowFragment : Fragment(){

    lateinit var rvExperienceProduct: XRecyclerView
    lateinit var goodProductExperienceRvAdapter: GoodProductBorrowRvAdapter

    lateinit var productExperienceFragmentPresenter: ProductBorrowFragmentPresenter

    /**
     * Last requested page, starting at 1.
     */
    var current = 1

    /**
     * Holds rows from every page loaded so far; the adapter is given this same list.
     */
    var listData = ArrayList<ProductBorrowPageList>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.fragment_good_product_borrow, null)
        rvExperienceProduct = view.findViewById(R.id.rv_borrow_product)
        rvExperienceProduct.setPullRefreshEnabled(true)
        rvExperienceProduct.setLoadingMoreEnabled(true)
        rvExperienceProduct.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        rvExperienceProduct.setRefreshProgressStyle(22)
        rvExperienceProduct.setLoadingMoreProgressStyle(22)
        rvExperienceProduct.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                val handler = Handler()
                // The handler binds to the calling thread's looper, so the request runs on the UI
                // thread 2000 ms later.
                handler.postDelayed(Runnable {
                    // Cleared first so the refreshed page 1 replaces the rows instead of being
                    // appended to them.
                    listData.clear()
                    // Restart paging so the next load-more continues from page 2
                    current = 1
                    productExperienceFragmentPresenter.getExperienceProductInfo(22,1,10,0,1,1,"","p.create_time","true")
                    // The header closes as soon as the request is sent; the rows change later,
                    // when onGoodProductExperienceSuccess hands data to the adapter.
                    rvExperienceProduct.refreshComplete()
                    goodProductExperienceRvAdapter.notifyDataSetChanged() }, 2000)
            }

            override fun onLoadMore() {
                val handler = Handler()
                handler.postDelayed(Runnable {
                    // Advanced before the request; onGoodProductExperienceFailed steps it back.
                    current += 1
                    productExperienceFragmentPresenter.getExperienceProductInfo(22,current,10,0,1,1,"","p.create_time","true")
                    rvExperienceProduct.loadMoreComplete()
                    goodProductExperienceRvAdapter.notifyDataSetChanged() }, 2000)
            }
        })
        //布局管理器
        val layoutManager = LinearLayoutManager(activity)
        rvExperienceProduct.layoutManager = layoutManager

        goodProductExperienceRvAdapter= GoodProductBorrowRvAdapter(activity)
        rvExperienceProduct.adapter = goodProductExperienceRvAdapter

        productExperienceFragmentPresenter = ProductBorrowFragmentPresenter(this)
        // listData is a field, so clearing it keeps a recreated view from showing earlier rows
        // twice.
        listData.clear()
        productExperienceFragmentPresenter.getExperienceProductInfo(22,1,10,0,1,1,"","p.create_time","true")
        productExperienceFragmentPresenter.getNewsInfo()
        return view
    }

    override fun onResume() {
        super.onResume()

    }

    fun onGoodProductExperienceSuccess(mainNewsListReponse: List<ProductBorrowPageList>){
        listData.addAll(mainNewsListReponse)
        // Requests ask for 10 rows, so a shorter page means there is nothing more to load. For
        // example, a page of 7 rows turns load-more off, while a full page of 10 keeps it on.
        if (listData.size >= 10 && mainNewsListReponse.size >= 10) {
            rvExperienceProduct.setLoadingMoreEnabled(true)
        } else {
            rvExperienceProduct.setLoadingMoreEnabled(false)
        }
        goodProductExperienceRvAdapter.setGoodProductExeperienceData(listData)
    }

    fun onGoodProductExperienceFailed(){
        // Never goes below 1. If loading page 3 fails, current drops back to 2, so the next
        // load-more asks for page 3 again.
        if (current > 1) current -= 1
    }

    fun onNewsSuccess(mainNewsListReponse: List<AdPageList>){
        goodProductExperienceRvAdapter.setData(mainNewsListReponse as ArrayList<AdPageList>)
    }

    fun onNewsFailed(){

    }
}
