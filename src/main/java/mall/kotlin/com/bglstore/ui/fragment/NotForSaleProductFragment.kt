/*
 * Lists the products of one store that are not for sale, loading them page by page from the
 * presenter into an XRecyclerView. Each request goes through the presenter, which holds this
 * fragment and reports back through getBorrowProductListSuccess or getBorrowProductListFailed. The
 * results build up in listData across pages, and current tracks the last page requested. onResume,
 * pull-to-refresh and load-more all change listData and current, so a refresh empties the list and
 * starts again from page 1.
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
import mall.kotlin.com.bglstore.presenter.NotForSaleProductFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.NotForSaleProductFragmentRvAdapter

class NotForSaleProductFragment : Fragment() {
    lateinit var rvNotForSaleProductFragment: XRecyclerView
    /**
     * The page number, counted from 1; onLoadMore raises it before requesting, a failed request
     * lowers it again, and a refresh or resume sets it back to 1.
     */
    var current = 1
    /** The logged-in owner and the store the management screen was opened for. */
    var userId = -1
    var storeId = -1
    var listData:ArrayList<StoreSellPageByUserPageList> = arrayListOf()
    lateinit var notForSaleProductFragmentRvAdapter: NotForSaleProductFragmentRvAdapter
    lateinit var notForSaleProductFragmentPresenter: NotForSaleProductFragmentPresenter

    /**
     * The presenter's success callback adds the new page to the end of listData. Load-more stays
     * on only when the whole list and this page both have at least 10 items. With a page size of
     * 10, a second page of 4 items turns it off.
     */
    fun getBorrowProductListSuccess(data: StoreSellPageByUserPage) {
        listData.addAll(data.list as ArrayList<StoreSellPageByUserPageList>)
        if (listData.size >= 10 && data.list!!.size >= 10) {
            /**点击上拉加载更多，并判断当前页是否需要分页*/
            rvNotForSaleProductFragment.setLoadingMoreEnabled(true)
        } else {
            /**返回的当前请求所有结果并判断是否需要分页*/
            rvNotForSaleProductFragment.setLoadingMoreEnabled(false)
        }
        notForSaleProductFragmentRvAdapter.setData(listData)
    }

    /**
     * Undoes the page step from onLoadMore so the next load-more asks for the same page again; the
     * counter never drops below 1.
     */
    fun getBorrowProductListFailed() {
        if (current > 1) current--
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both ids fall back to -1 when the saved preference or the intent extra is missing.
        userId = activity!!.getSharedPreferences("userInfoByPhone", android.content.Context.MODE_PRIVATE).getInt("userId", -1)
        storeId = activity!!.intent.getIntExtra("storeId", -1)
        val view = View.inflate(activity, R.layout.fragment_product_not_for_sale, null)
        rvNotForSaleProductFragment = view.findViewById(R.id.rv_product_not_for_sale)
        rvNotForSaleProductFragment.layoutManager = LinearLayoutManager(activity)
        notForSaleProductFragmentRvAdapter = NotForSaleProductFragmentRvAdapter(activity)
        rvNotForSaleProductFragment.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        // The presenter must exist before onResume and the loading listener below use it.
        notForSaleProductFragmentPresenter = NotForSaleProductFragmentPresenter(this)
        rvNotForSaleProductFragment.adapter = notForSaleProductFragmentRvAdapter
        rvNotForSaleProductFragment.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // After a 2000 ms delay, the list and page counter are reset and page 1 is
                // requested again.
                Handler().postDelayed({
                    listData.clear()
                    current = 1
                    // Uses the same arguments as onResume: page 1, 10 items, ordered by
                    // ss.create_time.
                    notForSaleProductFragmentPresenter.getStoreProductManagementInfo(userId, userId, storeId, 0, 1, 10, "ss.create_time", false)
                    rvNotForSaleProductFragment.refreshComplete()
                    notForSaleProductFragmentRvAdapter.notifyDataSetChanged()

                }, 2000)
            }

            override fun onLoadMore() {

                Handler().postDelayed({
                    // The pre-increment moves current on to the next page before the request is
                    // sent.
                    notForSaleProductFragmentPresenter.getStoreProductManagementInfo(userId, userId, storeId, 0, ++current, 10, "ss.create_time", false)
                    rvNotForSaleProductFragment.loadMoreComplete()
                    notForSaleProductFragmentRvAdapter.notifyDataSetChanged()
                }, 2000)
            }

        })
        return view
    }

    override fun onResume() {
        super.onResume()
        // Every time the fragment resumes, the list is emptied and page 1 is fetched again, so
        // coming back to this screen reloads from the start.
        listData.clear()
        current = 1
        notForSaleProductFragmentPresenter.getStoreProductManagementInfo(userId, userId, storeId, 0, 1, 10, "ss.create_time", false)
    }
}
