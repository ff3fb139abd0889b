/*
 * Shows StoreWithSells data in a vertical RecyclerView through a ShoppingStoreOrderRvAdapter,
 * driven by a HotProductGoodRatioOrderFragmentPresenter that is given this fragment. After the
 * activity is created, initData makes two presenter requests. Their results arrive through two
 * separate entry points: onSSPageSuccess fills the adapter with setData, and onSSPageSuccess2
 * fills it with setData2. onSuccessisOpenStore passes an open-store flag to the same adapter.
 */
package mall.kotlin.com.bglstore.ui.fragment.HotProductFragmentDetailsFragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.StoreWithSells
import mall.kotlin.com.bglstore.presenter.HotProductPresenter.HotProductGoodRatioOrderFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.ShoppingStoreOrderRvAdapter

/**
 *  热销商品
 *  好评率
 */

class HotProductGoodRatioOrderFragment : Fragment() {

    lateinit var shoppingStoreGoodRatioOrderRvAdapter: ShoppingStoreOrderRvAdapter
    lateinit var rvshoppingstoregoodratioorder: RecyclerView
    lateinit var shoppingStoreGoodRatioOrderFragmentPresenter: HotProductGoodRatioOrderFragmentPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val mView = View.inflate(activity, R.layout.fragment_shoppingstoresalesfirstorder, null)

        rvshoppingstoregoodratioorder = mView.findViewById(R.id.rv_shoppingstoresalesfirstorder)
        rvshoppingstoregoodratioorder.layoutManager = LinearLayoutManager(activity)

        shoppingStoreGoodRatioOrderRvAdapter = ShoppingStoreOrderRvAdapter(activity)
        rvshoppingstoregoodratioorder.adapter = shoppingStoreGoodRatioOrderRvAdapter

        // The presenter is created last, after the adapter it will feed through this fragment.
        shoppingStoreGoodRatioOrderFragmentPresenter = HotProductGoodRatioOrderFragmentPresenter(this)

        return mView
    }

    /**
     * Because this runs after onCreateView, the lateinit presenter and adapter are set before
     * initData touches them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    /**
     * Issues two presenter requests one after the other, matching the two success entry points
     * below, which write to different adapter setters.
     */
    private fun initData() {
        shoppingStoreGoodRatioOrderFragmentPresenter.getStorePageInfo()
        shoppingStoreGoodRatioOrderFragmentPresenter.getStorePage2Info()
    }

    fun onSSPageSuccess(sSPageListResponse: List<StoreWithSells>) {
        // Requires an ArrayList at runtime; any other List type makes the cast throw
        // ClassCastException.
        shoppingStoreGoodRatioOrderRvAdapter.setData(sSPageListResponse as ArrayList<StoreWithSells>)
    }

    fun onSSPageSuccess2(sSPageListResponse2: List<StoreWithSells>) {
        // Same precondition as onSSPageSuccess, but the data goes to setData2, so the two result
        // sets are kept apart in the adapter.
        shoppingStoreGoodRatioOrderRvAdapter.setData2(sSPageListResponse2 as ArrayList<StoreWithSells>)
    }

    fun onSSPageFailed() {

    }

    fun onSuccessisOpenStore( openStoreBoolean: Boolean) {
        shoppingStoreGoodRatioOrderRvAdapter.isOpenStore(openStoreBoolean)
    }
}
