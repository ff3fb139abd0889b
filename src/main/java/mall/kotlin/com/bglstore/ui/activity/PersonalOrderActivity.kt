/*
 * Shows four order-list fragments in a tabbed ViewPager and opens the tab chosen by the
 * "tradeOrderType" intent extra. The fragments and titles lists are index-aligned, so both must
 * keep the same length and order. The adapter is set before setupWithViewPager, so the tabs take
 * their labels from getPageTitle.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.util.Log

import kotlinx.android.synthetic.main.activity_personal_order.*

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.ui.fragment.OrderFragments.AllOrdersFragment
import mall.kotlin.com.bglstore.ui.fragment.OrderFragments.NeedToCommentFragment
import mall.kotlin.com.bglstore.ui.fragment.OrderFragments.NeedToPayOrderFragment
import mall.kotlin.com.bglstore.ui.fragment.OrderFragments.WaitToReceiveGoodsFragment
import mall.kotlin.com.bglstore.views.BaseActivity

class PersonalOrderActivity : BaseActivity(){
    /**
     * Created once per activity instance. The position in this list is the tab index.
     */
    val fragments = listOf<Fragment>(
            AllOrdersFragment(),
            NeedToPayOrderFragment(),
            WaitToReceiveGoodsFragment(),
            NeedToCommentFragment()
    )

    /**
     * Tab labels, matched by index to fragments.
     */
    val titles = listOf<String>("全部", "待付款", "待收货", "待评价")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        vp_personal_order.adapter = FocusAndRecordActivityPagerAdapter(supportFragmentManager)
        vp_personal_order.currentItem = 0
        tab_my_order.setupWithViewPager(vp_personal_order)
        back_to_last_activity.setOnClickListener {
            this.onBackPressed()
        }

        // Open the tab matching the order type requested by the caller
        val index = intent.getIntExtra("tradeOrderType",0)
        // Only 1, 2 and 3 pick that tab. Any other value, such as 0, 5 or -1, falls back to tab 0,
        // so out-of-range extras never reach the adapter.
        if (index == 3){
            vp_personal_order.currentItem = 3
        }else if (index ==2){
            vp_personal_order.currentItem = 2
        }else if (index ==1){
            vp_personal_order.currentItem = 1
        }else{
            vp_personal_order.currentItem = 0
        }
    }


    override fun getContentViewId(): Int = R.layout.activity_personal_order


    override fun initEvents() {

    }

    override fun initViews() {}


    override fun initDatas() {
    }

    /**
     * Declared inner so it can read the activity's fragments and titles lists.
     */
    inner class FocusAndRecordActivityPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            Log.d("person","1")
            return fragments[position]
        }

        /**
         * The count comes from titles, so a longer titles list would make getItem throw
         * IndexOutOfBoundsException.
         */
        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence? = titles[position]


    }
}
