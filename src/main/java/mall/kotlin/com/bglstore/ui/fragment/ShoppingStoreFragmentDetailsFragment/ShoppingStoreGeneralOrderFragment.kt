/*
 * Shows a list of stores fed by three requests made once the activity exists. initData reads the
 * saved userId and makes two presenter calls that share the same sort and arguments except 6
 * versus 15, then asks a second presenter for an open-store flag. The fragment takes results
 * through onSSPageSuccess, onSSPageSuccess2 and onSuccessisOpenStore, each passing its data to a
 * different setter of the one adapter.
 */
package mall.kotlin.com.bglstore.ui.fragment.ShoppingStoreFragmentDetailsFragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.StoreWithSells
import mall.kotlin.com.bglstore.presenter.IsOpenStorePresenter
import mall.kotlin.com.bglstore.presenter.ShoppingStorePresenter.ShoppingStoreGeneralOrderFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.ShoppingStoreOrderRvAdapter

/**
 * First tab of the store directory: stores in composite order (grade, sales, good-comment ratio).
 */
class ShoppingStoreGeneralOrderFragment : Fragment() {
    lateinit var rvShoppingStoreGeneralOrder: RecyclerView
    lateinit var shoppingStoreGeneralOrderRvAdapter: ShoppingStoreOrderRvAdapter
    lateinit var shoppingStoreGeneralOrderFragmentPresenter: ShoppingStoreGeneralOrderFragmentPresenter
    lateinit var isOpenStorePresenter: IsOpenStorePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = View.inflate(activity, R.layout.fragment_ssgeneralorder, null)
        rvShoppingStoreGeneralOrder = view.findViewById(R.id.rv_ssgeneralorder)
        rvShoppingStoreGeneralOrder.layoutManager = LinearLayoutManager(activity)
        shoppingStoreGeneralOrderRvAdapter = ShoppingStoreOrderRvAdapter(activity)
        rvShoppingStoreGeneralOrder.adapter = shoppingStoreGeneralOrderRvAdapter
        shoppingStoreGeneralOrderFragmentPresenter = ShoppingStoreGeneralOrderFragmentPresenter(this)
        isOpenStorePresenter = IsOpenStorePresenter(this)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Called from onActivityCreated, after onCreateView has set every lateinit field that
        // initData and the result methods read.
        initData()
    }

    private fun initData() {
        // activity!! throws if the fragment is detached; a missing userId is sent on as -1.
        val userId = activity!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        // Both requests share this sort text and the trailing true and empty-string arguments.
        val orderBy = "s.grade,s.sell_total,s.max_good_ratio"
        shoppingStoreGeneralOrderFragmentPresenter.getStorePageInfo(userId, 1, 6, orderBy, true, "")
        // Differs from the call above only in its third argument, 15 instead of 6.
        shoppingStoreGeneralOrderFragmentPresenter.getStorePage2Info(userId, 1, 15, orderBy, true, "")
        isOpenStorePresenter.getIsOpenStoreInfo()
    }

    fun onSSPageSuccess(sSPageListResponse: List<StoreWithSells>) {
        // Each success wraps the list in a new ArrayList before giving it to the adapter.
        shoppingStoreGeneralOrderRvAdapter.setData(ArrayList(sSPageListResponse))
    }

    fun onSSPageSuccess2(sSPageListResponse2: List<StoreWithSells>) {
        shoppingStoreGeneralOrderRvAdapter.setData2(ArrayList(sSPageListResponse2))
    }

    fun onSuccessisOpenStore(openStoreBoolean: Boolean) {
        shoppingStoreGeneralOrderRvAdapter.isOpenStore(openStoreBoolean)
    }

    /**
     * An empty page or a failure leaves the list as it was.
     */
    fun onSSPageFailed() {

    }
}
