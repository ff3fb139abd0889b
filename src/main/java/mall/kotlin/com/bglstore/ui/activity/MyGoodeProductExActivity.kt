/*
 * Shows two fragment pages in a ViewPager with a TabLayout above it. The pager adapter takes its
 * pages from the fragments list and its tab labels from the titles list, matching them by index.
 * The tabs are built from the adapter, so the adapter must be set before the TabLayout is linked.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.ui.fragment.FocusAndRecordFragment.ProductFocusFragment
import mall.kotlin.com.bglstore.ui.fragment.FocusAndRecordFragment.StoreFocusFragment
import mall.kotlin.com.bglstore.views.BaseActivity

class MyGoodeProductExActivity : BaseActivity() {
    /**
     * Each fragment is created once per activity instance, and index i here pairs with index i in
     * titles.
     */
    val fragments = listOf<Fragment>(ProductFocusFragment(), StoreFocusFragment())
    val titles = listOf("待收货", "已完成")
    override fun getContentViewId(): Int {
        return R.layout.activity_my_good_product_ex

    }

    override fun initViews() {

    }

    override fun initEvents() {

    }

    override fun initDatas() {


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        val mVp = findViewById<ViewPager>(R.id.vp_ex_order)
        mVp.adapter = FocusAndRecordActivityPagerAdapter(supportFragmentManager)
        // setupWithViewPager builds one tab per adapter page and labels it with getPageTitle,
        // which is why it runs only after the adapter is assigned.
        findViewById<TabLayout>(R.id.tl_ex_order).setupWithViewPager(findViewById<ViewPager>(R.id.vp_ex_order))
    }

    inner class FocusAndRecordActivityPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]
        /**
         * The page count comes from titles while getItem indexes fragments, so the two lists must
         * keep the same length or paging will go out of bounds.
         */
        override fun getCount(): Int = titles.size
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
