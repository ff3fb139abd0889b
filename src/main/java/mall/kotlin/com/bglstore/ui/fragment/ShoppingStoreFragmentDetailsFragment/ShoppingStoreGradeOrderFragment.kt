/*
 * Shows a vertical list of StoreWithSells entries, filled through a presenter that is handed this
 * fragment. onCreateView builds the list, adapter and presenter; onActivityCreated then requests
 * two pages, and the public callbacks push each result, plus an open-store flag, into the adapter.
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
import mall.kotlin.com.bglstore.presenter.ShoppingStorePresenter.ShoppingStoreGradeOrderFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.ShoppingStoreOrderRvAdapter

class ShoppingStoreGradeOrderFragment : Fragment() {
    lateinit var rvshoppingstoregradeorder: RecyclerView
    lateinit var shoppingStoreGradeOrderRvAdapter: ShoppingStoreOrderRvAdapter
    lateinit var shoppingStoreGradeOrderFragmentPresenter: ShoppingStoreGradeOrderFragmentPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        var view: View = View.inflate(activity, R.layout.fragment_shoppingstoresalesfirstorder, null)
        rvshoppingstoregradeorder = view.findViewById(R.id.rv_shoppingstoresalesfirstorder)
        rvshoppingstoregradeorder.layoutManager = LinearLayoutManager(activity)
        shoppingStoreGradeOrderRvAdapter = ShoppingStoreOrderRvAdapter(activity)
        rvshoppingstoregradeorder.adapter = shoppingStoreGradeOrderRvAdapter
        // Created after the adapter because the callbacks below write straight into the adapter.
        shoppingStoreGradeOrderFragmentPresenter = ShoppingStoreGradeOrderFragmentPresenter(this)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onCreateView, so the lateinit presenter is already assigned
        // here.
        initData()
    }

    private fun initData() {
        shoppingStoreGradeOrderFragmentPresenter.getStorePageInfo()
        shoppingStoreGradeOrderFragmentPresenter.getStorePage2Info()
    }


    fun onSSPageSuccess(sSPageListResponse: List<StoreWithSells>) {
        // The cast needs an ArrayList at runtime; any other List implementation throws
        // ClassCastException.
        shoppingStoreGradeOrderRvAdapter.setData(sSPageListResponse as ArrayList<StoreWithSells>)
    }
    fun onSSPageSuccess2(sSPageListResponse2: List<StoreWithSells>) {

        // The second request's result goes to the adapter's separate setData2, not setData.
        shoppingStoreGradeOrderRvAdapter.setData2(sSPageListResponse2 as ArrayList<StoreWithSells>)

    }

    fun onSuccessisOpenStore(openStoreBoolean: Boolean) {

        shoppingStoreGradeOrderRvAdapter.isOpenStore(openStoreBoolean)

    }
    fun onSSPageFailed() {

    }
}
