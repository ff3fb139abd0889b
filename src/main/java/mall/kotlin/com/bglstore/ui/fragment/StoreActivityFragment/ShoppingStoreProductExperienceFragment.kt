/*
 * Shows the list of product experience entries. onCreateView inflates the layout, attaches a
 * vertical list with its adapter and creates the presenter bound to this fragment.
 * onActivityCreated then asks the presenter for the entries, with no store id or other argument.
 * onGoodProductExperienceSuccess passes the resulting list to the adapter.
 */
package mall.kotlin.com.bglstore.ui.fragment.StoreActivityFragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList
import mall.kotlin.com.bglstore.presenter.ShoppingStoreProductExperienceFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.ShoppingStoreGoodProductExperienceRvAdapter

class ShoppingStoreProductExperienceFragment : Fragment() {
    lateinit var rvExperienceProduct: RecyclerView
    lateinit var goodProductExperienceRvAdapter: ShoppingStoreGoodProductExperienceRvAdapter
    lateinit var productExperienceFragmentPresenter: ShoppingStoreProductExperienceFragmentPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.fragment_shopping_store_good_product_experience, null)
        // Looked up in the view just inflated, so the id must exist in this layout's own
        // hierarchy.
        rvExperienceProduct = view.findViewById<RecyclerView>(R.id.rv_experience_product)
        //初始化Recyclerview
        rvExperienceProduct.layoutManager = LinearLayoutManager(activity)
        goodProductExperienceRvAdapter = ShoppingStoreGoodProductExperienceRvAdapter(activity)
        rvExperienceProduct.adapter = goodProductExperienceRvAdapter
        productExperienceFragmentPresenter = ShoppingStoreProductExperienceFragmentPresenter(this)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the lateinit presenter is already set; an earlier call would
        // throw.
        productExperienceFragmentPresenter.getExperienceProductInfo()
    }

    fun onGoodProductExperienceSuccess(mainNewsListReponse: List<GoodProductExperiencePageList>) {
        // The list is cast, not copied, so it must be an ArrayList at runtime or the cast throws.
        goodProductExperienceRvAdapter.setGoodProductExeperienceData(mainNewsListReponse as ArrayList<GoodProductExperiencePageList>)
    }

    fun onGoodProductExperienceFailed() {
    }

}
