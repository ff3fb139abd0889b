/*
 * Shows the same product chain list for StandardProductDetailActivity. Unlike the experience
 * variant, the request is sent from onResume rather than onCreateView, so it is sent again each
 * time the fragment resumes and the result refills the adapter.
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
import mall.kotlin.com.bglstore.model.net.response.ProductChainList
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.presenter.ProductChainFragmentForStandardProductActPresenter
import mall.kotlin.com.bglstore.ui.activity.StandardProductDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.ProductChainAdapter

class ProductChainFragmentForStandProductDetailAct : Fragment() {
    lateinit var rvProductChain: XRecyclerView
    lateinit var productChainFragmentPresenter: ProductChainFragmentForStandardProductActPresenter
    lateinit var productChainAdapter: ProductChainAdapter
    /**
     * Assigned in onAttach with !!, so a null context there throws; onResume casts it to the host
     * activity.
     */
    lateinit var mContext: Context
    var userIdByPhone= -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.fragememnt_product_chain, null)
        rvProductChain = view.findViewById(R.id.rv_product_chain)
        rvProductChain.layoutManager = LinearLayoutManager(activity)
        rvProductChain.setLoadingMoreEnabled(false)
        rvProductChain.setPullRefreshEnabled(false)
        productChainAdapter = ProductChainAdapter(activity)
        rvProductChain.adapter = productChainAdapter
        // Created here because onCreateView runs before onResume, where the presenter is first
        // used.
        productChainFragmentPresenter = ProductChainFragmentForStandardProductActPresenter(this)
        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context!!
    }

    override fun onResume() {
        super.onResume()
        // Reads the stored userId from the private userInfoByPhone preferences, giving -1 when
        // none is saved.
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        // Asks for page 1 with 15 rows and type 1 for the host's mmProductId; a host that is not a
        // StandardProductDetailActivity makes the cast throw.
        productChainFragmentPresenter.getProductChain("{'userId':22, 'function':'queryProductsByRange', 'productId':${(mContext as StandardProductDetailActivity).mmProductId}, 'isVerity':0, 'type':1, 'batchId':0,  'subBatchId':0 ,'current':1,'size':15,'orderBy':create_time,'asc':false}")
    }

    fun onSuccessIsOpenStore(storeValue: StoreValue) {

    }

    fun onFailedIsOpenStore() {

    }

    fun onProductChainSuccess(productChainInfo: List<ProductChainList>) {
        // Hands the result to the adapter; the cast needs an ArrayList at runtime.
        productChainAdapter.setData(productChainInfo as ArrayList<ProductChainList>)

    }

    /**
     * Failure leaves the list as it was.
     */
    fun onProductChainFailed() {
        
    }
}
