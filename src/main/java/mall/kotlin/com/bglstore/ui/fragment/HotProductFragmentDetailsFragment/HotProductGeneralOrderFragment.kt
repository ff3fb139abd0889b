/*
 * Shows a list of SellPageList items in a vertical RecyclerView. onCreateView builds the view, a
 * HotProductOrderRvAdapter and a presenter that is given this fragment. onActivityCreated then
 * asks that presenter for the data. Results come in through two public entry points:
 * onSSPageSuccess fills the adapter, and onSuccessisOpenStore passes an open-store flag to the
 * same adapter.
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
import mall.kotlin.com.bglstore.model.net.response.SellPageList
import mall.kotlin.com.bglstore.presenter.HotProductPresenter.HotProductGeneralOrderFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.HotProductOrderRvAdapter

/**
 *  热销商品
 *  综合销量
 */

class HotProductGeneralOrderFragment : Fragment() {

    lateinit var shoppingStoreGeneralOrderRvAdapter: HotProductOrderRvAdapter
    lateinit var rvShoppingStoreGeneralOrder: RecyclerView
    lateinit var sSGeneralOrderFragmentPresenter: HotProductGeneralOrderFragmentPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The view is inflated with a null parent, so the container argument is never used.
        val mView = View.inflate(activity, R.layout.fragment_ssgeneralorder, null)

        rvShoppingStoreGeneralOrder = mView.findViewById(R.id.rv_ssgeneralorder)
        rvShoppingStoreGeneralOrder.layoutManager = LinearLayoutManager(activity)

        shoppingStoreGeneralOrderRvAdapter = HotProductOrderRvAdapter(activity)
        rvShoppingStoreGeneralOrder.adapter = shoppingStoreGeneralOrderRvAdapter

        // The presenter holds this fragment and is built only after the adapter exists.
        sSGeneralOrderFragmentPresenter = HotProductGeneralOrderFragmentPresenter(this)

        return mView
    }

    /**
     * This runs after onCreateView, so the lateinit presenter and adapter are already set when
     * initData uses them; calling initData earlier would throw
     * UninitializedPropertyAccessException.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initData()

    }

    private fun initData() {
        sSGeneralOrderFragmentPresenter.getStoreSellPageInfo()
    }

    fun onSSPageSuccess(sSPageListResponse: List<SellPageList>) {
         // The list must be an ArrayList at runtime; any other List implementation makes this cast
         // throw ClassCastException.
         shoppingStoreGeneralOrderRvAdapter.setData(sSPageListResponse as ArrayList<SellPageList>)
    }

    fun onSSPageFailed() {

    }

    fun onSuccessisOpenStore(openStoreBoolean: Boolean) {
        shoppingStoreGeneralOrderRvAdapter.isOpenStore(openStoreBoolean)
    }
}
