/*
 * Shows a vertical list of stores with their sales in a RecyclerView, fed by a
 * HotProductGradeOrderFragmentPresenter built around this fragment. onCreateView inflates the
 * layout and wires the list, adapter and presenter, and onActivityCreated, which runs after it,
 * starts two page requests. The public on... callbacks forward the lists and an open-store flag to
 * the one shared adapter.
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
import mall.kotlin.com.bglstore.presenter.HotProductPresenter.HotProductGradeOrderFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.ShoppingStoreOrderRvAdapter

class HotProductGradeOrderFragment : Fragment() {

    lateinit var rvshoppingstoregradeorder : RecyclerView
    lateinit var shoppingStoreGradeOrderFragmentPresenter : HotProductGradeOrderFragmentPresenter
    lateinit var shoppingStoreGradeOrderRvAdapter : ShoppingStoreOrderRvAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = View.inflate(activity, R.layout.fragment_shoppingstoresalesfirstorder, null)
        rvshoppingstoregradeorder = inflate.findViewById<RecyclerView>(R.id.rv_shoppingstoresalesfirstorder)
        rvshoppingstoregradeorder.layoutManager = LinearLayoutManager(activity)
        shoppingStoreGradeOrderRvAdapter = ShoppingStoreOrderRvAdapter(activity)
        rvshoppingstoregradeorder.adapter = shoppingStoreGradeOrderRvAdapter

        // Built here rather than in initData so the lateinit field is set before onActivityCreated
        // reads it; reading it any earlier throws UninitializedPropertyAccessException.
        shoppingStoreGradeOrderFragmentPresenter = HotProductGradeOrderFragmentPresenter(this)

        //返回的View
        return inflate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initData()
    }

    /**
     * Fires both requests in a row, and nothing here orders their replies, so setData and setData2
     * may reach the adapter in either order.
     */
    private fun initData() {
        shoppingStoreGradeOrderFragmentPresenter.getStorePageInfo()
        shoppingStoreGradeOrderFragmentPresenter.getStorePage2Info()
    }

    fun onSSPageSuccess(sSPageListResponse: List<StoreWithSells>) {
        // The cast needs the list to be a java.util.ArrayList at runtime; any other List type
        // makes this throw ClassCastException.
        shoppingStoreGradeOrderRvAdapter.setData(sSPageListResponse as ArrayList<StoreWithSells>)
    }

    fun onSSPageSuccess2(sSPageListResponse2: List<StoreWithSells>) {
        shoppingStoreGradeOrderRvAdapter.setData2(sSPageListResponse2 as ArrayList<StoreWithSells>)
    }

    fun onSuccessisOpenStore(openStoreBoolean: Boolean){
        shoppingStoreGradeOrderRvAdapter.isOpenStore(openStoreBoolean)
    }

    fun onSSPageFailed() {
    }
}
