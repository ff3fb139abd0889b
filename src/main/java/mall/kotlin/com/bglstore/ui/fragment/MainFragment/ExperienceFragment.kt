/*
 * Shows a pull-to-refresh list that combines a banner slider of ads with product experience
 * entries, both fed through one adapter. onCreateView builds the list, adapter and presenter, and
 * onResume and each swipe ask the presenter for both data sets. The presenter answers through the
 * four public callbacks, which pass data to the adapter or show a toast, and each callback stops
 * the refresh spinner.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.daimajia.slider.library.SliderLayout

import java.util.ArrayList

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.AdPageList
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList
import mall.kotlin.com.bglstore.presenter.NewsPresenter.ProductExperienceFragmentPresenter
import mall.kotlin.com.bglstore.ui.adapter.GoodProductExperienceRvAdapter
import mall.kotlin.com.bglstore.ui.views.RecyclerViewDivider

class ExperienceFragment : Fragment() {

    /**
     * These are assigned in onCreateView; onResume and the callbacks read them, which works
     * because the lifecycle runs onCreateView first.
     */
    lateinit var rvExperienceProduct: RecyclerView
    lateinit var goodProductExperienceRvAdapter: GoodProductExperienceRvAdapter
    lateinit var productExperienceFragmentPresenter: ProductExperienceFragmentPresenter
    lateinit var swipeRefreshLayout: SwipeRefreshLayout



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.fragment_good_product_experience, null)
        rvExperienceProduct = view.findViewById<RecyclerView>(R.id.rv_experience_product)
        rvExperienceProduct.layoutManager = LinearLayoutManager(activity)
        // context!! throws if the fragment is detached, but it is attached while onCreateView
        // runs.
        rvExperienceProduct.addItemDecoration(RecyclerViewDivider(context!!, LinearLayoutManager.HORIZONTAL ))
        goodProductExperienceRvAdapter = GoodProductExperienceRvAdapter(activity)

        rvExperienceProduct.adapter = goodProductExperienceRvAdapter
        // The presenter keeps this fragment so it can call the success and failure methods below.
        productExperienceFragmentPresenter = ProductExperienceFragmentPresenter(this)
        swipeRefreshLayout = view.findViewById(R.id.srl_experience_product_list)

        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Clear the banner slides before reloading both lists
                goodProductExperienceRvAdapter.url_maps.clear()
                goodProductExperienceRvAdapter.sliderLayout.removeAllSliders()
                productExperienceFragmentPresenter.getExperienceProductInfo()
                productExperienceFragmentPresenter.getNewsInfo()
                // Auto-cycling restarts at once, before either request has answered.
                goodProductExperienceRvAdapter.sliderLayout.findViewById<SliderLayout>(R.id.slider).startAutoCycle()

            }
        })
        return view;
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first display, so data loads without a swipe.
        productExperienceFragmentPresenter.getExperienceProductInfo()
        productExperienceFragmentPresenter.getNewsInfo()

    }


    fun onGoodProductExperienceSuccess(mainNewsListReponse: List<GoodProductExperiencePageList>) {
        // The cast succeeds only if the presenter passes an ArrayList; any other List type throws
        // ClassCastException here.
        goodProductExperienceRvAdapter.setGoodProductExeperienceData(mainNewsListReponse as ArrayList<GoodProductExperiencePageList>)
        // Either success clears the spinner, so it hides when the first of the two requests
        // answers, even if the other is still pending.
        swipeRefreshLayout.isRefreshing = false
    }

    fun onNewsSuccess(mainNewsListReponse: List<AdPageList>){
        goodProductExperienceRvAdapter.setData(mainNewsListReponse as ArrayList<AdPageList>)
        swipeRefreshLayout.isRefreshing = false
    }



    fun onNewsFailed() {
        swipeRefreshLayout.isRefreshing = false
        // requireActivity throws IllegalStateException if the fragment is detached when the
        // failure arrives.
        Toast.makeText(requireActivity(), "服务器繁忙", Toast.LENGTH_SHORT).show()
    }

   fun onGoodProductExperienceFailed() {
       swipeRefreshLayout.isRefreshing = false
       Toast.makeText(requireActivity(), "服务器繁忙", Toast.LENGTH_SHORT).show()
   }
}
