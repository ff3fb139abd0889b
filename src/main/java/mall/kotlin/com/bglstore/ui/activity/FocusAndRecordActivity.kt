/*
 * Shows three tabs in a ViewPager: product follows, store follows and content favourites. An inner
 * FragmentPagerAdapter takes each page from fragments and its tab label from titles, by the same
 * position. The int extra "focus" picks the opening tab.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.widget.ImageView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.ui.fragment.FocusAndRecordFragment.NewsCollectFragment
import mall.kotlin.com.bglstore.ui.fragment.FocusAndRecordFragment.ProductFocusFragment
import mall.kotlin.com.bglstore.ui.fragment.FocusAndRecordFragment.StoreFocusFragment
import mall.kotlin.com.bglstore.views.BaseActivity

class FocusAndRecordActivity : BaseActivity() {
    /**
     * The order must match titles, since the adapter uses one position for both lists. The
     * instances are built once, when the activity is created.
     */
    val fragments: List<Fragment> = listOf(ProductFocusFragment(), StoreFocusFragment(), NewsCollectFragment())
    val titles: List<String> = listOf("商品关注", "店铺关注", "内容收藏")
    override fun initViews() {}
    override fun initEvents() {}
    override fun initDatas() {}
    override fun getContentViewId(): Int {
        return R.layout.activity_mine_focus_and_record
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }

        findViewById<ViewPager>(R.id.focus_and_record_vp).adapter = FocusAndRecordActivityPagerAdapter(supportFragmentManager)
        // This runs after the adapter is set, so the tabs are built from getPageTitle.
        findViewById<TabLayout>(R.id.focus_and_record_tablayout).setupWithViewPager(findViewById(R.id.focus_and_record_vp))
        findViewById<ViewPager>(R.id.focus_and_record_vp).currentItem = 0

        // A missing extra defaults to 1, which goes to the else branch and tab 0. For example,
        // focus=3 opens tab 2, content favourites.
        when (intent.getIntExtra("focus", 1)) {
            2 -> findViewById<ViewPager>(R.id.focus_and_record_vp).currentItem = 1
            3 -> findViewById<ViewPager>(R.id.focus_and_record_vp).currentItem = 2
            else ->findViewById<ViewPager>(R.id.focus_and_record_vp).currentItem = 0
        }
    }

    /**
     * Declared inner so it can read the activity's fragments and titles lists.
     */
    inner class FocusAndRecordActivityPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The count comes from titles, so it must not exceed fragments.size, or getItem would
            // index out of range.
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
