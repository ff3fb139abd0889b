/*
 * Shows shopping stores as four tabs. The labels in titles line up by index with the page
 * fragments in fragments. The inner adapter serves both lists to the ViewPager, and the TabLayout
 * then takes its tabs from that pager. Pages go through the child fragment manager, so this
 * fragment owns them.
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
import mall.kotlin.com.bglstore.ui.fragment.ShoppingStoreFragmentDetailsFragment.ShoppingStoreGeneralOrderFragment
import mall.kotlin.com.bglstore.ui.fragment.ShoppingStoreFragmentDetailsFragment.ShoppingStoreGoodRatioOrderFragment
import mall.kotlin.com.bglstore.ui.fragment.ShoppingStoreFragmentDetailsFragment.ShoppingStoreGradeOrderFragment
import mall.kotlin.com.bglstore.ui.fragment.ShoppingStoreFragmentDetailsFragment.ShoppingStoreSalesFirstOrderFragment

class ShoppingStoreFragment : Fragment() {

    /**
     * This list holds one page fragment per tab, in the same order as titles.
     */
    val fragments = listOf<Fragment>(
            ShoppingStoreGeneralOrderFragment (),
            ShoppingStoreSalesFirstOrderFragment (),
            ShoppingStoreGradeOrderFragment (),
            ShoppingStoreGoodRatioOrderFragment ()
    )
    /**
     * These labels double as the page count in getCount. Adding one without a matching fragment
     * would make getItem fail at that index.
     */
    val titles = listOf<String>(
            "综合排序","销量领先","等级","好评率"
    )


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This uses the same layout as HotProductFragment, so both fragments look up the same view
        // ids.
        val view = View.inflate(activity,R.layout.fragment_shoppingstore,null)
        return view
    }

    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        val viewPager = view.findViewById<ViewPager>(R.id.vp_shoppingstore)
        // The inner adapter class can read this fragment's titles and fragments lists directly.
        viewPager.adapter = NewFragmentPagerAdapter(childFragmentManager)
        view.findViewById<TabLayout>(R.id.tab_shoppingstore).setupWithViewPager(viewPager)

    }


    inner class NewFragmentPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // Counting titles instead of fragments means both lists must stay the same size.
            return titles.size
        }


    }


}
