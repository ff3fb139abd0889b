/*
 * Shows two tabs, a store page and a hot-products page, in a ViewPager linked to a TabLayout. The
 * fragments and titles lists are read by position, and the adapter takes its page count from
 * titles. The layout is inflated in onCreateView, and the pager and tabs are set up in
 * onViewCreated.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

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
import mall.kotlin.com.bglstore.ui.fragment.MarketFragmentDeatilsFragment.HotProductFragment
import mall.kotlin.com.bglstore.ui.fragment.MarketFragmentDeatilsFragment.ShoppingStoreFragment

class MarketFragment : Fragment() {
    /**
     * Both page fragments are created once with this fragment. The titles list has to match this
     * list in order and length.
     */
    val fragments: List<Fragment> = listOf(ShoppingStoreFragment(), HotProductFragment())
    val titles = listOf("变购店", "热卖品")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The layout is inflated with no parent, so layout params from the container are not
        // applied to its root.
        return View.inflate(activity, R.layout.fragment_buy, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<ViewPager>(R.id.vp_market)
        // With childFragmentManager, the pages belong to this fragment instead of the activity.
        viewPager.adapter = NewFragmentPagerAdapter(childFragmentManager)
        view.findViewById<TabLayout>(R.id.tab_market).setupWithViewPager(viewPager)

    }


    inner class NewFragmentPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // If there were more titles than fragments, getItem would read past the end of
            // fragments.
            return titles.size
        }


    }


}
