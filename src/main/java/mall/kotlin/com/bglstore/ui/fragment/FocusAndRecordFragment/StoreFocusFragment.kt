/*
 * Shows the user's collected stores as a paged list in an XRecyclerView, ten entries per page
 * ordered by "create_time". onResume reads the user id from shared preferences and asks the
 * presenter for page 1, pull-to-refresh does the same after a one-second delay, and load-more asks
 * for the next page. onStoreCollectionInfoSuccess appends each page to listData, gives the whole
 * list to the adapter and decides whether more pages may load. The presenter and adapter are built
 * in onCreateView, which runs before onResume.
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
import mall.kotlin.com.bglstore.model.net.response.StoreCollectionDetailList
import mall.kotlin.com.bglstore.presenter.StoreFocusFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.StoreRecordRvAdapter

class StoreFocusFragment : Fragment() {
    lateinit var mContext: Context
    lateinit var rvstorefocus: XRecyclerView
    lateinit var storeFocusRvAdapter: StoreRecordRvAdapter
    lateinit var storeFocusFragmentPresenter: StoreFocusFragmentPresenter
    /**
     * -1 is the default when shared preferences holds no "userId", and it is passed to the
     * presenter unchanged.
     */
    var userIdByPhone = -1
    /**
     * Page number last requested; it starts at 1 and goes back to 1 on each resume or refresh.
     */
    var current: Int = 1
    var listData = ArrayList<StoreCollectionDetailList>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = View.inflate(activity, R.layout.fragment_store_focus, null)

        rvstorefocus = v.findViewById(R.id.rv_store_focus)

        rvstorefocus.defaultRefreshHeaderView.setRefreshTimeVisible(true)

        rvstorefocus.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                Handler().postDelayed({
                    listData.clear()
                    storeFocusFragmentPresenter.getStoreFocusDetailInfo(userIdByPhone, 1, 10, "create_time", false)
                    storeFocusRvAdapter.notifyDataSetChanged()
                    rvstorefocus.refreshComplete()
                    current = 1

                }, 1000)
            }

            override fun onLoadMore() {
                Handler().postDelayed({
                    // The pre-increment makes the first load-more ask for page 2, the next for
                    // page 3, and so on.
                    storeFocusFragmentPresenter.getStoreFocusDetailInfo(userIdByPhone, ++current, 10, "create_time", false)
                    rvstorefocus.loadMoreComplete()
                    storeFocusRvAdapter.notifyDataSetChanged()
                }, 1000)
            }

        })

        rvstorefocus.layoutManager = LinearLayoutManager(activity)
        storeFocusRvAdapter = StoreRecordRvAdapter(this.activity)
        rvstorefocus.adapter = storeFocusRvAdapter
        storeFocusFragmentPresenter = StoreFocusFragmentPresenter(this@StoreFocusFragment)
        return v
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // mContext is set here, before onResume reads preferences through it; !! throws if the
        // context is null.
        mContext=context!!
    }
    override fun onResume() {
        super.onResume()
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        // Clearing the list and page counter on every resume restarts from page 1 instead of
        // adding to the entries already shown.
        listData.clear()
        current = 1
        storeFocusFragmentPresenter.getStoreFocusDetailInfo(userIdByPhone, 1, 10, "create_time", false)
    }

    //storecollectionInfo信息
    fun onStoreCollectionInfoSuccess(storeCollectionPageList: List<StoreCollectionDetailList>) {
        listData.addAll(storeCollectionPageList)
        // A short page is treated as the last one: a page of 7 turns load-more off, while a full
        // page of 10 with 20 entries in total keeps it on.
        if (storeCollectionPageList.size < 10 || listData.size < 10) {
            rvstorefocus.isLoadingMoreEnabled = false
        } else {
            rvstorefocus.isLoadingMoreEnabled = true
        }
        storeFocusRvAdapter.setData(listData)
    }

    fun onFailed() {
    }
}
