/*
 * Shows a vertical list of sell-page entries in a RecyclerView, using the same layout resource as
 * the grade-order screen but with a HotProductOrderRvAdapter. onCreateView wires the list, the
 * adapter and a presenter given this fragment, and onActivityCreated, which follows it, issues one
 * page request. The public callbacks hand the resulting list and an open-store flag straight to
 * the adapter.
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
import mall.kotlin.com.bglstore.model.net.response.SellPageList
import mall.kotlin.com.bglstore.presenter.HotProductPresenter.HotProductSalesFirstOrderFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.HotProductOrderRvAdapter

class HotProductSalesFirstOrderFragment : Fragment() {

    lateinit var rvshoppingstoresalesfirtstorder : RecyclerView
    lateinit var shoppingStoreSalesFirstOrderFragmentPresenter : HotProductSalesFirstOrderFragmentPresenter
    lateinit var shoppingStoreSalesFirstOrderRvAdapter : HotProductOrderRvAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the returned view is not attached to container; the
        // fragment manager attaches it.
        val inflate = View.inflate(activity, R.layout.fragment_shoppingstoresalesfirstorder, null)
        rvshoppingstoresalesfirtstorder = inflate.findViewById<RecyclerView>(R.id.rv_shoppingstoresalesfirstorder)
        rvshoppingstoresalesfirtstorder.layoutManager = LinearLayoutManager(activity)
        shoppingStoreSalesFirstOrderRvAdapter = HotProductOrderRvAdapter(activity)
        rvshoppingstoresalesfirtstorder.adapter = shoppingStoreSalesFirstOrderRvAdapter

        // Created in onCreateView so the lateinit presenter already exists when onActivityCreated
        // calls initData.
        shoppingStoreSalesFirstOrderFragmentPresenter = HotProductSalesFirstOrderFragmentPresenter(this)

        //返回的View
        return inflate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initData()
    }

    private fun initData() {
        shoppingStoreSalesFirstOrderFragmentPresenter.getStoreSellPageInfo()
    }

    fun onSSPageSuccess( sSPageListResponse: List<SellPageList> ) {
        // Same cast rule: a List that is not an ArrayList at runtime makes this throw
        // ClassCastException.
        shoppingStoreSalesFirstOrderRvAdapter.setData( sSPageListResponse as ArrayList<SellPageList> )
    }

    fun onSuccessisOpenStore(openStoreBoolean: Boolean){
        shoppingStoreSalesFirstOrderRvAdapter.isOpenStore(openStoreBoolean)
    }

    fun onSSPageFailed() {

    }

}
