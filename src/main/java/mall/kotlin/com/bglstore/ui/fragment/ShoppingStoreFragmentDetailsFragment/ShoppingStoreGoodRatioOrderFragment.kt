/*
 * Lists stores with their sales data, filled from two separate presenter requests. onCreateView
 * sets up the list, adapter and presenter, and onActivityCreated, which runs after it, starts both
 * requests, so the lateinit fields are ready before any callback. The presenter answers through
 * onSSPageSuccess and onSSPageSuccess2, which hand each result to the adapter through setData and
 * setData2. It also calls onSuccessisOpenStore, which passes a flag to the adapter's isOpenStore.
 */
package mall.kotlin.com.bglstore.ui.fragment.ShoppingStoreFragmentDetailsFragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.StoreWithSells
import mall.kotlin.com.bglstore.presenter.ShoppingStorePresenter.ShoppingStoreGoodRatioOrderFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.ShoppingStoreOrderRvAdapter

class ShoppingStoreGoodRatioOrderFragment : Fragment() {

    lateinit var rvshoppingstoregoodratioorder: RecyclerView
    lateinit var shoppingStoreGoodRatioOrderRvAdapter: ShoppingStoreOrderRvAdapter
    lateinit var shoppingStoreGoodRatioOrderFragmentPresenter: ShoppingStoreGoodRatioOrderFragmentPresenter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.fragment_shoppingstoresalesfirstorder, null)
        rvshoppingstoregoodratioorder = view.findViewById(R.id.rv_shoppingstoresalesfirstorder)
        rvshoppingstoregoodratioorder.layoutManager = LinearLayoutManager(activity)
        shoppingStoreGoodRatioOrderRvAdapter = ShoppingStoreOrderRvAdapter(activity)
        rvshoppingstoregoodratioorder.adapter = shoppingStoreGoodRatioOrderRvAdapter
        shoppingStoreGoodRatioOrderFragmentPresenter = ShoppingStoreGoodRatioOrderFragmentPresenter(this)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()

    }

    private fun initData(){
        // Both requests are sent one after the other without waiting, and each result reaches the
        // adapter through its own setter.
        shoppingStoreGoodRatioOrderFragmentPresenter.getStorePageInfo()
        shoppingStoreGoodRatioOrderFragmentPresenter.getStorePage2Info()
    }

    fun onSSPageSuccess(sSPageListResponse: List<StoreWithSells>) {
        // The list must be an ArrayList at runtime, or this cast throws ClassCastException; the
        // same holds for onSSPageSuccess2.
        shoppingStoreGoodRatioOrderRvAdapter.setData(sSPageListResponse as ArrayList<StoreWithSells>)
    }

    fun onSSPageSuccess2(sSPageListResponse2: List<StoreWithSells>) {
        shoppingStoreGoodRatioOrderRvAdapter.setData2(sSPageListResponse2 as ArrayList<StoreWithSells>)
    }

    fun onSuccessisOpenStore(openStoreBoolean :Boolean){
        shoppingStoreGoodRatioOrderRvAdapter.isOpenStore(openStoreBoolean)
    }

    fun onSSPageFailed() {

    }
}
