/*
 * Shows one product's detail files in a non-scrolling RecyclerView, reading the data directly from
 * the host activity instead of requesting it. onAttach stores the context. onCreateView later
 * casts that context to one of two activity types, chosen by BGLStoreApp.WX_FromType. The value
 * 1111 reads PromotionProductDetailActivity's listData, and any other value reads an element of
 * ProductDetailToExActivity's productDetailIntegral. The fragment lifecycle calls onAttach before
 * onCreateView, so mContext is set before it is used.
 */
package mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.Infofile
import mall.kotlin.com.bglstore.presenter.ProductDetailFragmentPresenter
import mall.kotlin.com.bglstore.ui.activity.ProductDetailToExActivity
import mall.kotlin.com.bglstore.ui.activity.PromotionProductDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.ProductDetailFragmentRvAdapter
import mall.kotlin.com.bglstore.utils.NoScrollLinearLayoutManager

/**
 * 体验金商品使用
 */

class ExperienceProductDetailFragment : Fragment() {
    /**
     * This holds the host activity. It is assigned in onAttach and cast to a concrete activity
     * type in onCreateView.
     */
    lateinit var mContext:Context;
    lateinit var rvproductdetail: RecyclerView

    lateinit var productDetailFragmentPresenter: ProductDetailFragmentPresenter
    lateinit var productDetailFragmentRvAdapter: ProductDetailFragmentRvAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = View.inflate(activity, R.layout.fragememnt_detail_info, null)
        //rv_productdetail
        rvproductdetail=view.findViewById(R.id.rv_productdetail);
        rvproductdetail.layoutManager=LinearLayoutManager(activity)
        // This overrides the LinearLayoutManager set just above. The cast that follows requires
        // this manager.
        rvproductdetail.layoutManager= NoScrollLinearLayoutManager(activity)
        (rvproductdetail.layoutManager as NoScrollLinearLayoutManager).disableScrolling()
        productDetailFragmentRvAdapter= ProductDetailFragmentRvAdapter(activity);
        rvproductdetail.adapter=productDetailFragmentRvAdapter


        // Each branch casts mContext to a specific activity. A ClassCastException is thrown if the
        // fragment is hosted by the other activity type. A null product, null listData or
        // non-ArrayList infofiles also throws.
        if (BGLStoreApp.WX_FromType!=1111){
            /**商品详情文件信息*/
            val productDetailIntegral = (mContext as ProductDetailToExActivity).productDetailIntegral;
            // mposition is taken as one-based, so position 3 reads element 2. Position 0, a
            // null product or a non-ArrayList infofiles throws.
            productDetailFragmentRvAdapter.setData(productDetailIntegral.get((mContext as ProductDetailToExActivity).mposition-1).product!!.infofiles as ArrayList<Infofile>);
        }else{
            /*活动专享商品*/
            productDetailFragmentRvAdapter.setData((mContext as PromotionProductDetailActivity).listData!!.product!!.infofiles as ArrayList<Infofile>);
        }
        return view!!

    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The !! throws if the context is null.
        mContext=context!!
    }


}
