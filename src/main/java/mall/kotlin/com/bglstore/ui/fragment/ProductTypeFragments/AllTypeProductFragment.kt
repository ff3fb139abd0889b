/*
 * Shows the products of one type in a vertical list that loads 30 items per page. onAttach stores
 * the context, then onCreateView builds the list, reads typeId from the arguments and asks the
 * presenter for page 1. Scrolling to the end asks for the next page. The presenter answers through
 * getProductByTypeSuccess or getProductByTypeFailed, which share listData and current with the
 * loading listener: a success appends to listData and decides whether more pages may load, and a
 * failure undoes the page step.
 */
package mall.kotlin.com.bglstore.ui.fragment.ProductTypeFragments

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.presenter.AllTypeProductFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.PersonalStoreFragmentRvAdapter

class AllTypeProductFragment : Fragment() {
    lateinit var mContext: Context
    lateinit var rvPersonalStore: XRecyclerView
    lateinit var personalStoreProductRvAdapter: PersonalStoreFragmentRvAdapter
    lateinit var allTypeProductFragmentPresenter: AllTypeProductFragmentPresenter
    var listData = ArrayList<ProductBorrowPageList>()
    /**
     * 1-based number of the last page requested; onLoadMore raises it before asking for that page.
     */
    var current = 1
    var userIdByPhone = -1
    /**
     * Stays -1 when the fragment has no arguments, and that -1 is then sent to the presenter.
     */
    var typeId = -1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(mContext, R.layout.fragment_all_type_product, null)
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)

        rvPersonalStore = view.findViewById(R.id.rv_personal_store)
        rvPersonalStore.layoutManager = LinearLayoutManager(activity)
        personalStoreProductRvAdapter = PersonalStoreFragmentRvAdapter(activity)
        rvPersonalStore.adapter = personalStoreProductRvAdapter
        allTypeProductFragmentPresenter = AllTypeProductFragmentPresenter(this)
        // With pull-to-refresh off, the empty onRefresh below is not reached, so only load-more
        // drives paging.
        rvPersonalStore.setPullRefreshEnabled(false)
        rvPersonalStore.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
            }

            override fun onLoadMore() {
                current++
                allTypeProductFragmentPresenter.getProductByType(1, current, 30, typeId)
            }
        })
        arguments?.let {
            typeId = it.getInt("typeId")
            Log.d("typeId", typeId.toString())

        }



        // The view can be rebuilt for the same fragment instance, so the list and page counter are
        // reset before page 1 is fetched again; otherwise old items would stay and the new ones
        // would follow them.
        listData.clear()
        current = 1
        allTypeProductFragmentPresenter.getProductByType(1, 1, 30, typeId)

        return view
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // onCreateView reads mContext, so it relies on onAttach running first, as the fragment
        // lifecycle ensures.
        mContext = context!!
    }

    fun onGetBorrowProductSuccess(data: List<ProductBorrowPageList>) {

    }

    fun onGetBorrowProductFailed() {

    }

    fun getProductByTypeFailed() {
        // Steps current back so the next scroll retries the same page; current is never lowered
        // below 1.
        if (current > 1) current--
        rvPersonalStore.loadMoreComplete()
    }

    /**
     * Example: pages of 30, 30 and 12 items give listData sizes of 30, 60 and 72; the third page
     * is short, so loading more is switched off and the end is shown. The whole listData is passed
     * to the adapter each time.
     */
    fun getProductByTypeSuccess(data: List<ProductBorrowPageList>) {
        rvPersonalStore.setPullRefreshEnabled(false)
        listData.addAll(data)
        rvPersonalStore.loadMoreComplete()
        // Only a full page of 30 items can be followed by more
        if (data.size < 30 || listData.size < 30) {
            rvPersonalStore.setLoadingMoreEnabled(false)
            rvPersonalStore.setNoMore(true)
        } else {
            rvPersonalStore.setLoadingMoreEnabled(true)
        }
        personalStoreProductRvAdapter.setData(listData)
    }
}
