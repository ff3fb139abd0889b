/*
 * Shows a paged list of ProductBorrowPageList items in an XRecyclerView, fetched through
 * ProductFocusFragmentPresenter ten at a time, sorted by "create_time". onCreateView loads page 1,
 * pull-to-refresh clears the list and reloads page 1, and load-more asks for the next page. The
 * presenter reports back through onSSPageSuccess, which appends to listData and passes it to the
 * adapter, or through onSSPageFailed, which rolls back the page counter. onAttach must run before
 * onCreateView, because mContext is read there.
 */
package mall.kotlin.com.bglstore.ui.fragment.FocusAndRecordFragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.presenter.ProductFocusFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.ProductFocusRvAdapter

class ProductFocusFragment : Fragment() {

    lateinit var mContext: Context

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A null context throws here, so mContext is always set once this returns.
        mContext = context!!
    }

    /**
     * Stays -1 when the stored preference has no "userId", and is then passed to the presenter as
     * is.
     */
    var userIdByPhone: Int = -1
    /**
     * 1-based page number of the last page requested.
     */
    var current = 1

    var listData = ArrayList<ProductBorrowPageList>()

    lateinit var personalStoreProductPresenter: ProductFocusFragmentPresenter
    lateinit var personalStoreProductRvAdapter: ProductFocusRvAdapter

    lateinit var rvPersonalStoreProduct: XRecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.fragment_personal_store_product, null)
        //获取用户id
        val preferencesByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = preferencesByPhone.getInt("userId", -1)

        rvPersonalStoreProduct = view.findViewById(R.id.rv_personal_store_product)
        rvPersonalStoreProduct.layoutManager = LinearLayoutManager(activity)

        rvPersonalStoreProduct.defaultRefreshHeaderView.setRefreshTimeVisible(true)

        personalStoreProductPresenter = ProductFocusFragmentPresenter(this)
        rvPersonalStoreProduct.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                Handler().postDelayed({
                    // ++current advances the page before the request, so the first load-more after
                    // page 1 asks for page 2.
                    personalStoreProductPresenter.getStoreSellPageInfo(userIdByPhone, ++current, 10, "create_time", true)
                    rvPersonalStoreProduct.loadMoreComplete()
                    personalStoreProductRvAdapter.notifyDataSetChanged()
                }, 1000)
            }

            override fun onRefresh() {
                Handler().postDelayed({
                    // The list is emptied first so that page 1 replaces the old rows instead of
                    // being appended to them.
                    listData.clear()
                    personalStoreProductPresenter.getStoreSellPageInfo(userIdByPhone, 1, 10, "create_time", true)
                    rvPersonalStoreProduct.refreshComplete()
                    personalStoreProductRvAdapter.notifyDataSetChanged()
                    current = 1
                }, 1000)
            }

        })

        personalStoreProductRvAdapter = ProductFocusRvAdapter(activity)
        rvPersonalStoreProduct.adapter = personalStoreProductRvAdapter

        listData.clear()
        current = 1
        personalStoreProductPresenter.getStoreSellPageInfo(userIdByPhone, 1, 10, "create_time", true)

        return view
    }

    fun onCheckNetwork() {}
    fun onSSPageSuccess(sSPageListResponse: List<ProductBorrowPageList>) {
        listData.addAll(sSPageListResponse)
        // A short page ends paging; for example, a reply of 7 items turns load-more off.
        if (listData.size < 10 || sSPageListResponse.size < 10) {
            rvPersonalStoreProduct.setLoadingMoreEnabled(false)
        } else {
            rvPersonalStoreProduct.setLoadingMoreEnabled(true)
        }
        personalStoreProductRvAdapter.setData(listData)
    }

    fun onSSPageFailed() {
        // Undoes the increment from onLoadMore so the same page is retried, but never drops below
        // page 1.
        if (current > 1) current--
    }
}
