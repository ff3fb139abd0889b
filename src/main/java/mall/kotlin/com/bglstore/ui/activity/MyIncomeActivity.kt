/*
 * Shows three income pages in a tabbed ViewPager and offers a withdraw button. The store id
 * arrives as an Intent extra, is kept in storeId, and is forwarded to MyWithdrawActivity when the
 * button is tapped. As in the other pager screens, the fragments and titles lists are paired by
 * index, and the TabLayout is linked only after the adapter is set.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.ui.fragment.MyGradeIncomeFragment
import mall.kotlin.com.bglstore.ui.fragment.MyIncomePageFragment
import mall.kotlin.com.bglstore.ui.fragment.MyInviteIncomeFragment
import mall.kotlin.com.bglstore.views.BaseActivity

class MyIncomeActivity : BaseActivity() {
    /**
     * Three pages in the same order as the three titles below; reordering one list without the
     * other mislabels the tabs.
     */
    val fragments =
            listOf<Fragment>(
                    MyIncomePageFragment(),
                    MyGradeIncomeFragment(),
                    MyInviteIncomeFragment()
                    )
    val titles = listOf("销售收益", "提成收益", "邀请收益")
    /**
     * -1 marks a missing store id and is also the default used when the extra is absent.
     */
    var storeId = -1
    override fun getContentViewId(): Int {
        return R.layout.activity_my_income_activity
    }

    override fun initViews() {
        // Reads the extra under the key "storeId" and falls back to -1 when the caller supplied
        // none.
        storeId = intent.getIntExtra("storeId", -1)
        Log.d("storeIdID", storeId.toString())
    }

    override fun initEvents() {
        // The listener reads storeId when the button is tapped, not when it is registered, so it
        // forwards whatever value initViews stored, or -1.
        findViewById<TextView>(R.id.tv_withdraw).setOnClickListener{
            var intent=Intent(this,MyWithdrawActivity::class.java)
            intent.putExtra("storeId",storeId)
            startActivity(intent)
        }
    }

    override fun initDatas() {


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        val mBack = findViewById<ImageView>(R.id.iv_back_to_last_activity)
        // The back icon goes through onBackPressed, so it behaves the same as the system back key.
        mBack.setOnClickListener { onBackPressed() }
        val mVp = findViewById<ViewPager>(R.id.vp_my_income)
        mVp.adapter = MyIncomeActivityPagerAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tab_my_income_page).setupWithViewPager(findViewById<ViewPager>(R.id.vp_my_income))
    }

    inner class MyIncomeActivityPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]
        /**
         * The count is taken from titles while getItem indexes fragments, so both lists need equal
         * sizes.
         */
        override fun getCount(): Int = titles.size
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
