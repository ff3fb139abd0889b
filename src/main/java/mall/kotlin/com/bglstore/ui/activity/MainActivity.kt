/*
 * Runs a bottom tab bar whose eight titles map by position to fragments that are made on first use
 * and swapped in one container by hiding and showing. The presenter built in initDatas reports
 * back through the public success and failed methods below, which show the promotion dialog,
 * record its heat and keep the stored user in step. All those calls share userIdByPhone, read once
 * from the "userInfoByPhone" preferences, with -1 when no user is stored. initEvents reads
 * tabLayout, so it relies on initViews having run first.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.AllActivityPageList
import mall.kotlin.com.bglstore.model.net.response.UserInfoValue
import mall.kotlin.com.bglstore.presenter.MainActivityPresenter
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.AIBeautyFragment
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.BorrowFragment
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.ExperienceFragment
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.IntegralMallFragment
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.MarketFragment
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.MineNewFragment
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.NewsFragment
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.PersonalStoreNewFragment
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * The main screen: a bottom tab bar over the main fragments. The extra "fanhui" picks the tab
 * to open (LoginActivity sends 4, the Mine tab). On opening it refreshes the logged-in user and
 * shows the current promotion.
 */
class MainActivity : BaseActivity() {

    lateinit var mainActivityPresenter: MainActivityPresenter
    lateinit var tabLayout: TabLayout
    /**
     * Order matters: title i opens the fragment that tabFragment(i) makes, and the count of titles
     * sets the size of fragments.
     */
    private val titles = listOf("首页", "商城", "变购店", "积分", "我的", "体验", "赊购", "美肤")
    /**
     * Slot i stays null until tab i first shows; after that the same instance is hidden and shown
     * again.
     */
    private val fragments = arrayOfNulls<Fragment>(titles.size)
    private var userIdByPhone = -1

    override fun getContentViewId(): Int {
        return R.layout.activity_main
    }

    override fun initViews() {
        setStatusTextDark()
        tabLayout = findViewById(R.id.tab_main)
        for (title in titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title))
        }
    }

    override fun initDatas() {
        mainActivityPresenter = MainActivityPresenter(this)
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        if (userIdByPhone != -1) {
            mainActivityPresenter.getOneUser(userIdByPhone)
        }
        // Sent even without a stored user, with -1 as the user id.
        mainActivityPresenter.getAllPromotion(userIdByPhone, 1, 1, 10)
    }

    override fun initEvents() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Defaults to 0, the first tab; the value must lie in 0 to 7, since showTab indexes
        // fragments with it.
        val position = intent.getIntExtra("fanhui", 0)
        // TabLayout selects the first added tab by itself, so for position 0 select() fires only
        // the empty onTabReselected, and the direct showTab call below covers that case; for other
        // positions the listener shows the tab first and the second call finds it cached.
        tabLayout.getTabAt(position)?.select()
        showTab(position)
    }

    /** The fragment of each tab, made when the tab first shows. */
    private fun tabFragment(position: Int): Fragment? {
        return when (position) {
            0 -> NewsFragment()
            1 -> MarketFragment()
            2 -> PersonalStoreNewFragment()
            3 -> IntegralMallFragment()
            4 -> MineNewFragment()
            5 -> ExperienceFragment()
            6 -> BorrowFragment()
            7 -> AIBeautyFragment()
            else -> null
        }
    }

    /**
     * One transaction hides every fragment made so far, adds the chosen one on its first visit and
     * shows it. Example: opening on 4 adds MineNewFragment; tapping 1 hides it and adds
     * MarketFragment; tapping 4 again reuses fragments[4].
     */
    private fun showTab(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for (fragment in fragments) {
            if (fragment != null) transaction.hide(fragment)
        }
        var fragment = fragments[position]
        if (fragment == null) {
            fragment = tabFragment(position)
            if (fragment != null) {
                fragments[position] = fragment
                transaction.add(R.id.fl_main_content, fragment)
            }
        }
        if (fragment != null) transaction.show(fragment)
        // Unlike commit(), this does not throw when the activity's state is already saved; the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Shows the current promotion; a tap counts one heat hit for it and opens the promotion page,
     * as the store tab's promotion banner does.
     */
    fun getPromotionSuccess(data: List<AllActivityPageList>) {
        // Reads only data[0], so data must hold at least one item.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_main_promotion_dialog, null)
        view.findViewById<TextView>(R.id.tv_promotion_title).text = data[0].title
        val ivPromotion = view.findViewById<ImageView>(R.id.iv_promotion)
        Picasso.with(this).load(data[0].advertisementPic.url).into(ivPromotion)
        val dialog = AlertDialog.Builder(this).setView(view).show()
        // The promotion page opens only from addPromotionSuccess, after the heat call answers.
        ivPromotion.setOnClickListener {
            dialog.dismiss()
            mLoadingDialog.setMessage("加载中")
            mLoadingDialog.show()
            mainActivityPresenter.addActivityPromotionHeat(userIdByPhone, data[0].id)
        }
    }

    fun getPromotionFailed() {
    }

    fun addPromotionSuccess() {
        startActivity(Intent(this, PromotionActivity::class.java))
    }

    fun addPromotionFailed() {
    }

    /**
     * Keeps the stored user in step with the server; a WeChat name known here but not there is
     * sent to the server.
     */
    fun getUserInfoSuccess(data: UserInfoValue) {
        // The stored WeChat name and open id are read before the editor writes, so the check below
        // compares the server's data with the old local values.
        val userInfo = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        val wxName = userInfo.getString("WxName", null)
        val appOpenId = userInfo.getString("AppOpenId", null)
        val editor = userInfo.edit()
        editor.putString("Phone", data.phone)
        editor.putString("userName", data.name)
        editor.putString("QuKuaiMa", data.username)
        // Picture and WeChat name are written only when the server has them, so a null keeps the
        // stored value.
        if (data.picture != null) editor.putString("WxTouXiang", data.picture.url)
        if (data.wx_name != null) editor.putString("WxName", data.wx_name)
        editor.apply()
        // Example: server wx_name null while WxName and AppOpenId are both stored, so the name is
        // sent; if that succeeds, modifyUserPickNameSuccess fetches the user again, and once the
        // server returns the name this branch no longer runs.
        if (data.wx_name == null && wxName != null && appOpenId != null) {
            mainActivityPresenter.modifyUserNickName(userIdByPhone, appOpenId, wxName)
        }
    }

    fun getUserInfoFailed() {
    }

    fun modifyUserPickNameSuccess() {
        mainActivityPresenter.getOneUser(userIdByPhone)
    }

    fun modifyUserPickNameFailed() {
    }
}
