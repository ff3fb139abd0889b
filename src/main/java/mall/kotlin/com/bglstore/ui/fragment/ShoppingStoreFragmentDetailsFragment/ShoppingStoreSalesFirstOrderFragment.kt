/*
 * Displays StoreWithSells entries in a vertical RecyclerView using the same layout, view id and
 * adapter class as ShoppingStoreGradeOrderFragment, but driven by
 * ShoppingStoreSalesFirstOrderFragmentPresenter. Views, adapter and presenter are built in
 * onCreateView; once the activity is created the presenter is asked for two pages, and its results
 * and an open-store flag reach the adapter through the public callbacks.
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
import mall.kotlin.com.bglstore.presenter.ShoppingStorePresenter.ShoppingStoreSalesFirstOrderFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.ShoppingStoreOrderRvAdapter

class ShoppingStoreSalesFirstOrderFragment : Fragment() {
    lateinit var rvshoppingstoresalesfirtstorder: RecyclerView
    /**
     * Assigned in onCreateView; a callback that arrives before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shoppingStoreSalesFirstOrderRvAdapter: ShoppingStoreOrderRvAdapter
    lateinit var shoppingStoreSalesFirstOrderFragmentPresenter: ShoppingStoreSalesFirstOrderFragmentPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View = View.inflate(activity, R.layout.fragment_shoppingstoresalesfirstorder, null)
        rvshoppingstoresalesfirtstorder = view.findViewById(R.id.rv_shoppingstoresalesfirstorder)
        rvshoppingstoresalesfirtstorder.layoutManager = LinearLayoutManager(activity)
        shoppingStoreSalesFirstOrderRvAdapter = ShoppingStoreOrderRvAdapter(activity)
        rvshoppingstoresalesfirtstorder.adapter = shoppingStoreSalesFirstOrderRvAdapter
        // The presenter receives this fragment, which gives it access to the public callbacks
        // below.
        shoppingStoreSalesFirstOrderFragmentPresenter = ShoppingStoreSalesFirstOrderFragmentPresenter(this)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    private fun initData() {
        // The two requests go out back to back, and each result has its own callback and adapter
        // setter.
        shoppingStoreSalesFirstOrderFragmentPresenter.getStorePageInfo()
        shoppingStoreSalesFirstOrderFragmentPresenter.getStorePage2Info()
    }


    fun onSSPageSuccess(sSPageListResponse: List<StoreWithSells>) {
        // Requires an ArrayList at runtime; another List type makes this cast throw
        // ClassCastException.
        shoppingStoreSalesFirstOrderRvAdapter.setData(sSPageListResponse as ArrayList<StoreWithSells>)
    }
    fun onSSPageSuccess2(sSPageListResponse2: List<StoreWithSells>) {

        shoppingStoreSalesFirstOrderRvAdapter.setData2(sSPageListResponse2 as ArrayList<StoreWithSells>)

    }

    fun onSuccessisOpenStore(openStoreBoolean: Boolean) {

        shoppingStoreSalesFirstOrderRvAdapter.isOpenStore(openStoreBoolean)

    }
    fun onSSPageFailed() {

    }

}
