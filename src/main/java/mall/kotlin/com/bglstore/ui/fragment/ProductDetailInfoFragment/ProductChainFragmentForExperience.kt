/*
 * Shows a product's chain list inside a product-detail screen. onCreateView builds an
 * XRecyclerView with refresh and paging turned off and attaches a ProductChainAdapter. It then
 * creates a presenter bound to this fragment and at once requests the chain for the host
 * activity's product. The presenter reports back through onProductChainSuccess, which hands the
 * list to the adapter.
 */
package mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.ProductChainList
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.presenter.ProductChainFragmentPresenter
import mall.kotlin.com.bglstore.ui.activity.ProductDetailToExActivity
import mall.kotlin.com.bglstore.ui.activity.PromotionProductDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.ProductChainAdapter

class ProductChainFragmentForExperience : Fragment() {

    lateinit var rvProductChain: XRecyclerView
    lateinit var productChainFragmentPresenter: ProductChainFragmentPresenter
    lateinit var productChainAdapter: ProductChainAdapter
    /**
     * Set in onAttach, which runs before onCreateView, so the casts of it in onCreateView see the
     * host activity.
     */
    var mContext: Context? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity,R.layout.fragememnt_product_chain,null)
        rvProductChain = view.findViewById(R.id.rv_product_chain)
        rvProductChain.layoutManager = LinearLayoutManager(activity)
        rvProductChain.setPullRefreshEnabled(false)
        rvProductChain.setLoadingMoreEnabled(false)
        // The adapter is created before the request below, because a success callback writes into
        // it.
        productChainAdapter = ProductChainAdapter(activity)
        rvProductChain.adapter = productChainAdapter
        productChainFragmentPresenter = ProductChainFragmentPresenter(this)
        // With WX_FromType 1111 the host is PromotionProductDetailActivity, otherwise ProductDetailToExActivity
        if (BGLStoreApp.WX_FromType != 1111) {
            // Requests page 1 with 15 rows and type 0 for the product at index mposition - 1 of
            // productDetailIntegral, so mposition 1 selects the first entry; the product must be
            // non-null or !! throws.
            productChainFragmentPresenter.getProductChain("{'userId':22, 'function':'queryProductsByRange', 'productId':${(mContext as ProductDetailToExActivity).productDetailIntegral[(mContext as ProductDetailToExActivity).mposition - 1].product!!.id}, 'isVerity':0, 'type':0, 'batchId':0,  'subBatchId':0 ,'current':1,'size':15,'orderBy':create_time,'asc':false}")
        } else {
            // Same query with type 1, taking the product from the promotion host's listData;
            // listData and its product must both be non-null.
            productChainFragmentPresenter.getProductChain("{'userId':22, 'function':'queryProductsByRange', 'productId':${(mContext as PromotionProductDetailActivity).listData!!.product!!.id}, 'isVerity':0, 'type':1, 'batchId':0,  'subBatchId':0 ,'current':1,'size':15,'orderBy':create_time,'asc':false}")
        }
        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext =   context
    }

    override fun onResume() {
        super.onResume()
    }

    fun onSuccessIsOpenStore(storeValue: StoreValue) {

    }

    fun onFailedIsOpenStore() {

    }

    fun onProductChainSuccess(productChainInfo: List<ProductChainList>) {
            // The cast needs the presenter to deliver an ArrayList at runtime.
            productChainAdapter.setData(productChainInfo as ArrayList<ProductChainList>)
    }

    /**
     * On failure the list keeps what it showed, which is empty on first load.
     */
    fun onProductChainFailed() {
        
    }
}
