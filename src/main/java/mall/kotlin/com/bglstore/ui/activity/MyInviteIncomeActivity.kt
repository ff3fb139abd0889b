/*
 * Shows invite income and withdrawal records as two tabbed pages in a ViewPager, with a back icon
 * that closes the screen. The store id is read from the launching Intent in onCreate, after
 * super.onCreate. The fragments and titles lists are paired by index through the inner adapter,
 * and the TabLayout takes its tab labels from that adapter.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.Log
import android.widget.ImageView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.ui.fragment.MyInviteIncomeFragment
import mall.kotlin.com.bglstore.ui.fragment.MyInviteWithdrawRecordFragment
import mall.kotlin.com.bglstore.views.BaseActivity

class MyInviteIncomeActivity : BaseActivity() {
    /**
     * Two pages matching the two titles by position.
     */
    val fragments = listOf<Fragment>(MyInviteIncomeFragment(), MyInviteWithdrawRecordFragment())
    val titles = listOf("我的邀请收益", "提现记录")
    var storeId = -1
    override fun getContentViewId(): Int {
        return R.layout.activity_my_invite_income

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
        // Falls back to -1 when the Intent has no "storeId" extra.
        storeId = intent.getIntExtra("storeId", -1)
        Log.d("storeIdID", storeId.toString())
        val mVp = findViewById<ViewPager>(R.id.vp_my_income)
        mVp.adapter = PagerAdapter(supportFragmentManager)
        // Linking happens after the adapter is assigned, so the tabs are created from
        // getPageTitle.
        findViewById<TabLayout>(R.id.tab_my_income_page).setupWithViewPager(findViewById<ViewPager>(R.id.vp_my_income))
    // Calls finish directly instead of onBackPressed.
    findViewById<ImageView>(R.id.mback).setOnClickListener {
            finish()
    }
    }
    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]
        /**
         * Count from titles, items from fragments: both lists must stay the same length.
         */
        override fun getCount(): Int = titles.size
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
