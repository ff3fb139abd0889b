/*
 * Shows a product's detail files in a RecyclerView with scrolling turned off, and reloads them
 * through a presenter each time the fragment resumes. onCreateView builds the list and its
 * adapter, then creates the presenter with this fragment. onResume asks the presenter for the
 * data. onGoodProductExperienceSuccess passes a received list to the adapter.
 */
package mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.Infofile
import mall.kotlin.com.bglstore.presenter.BorrowProductDetailFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.ProductDetailFragmentRvAdapter
import mall.kotlin.com.bglstore.utils.NoScrollLinearLayoutManager

class BorrowPrductDetailFragment:Fragment(){
    lateinit var rvproductdetail: RecyclerView
    lateinit var productDetailFragmentPresenter: BorrowProductDetailFragmentPresenter
    lateinit var productDetailFragmentRvAdapter: ProductDetailFragmentRvAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = View.inflate(activity, R.layout.fragememnt_detail_info, null)
        //rv_productdetail
        rvproductdetail=view.findViewById(R.id.rv_productdetail);
        rvproductdetail.layoutManager=LinearLayoutManager(activity)
        // This replaces the manager set on the line before. The cast on the next line depends on
        // this being the last assignment.
        rvproductdetail.layoutManager= NoScrollLinearLayoutManager(activity)
        (rvproductdetail.layoutManager as NoScrollLinearLayoutManager).disableScrolling()
        productDetailFragmentRvAdapter=ProductDetailFragmentRvAdapter(activity);
        rvproductdetail.adapter=productDetailFragmentRvAdapter
        // The presenter must be assigned here, because onResume reads this lateinit field and runs
        // after onCreateView.
        productDetailFragmentPresenter= BorrowProductDetailFragmentPresenter(this)
        return view!!

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the list is requested again whenever the fragment comes
        // back to the foreground.
        productDetailFragmentPresenter.getExperienceProductInfo()
    }


    fun onGoodProductExperienceSuccess(mainNewsListReponse: List<Infofile>) {
        productDetailFragmentRvAdapter.notifyDataSetChanged()
        // The cast throws a ClassCastException if the caller passes a List that is not an
        // ArrayList.
        productDetailFragmentRvAdapter.setData(mainNewsListReponse as ArrayList<Infofile>);
    }

}
