/*
 * Shows a store's orders in a vertical RecyclerView and fills it from
 * HotProductOrderFragmentPresenter. onCreateView builds the list, adapter and presenter;
 * onActivityCreated then asks the presenter for two sets of data. The public on... methods take
 * the results and pass them to the adapter.
 */
package mall.kotlin.com.bglstore.ui.fragment.HotProductFragmentDetailsFragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.ArrayList

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.StoreWithSells
import mall.kotlin.com.bglstore.presenter.HotProductPresenter.HotProductOrderFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.ShoppingStoreOrderRvAdapter

class MOrderFragment: Fragment(){
    lateinit var sSGeneralOrderFragmentPresenter:HotProductOrderFragmentPresenter
    lateinit var rvShoppingStoreGeneralOrder:RecyclerView
    lateinit var shoppingStoreGeneralOrderRvAdapter: ShoppingStoreOrderRvAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view:View=View.inflate(activity, R.layout.fragment_ssgeneralorder,null)
        rvShoppingStoreGeneralOrder=(view.findViewById(R.id.rv_ssgeneralorder))
        rvShoppingStoreGeneralOrder.layoutManager=LinearLayoutManager(activity)
        shoppingStoreGeneralOrderRvAdapter= ShoppingStoreOrderRvAdapter(activity)
        rvShoppingStoreGeneralOrder.adapter=shoppingStoreGeneralOrderRvAdapter
        // The presenter gets this fragment, whose public methods take its results, and is made
        // after the adapter so results have a place to go.
        sSGeneralOrderFragmentPresenter= HotProductOrderFragmentPresenter(this)

        return  view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the lateinit fields used by initData are already set.
        initData()
    }

    private fun initData() {
        sSGeneralOrderFragmentPresenter.getStorePageInfo()
        sSGeneralOrderFragmentPresenter.getStorePage2Info()
    }

   fun onSSPageSuccess(sSPageListResponse: MutableList<StoreWithSells>) {
       // The cast throws ClassCastException if the presenter passes a MutableList that is not a
       // java.util.ArrayList.
       shoppingStoreGeneralOrderRvAdapter.setData(sSPageListResponse as ArrayList<StoreWithSells>)
    }

    fun onSSPageSuccess2(sSPageListResponse2: MutableList<StoreWithSells>) {
        shoppingStoreGeneralOrderRvAdapter.setData2(sSPageListResponse2 as ArrayList<StoreWithSells>)
    }

    /**
     * Failure is ignored, so the adapter keeps whatever data it had before.
     */
    fun onSSPageFailed() {
    }

    fun onSuccessisOpenStore(openStoreBoolean: Boolean) {
        shoppingStoreGeneralOrderRvAdapter.isOpenStore(openStoreBoolean)
    }
}
