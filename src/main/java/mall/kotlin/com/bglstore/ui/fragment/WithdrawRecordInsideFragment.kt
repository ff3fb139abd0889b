/*
 * Shows two tabs, one for each fragment in fragments, by binding a FragmentPagerAdapter on the
 * child fragment manager to a ViewPager and linking that pager to the TabLayout. Both fragment
 * instances are built once, when this fragment is constructed, and the pager returns the same
 * objects every time. titles supplies the tab labels in the same order as fragments.
 */
package mall.kotlin.com.bglstore.ui.fragment

import android.content.Context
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

class WithdrawRecordInsideFragment : Fragment() {
    lateinit var mContext: Context
    lateinit var tablayout: TabLayout
    lateinit var mViewPager: ViewPager
    /**
     * The order here must match titles. WithdrawRecordFragment reads storeId by casting its
     * context to MyWithdrawActivity, so this fragment must also be hosted there.
     */
    val fragments: List<Fragment> = listOf(MyGradeWithdrawFragment(), WithdrawRecordFragment())
    val titles: List<String> = listOf("我的提成提现", "我的销售提现")
    var storeId = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =View.inflate(mContext, R.layout.frg_my_income,null)

        tablayout = view.findViewById<TabLayout>(R.id.tab_my_income_page)
        mViewPager = view.findViewById<ViewPager>(R.id.vp_my_income)
        mViewPager.setAdapter(MyIncomeActivityPagerAdapter(childFragmentManager))
        tablayout.setupWithViewPager(mViewPager)

        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context!!

    }

    inner class MyIncomeActivityPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
        override fun getCount(): Int {
            // The page count comes from titles, so fragments needs at least as many entries or
            // getItem indexes out of range.
            return titles.size
        }
        override fun getPageTitle(position: Int): CharSequence? {
            return titles.get(position)

        }

    }

}
