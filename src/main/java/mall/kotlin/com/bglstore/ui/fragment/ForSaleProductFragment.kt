/*
 * Shows a store's products for sale in a pull-to-refresh list, asking the presenter for pages of
 * 10 ordered by "ss.create_time". listData collects the pages returned so far and current is the
 * page number asked for last. Refresh and onResume clear both and ask for page 1, while load-more
 * raises current and asks for the next page. getBorrowProductListSuccess appends a page and hands
 * the whole list to the adapter, and getBorrowProductListFailed steps current back. onResume uses
 * the presenter that onCreateView creates.
 */
package mall.kotlin.com.bglstore.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.StoreSellPageByUserPage
import mall.kotlin.com.bglstore.model.net.response.StoreSellPageByUserPageList
import mall.kotlin.com.bglstore.presenter.ForSaleProductFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.ForSaleProductFragmentRvAdapter

/**
 * A simple [Fragment] subclass.
 */
class ForSaleProductFragment : Fragment() {

    lateinit var forSaleProductFragmentPresenter: ForSaleProductFragmentPresenter
    lateinit var forSaleProductFragmentRvAdapter: ForSaleProductFragmentRvAdapter
    var listData: ArrayList<StoreSellPageByUserPageList> = ArrayList()
    /**
     * 1-based page number; it starts at 1 and is reset to 1 by refresh and onResume.
     */
    var current:Int = 1
    /** The logged-in owner and the store the management screen was opened for. */
    var userId = -1
    var storeId = -1
    lateinit var rvForSaleProductFragment: XRecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both ids fall back to -1 when nothing is stored or passed in.
        userId = activity!!.getSharedPreferences("userInfoByPhone", android.content.Context.MODE_PRIVATE).getInt("userId", -1)
        storeId = activity!!.intent.getIntExtra("storeId", -1)
        val inflate:View = View.inflate(activity, R.layout.fragment_for_sale_product, null)

        rvForSaleProductFragment = inflate.findViewById(R.id.rv_product_on_sale)

        rvForSaleProductFragment.layoutManager = LinearLayoutManager(activity)
        rvForSaleProductFragment.defaultRefreshHeaderView.setRefreshTimeVisible(true)


        forSaleProductFragmentRvAdapter = ForSaleProductFragmentRvAdapter(activity)
        rvForSaleProductFragment.adapter = forSaleProductFragmentRvAdapter

        forSaleProductFragmentPresenter = ForSaleProductFragmentPresenter(this)

        rvForSaleProductFragment.setLoadingListener(object: XRecyclerView.LoadingListener{
            override fun onRefresh() {
                // After 2 seconds the list is cleared and page 1 is asked for. refreshComplete
                // runs right after the request is made, not when its data arrives.
                Handler().postDelayed(Runnable {
                    listData.clear()
                    current = 1
                    forSaleProductFragmentPresenter.getStoreProductManagementInfo(userId, userId, storeId, 1, 1, 10, "ss.create_time", false)
                    rvForSaleProductFragment.refreshComplete()
                    forSaleProductFragmentRvAdapter.notifyDataSetChanged()
                }, 2000)
            }

            override fun onLoadMore() {
                Handler().postDelayed(Runnable {
                    // The counter is raised before the request, so a failure must undo it.
                    current++
                    forSaleProductFragmentPresenter.getStoreProductManagementInfo(userId, userId, storeId, 1, current, 10, "ss.create_time", false)
                    rvForSaleProductFragment.loadMoreComplete()
                    forSaleProductFragmentRvAdapter.notifyDataSetChanged()
                }, 2000)
            }

        })

        return inflate
    }

    override fun onResume() {
        super.onResume()
        // Clearing here keeps page 1 from being appended after the items already shown when the
        // screen comes back.
        listData.clear()
        current = 1
        forSaleProductFragmentPresenter.getStoreProductManagementInfo(userId, userId, storeId, 1, 1, 10, "ss.create_time", false)
    }

    fun getBorrowProductListFailed() {
        // Only pages after the first are undone, so current never drops below 1. A failed page 3
        // leaves current at 2, and the next load-more asks for page 3 again.
        if (current > 1) current--
    }

    fun getBorrowProductListSuccess(data: StoreSellPageByUserPage) {
        listData.addAll(data.list)
        // A page with fewer than 10 items ends paging. A 4-item page 2 gives listData 14 and
        // data.list 4, so load-more is turned off.
        if (listData.size < 10 || data.list.size < 10){
            rvForSaleProductFragment.setLoadingMoreEnabled(false)
        } else {
            rvForSaleProductFragment.setLoadingMoreEnabled(true)
        }
        forSaleProductFragmentRvAdapter.setData(listData)
    }
}
