/*
 * Shows hot products as four tabs. The tab labels and the page fragments are two parallel lists
 * matched by index. An inner FragmentPagerAdapter hands them to a ViewPager, and the TabLayout is
 * bound to that pager once the view exists.
 */
package mall.kotlin.com.bglstore.ui.fragment.MarketFragmentDeatilsFragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.ui.fragment.HotProductFragmentDetailsFragment.HotProductGeneralOrderFragment
import mall.kotlin.com.bglstore.ui.fragment.HotProductFragmentDetailsFragment.HotProductGoodRatioOrderFragment
import mall.kotlin.com.bglstore.ui.fragment.HotProductFragmentDetailsFragment.HotProductGradeOrderFragment
import mall.kotlin.com.bglstore.ui.fragment.HotProductFragmentDetailsFragment.HotProductSalesFirstOrderFragment

class HotProductFragment : Fragment() {

    /**
     * These are the pages, one per tab. Index i must pair with titles[i]. The list is built once
     * for each instance of this fragment.
     */
    val fragments = listOf<Fragment>(
            HotProductGeneralOrderFragment (),
            HotProductSalesFirstOrderFragment (),
            HotProductGradeOrderFragment (),
            HotProductGoodRatioOrderFragment ()
    )
    /**
     * These are the tab labels. Their count sets the page count, so the list must not be longer
     * than fragments.
     */
    val titles = listOf<String>(
            "综合排序","销量领先","等级","好评率"
    )


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated with no parent, so the container's layout params are not applied to
        // it.
        val view = View.inflate(activity, R.layout.fragment_shoppingstore,null)
        return view
    }

    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        val viewPager = view.findViewById<ViewPager>(R.id.vp_shoppingstore)
        viewPager.adapter = NewFragmentPagerAdapter(childFragmentManager)
        // The tabs take their text from the adapter's getPageTitle, so the adapter has to be set
        // before this call.
        view.findViewById<TabLayout>(R.id.tab_shoppingstore).setupWithViewPager(viewPager)

    }


    inner class NewFragmentPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
        /**
         * The same fragment object is returned for a given position on every call.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return titles.size
        }


    }


}
