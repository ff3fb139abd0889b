/*
 * Shows two income pages as swipeable tabs. A ViewPager is fed from the fragments list and bound
 * to a TabLayout whose labels come from titles. The two child fragments are created once with this
 * host and returned by the adapter on request through the child fragment manager.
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

class MyIncomeInsideFragment:Fragment() {
    /**
     * Matches titles by index; getCount uses titles.size, so both lists must keep the same length
     * and order.
     */
    val fragments = listOf(MyGradeIncomeFragment(), MyIncomePageFragment())
    val titles = listOf("我的提成收益", "我的销售收益")
    var storeId = -1
    lateinit var mViewPager: ViewPager
    lateinit var tablayout: TabLayout
    lateinit var mContext: Context
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(mContext, R.layout.frg_my_income, null)
        tablayout = view.findViewById(R.id.tab_my_income_page) as TabLayout
        mViewPager = view.findViewById(R.id.vp_my_income) as ViewPager
        mViewPager.adapter = MyIncomeActivityPagerAdapter(childFragmentManager)
        // Called after the adapter is set so the tabs are built from its page titles.
        tablayout.setupWithViewPager(mViewPager)
        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // onCreateView inflates with mContext, so this assignment must happen first.
        mContext = context!!
    }

    internal inner class MyIncomeActivityPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
