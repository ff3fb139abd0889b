/*
 * Shows a product's chain records in a list inside the product detail screen. onCreateView builds
 * the list with paging and pull-refresh turned off and creates the presenter. onAttach stores the
 * context, which has to be a PersonalStoreProductDetailActivity because onResume casts it to read
 * mProductId. Each onResume builds a query string from that id and passes it to the presenter, and
 * onProductChainSuccess hands a result list to the adapter.
 */
package mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductChainList
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.presenter.ProductChainFragmentFromBorrowPresenter
import mall.kotlin.com.bglstore.ui.activity.PersonalStoreProductDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.ProductChainAdapter

class ProductChainFragmentFromBorrow: Fragment() {
    lateinit var rvProductChain: XRecyclerView
    lateinit var productChainAdapter: ProductChainAdapter
    lateinit var mContext: Context
    lateinit var productChainFragmentPresenter: ProductChainFragmentFromBorrowPresenter
    /**
     * Reloaded from shared preferences on every resume and stays -1 when no userId is stored.
     */
    var userIdByPhone = -1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity as Context, R.layout.fragememnt_product_chain, null)
        rvProductChain= view.findViewById(R.id.rv_product_chain)
        rvProductChain.layoutManager = LinearLayoutManager(activity as Context)
        rvProductChain.setLoadingMoreEnabled(false)
        rvProductChain.setPullRefreshEnabled(false)

        productChainAdapter= ProductChainAdapter(activity)
        rvProductChain.adapter = productChainAdapter

        // Created after the adapter, so a success callback that reaches setData finds the adapter
        // already set.
        productChainFragmentPresenter = ProductChainFragmentFromBorrowPresenter(this)
        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throwing here means mContext is only ever assigned a non-null context.
        if (context == null) throw NullPointerException()
        mContext = context

    }

    override fun onResume() {
        super.onResume()
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
            .getInt("userId", -1)
        Log.d("mProductId", (mContext as PersonalStoreProductDetailActivity).mProductId.toString())
        // A single-quoted, JSON-like query that asks for page 1 with 15 items, newest first (asc
        // false on create_time), and embeds the activity's id; for example, an mProductId of 7
        // gives 'productId':7.
        var paramsData =
            "{'userId':22, 'function':'queryProductsByRange', " +
                    "'productId':${(mContext as PersonalStoreProductDetailActivity).mProductId}, 'isVerity':0, " +
                    "'type':1, 'batchId':0,  'subBatchId':0 ,'current':1,'size':15," +
                    "'orderBy':create_time,'asc':false}"


        // Runs on every resume, so coming back to this fragment requests the list again.
        productChainFragmentPresenter.getProductChain(paramsData)
    }

    fun onProductChainSuccess(productChainInfo: List<ProductChainList>) {
        // The cast only succeeds when the list passed in is an ArrayList; any other List
        // implementation throws ClassCastException.
        productChainAdapter.setData(productChainInfo as ArrayList<ProductChainList>)
    }

    fun onProductChainFailed() {

    }

    fun onSuccessIsOpenStore(storeValue: StoreValue) {

    }

    fun onFailedIsOpenStore() {

    }

}
