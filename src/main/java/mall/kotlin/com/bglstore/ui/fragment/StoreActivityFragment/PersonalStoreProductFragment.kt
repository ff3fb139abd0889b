/*
 * Shows a store's sell-page list. onCreateView builds the view, the vertical list and its adapter,
 * and creates the presenter bound to this fragment. onActivityCreated then asks the presenter for
 * the store's page. onSSPageSuccess hands the returned rows to the adapter. The lateinit fields
 * must be set in onCreateView before onActivityCreated runs.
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
import mall.kotlin.com.bglstore.model.net.response.SellPageList
import mall.kotlin.com.bglstore.presenter.HotProductPresenter.PersonalStoreProductFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.HotProductOrderRvAdapter

class PersonalStoreProductFragment : Fragment() {
    lateinit var rvPersonalStoreProduct: RecyclerView
    lateinit var personalStoreProductRvAdapter: HotProductOrderRvAdapter
    lateinit var personalStoreProductPresenter: PersonalStoreProductFragmentPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        val view = View.inflate(activity, R.layout.fragment_personal_store_product, null)
        rvPersonalStoreProduct = view.findViewById(R.id.rv_personal_store_product)
        //初始化Recyclerview
        rvPersonalStoreProduct.layoutManager = LinearLayoutManager(activity)
        personalStoreProductRvAdapter = HotProductOrderRvAdapter(activity)
        rvPersonalStoreProduct.adapter = personalStoreProductRvAdapter
        personalStoreProductPresenter = PersonalStoreProductFragmentPresenter(this)
        return view
        
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The store id comes from the host activity's intent; when the extra is missing, 23 is
        // used.
        personalStoreProductPresenter.getStoreSellPageInfo(activity!!.intent.getIntExtra("storeId", 23))
    }

    fun onSSPageSuccess(sSPageListResponse: List<SellPageList>) {
        // The list is cast, not copied, so it must be an ArrayList at runtime or the cast throws.
        personalStoreProductRvAdapter.setData(sSPageListResponse as ArrayList<SellPageList>)
    }

    fun onSSPageFailed() {
    }


}
