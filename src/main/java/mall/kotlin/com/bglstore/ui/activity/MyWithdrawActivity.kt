/*
 * Hosts three withdraw-record fragments in a ViewPager with a tab strip. Each tab's title and page
 * come from the titles and fragments lists at the same index. initViews reads the storeId extra,
 * defaulting to -1, and sets the adapter before linking the tabs, so the tab strip is filled from
 * it.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView

import kotlinx.android.synthetic.main.activity_my_withdraw.*

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.ui.fragment.MyGradeWithdrawFragment
import mall.kotlin.com.bglstore.ui.fragment.MyInviteWithdrawRecordFragment
import mall.kotlin.com.bglstore.ui.fragment.WithdrawRecordFragment
import mall.kotlin.com.bglstore.views.BaseActivity

class MyWithdrawActivity:BaseActivity() {
    override fun initDatas() {
    }


    /**
     * The fragments are created once with the activity and are given out by index, so this list
     * must match titles in length and order.
     */
    val fragments: List<Fragment> = listOf(WithdrawRecordFragment(),
            MyGradeWithdrawFragment(),
            MyInviteWithdrawRecordFragment())
    val titles = listOf("销售提现","提成提现","邀请提现")

    var storeId=-1

    override fun initViews() {
        setStatusTextDark()
        storeId=intent.getIntExtra("storeId",-1)
        vp_my_withdraw.adapter=MyWithdrawPagerAdapter(supportFragmentManager)
        tab_my_withdraw_page.setupWithViewPager(vp_my_withdraw)
    }

    override fun initEvents() {
        iv_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun getContentViewId(): Int = R.layout.activity_my_withdraw

    inner class MyWithdrawPagerAdapter(fragmanager: FragmentManager): FragmentPagerAdapter(fragmanager){
        override fun getItem(position: Int): Fragment = fragments[position]

        /**
         * The count comes from titles, so a title without a matching fragment makes getItem throw
         * IndexOutOfBoundsException.
         */
        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence? = titles[position]

    }
}
