/*
 * Subclasses supply the product, the price, the fragments and the job-package request; the base
 * fills the header through showHeader, builds the tabs in initView and handles the presenter
 * callbacks. The follow state lives in collectStatus and the member price in userRatio.
 * sliderLayout and ivCollect are lateinit, so a subclass must assign them before showHeader or any
 * follow callback runs. Following is optimistic: toggleCollect flips the heart before the request,
 * and the failure callback turns it back.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.daimajia.slider.library.SliderLayout

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.GetStorePortraitValue
import mall.kotlin.com.bglstore.model.net.response.Product
import mall.kotlin.com.bglstore.model.net.response.UserLocalAddress
import mall.kotlin.com.bglstore.model.net.response.UserRoleInfoValue
import mall.kotlin.com.bglstore.utils.CustomSliderView
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * What the store product detail screens (StandardProductDetailActivity, PersonalStoreProductDetailActivity)
 * share: the header, the tabs and the presenter callbacks. Each screen says which product of its own
 * list is shown (currentProduct, currentPrice) and asks its own presenter about job packages.
 */
abstract class BaseProductDetailActivity : BaseActivity() {
    lateinit var sliderLayout: SliderLayout
    lateinit var ivCollect: ImageView

    /**
     * Stays 1.00 until getUserRoleInfoSuccess; at exactly 1.0 no member price is shown.
     */
    var userRatio = 1.00
    var storeRatio = 1.00
    var mmProductId = -1
    /**
     * joinCartLink treats -1 as not logged in.
     */
    var userIdByPhone = -1
    /**
     * 1 means the shown product is followed, 0 that it is not.
     */
    var collectStatus = 0
    /**
     * Keys are picture indices as strings, for example "0" and "1", each mapped to its picture
     * URL.
     */
    var url_maps: HashMap<String, String> = HashMap()

    /** The product shown; null while it is still loading. */
    abstract fun currentProduct(): Product?

    abstract fun currentPrice(): Double

    /** Fragment i belongs to tab title i. */
    abstract val tabFragments: Array<Fragment>
    abstract val tabTitles: List<String>

    /** Asks whether the user may buy the shown product, a job package when [moduleId] > 0. */
    abstract fun getBuyNumPackageProduct(moduleId: Int)

    protected fun showHeader(name: String?, description: String?, originalPrice: Double, currentPrice: Double,
                             scoreNum: Int, scoreGoodNum: Int, sell: Int, pictures: List<String>) {
        findViewById<TextView>(R.id.product_name).text = name
        findViewById<TextView>(R.id.product_function).text = description
        val tvOriginalPrice = findViewById<TextView>(R.id.product_original_price)
        // Both prices are printed only when they differ, for example ￥120.00 struck through above
        // ￥99.00元; equal prices hide the original.
        if (originalPrice != currentPrice) {
            tvOriginalPrice.text = "￥" + String.format("%.2f", originalPrice * 1.0)
            // Assigning flags clears the others, anti-aliasing included, which the next line turns
            // back on.
            tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tvOriginalPrice.paint.isAntiAlias = true
        } else {
            tvOriginalPrice.visibility = View.GONE
        }
        findViewById<TextView>(R.id.product_current_price).text = "￥" + String.format("%.2f", currentPrice * 1.0) + "元"
        findViewById<TextView>(R.id.total_comment_number).text = "总评数" + scoreNum
        // With no ratings the rate is shown as 0%, and the division below is skipped.
        if (scoreNum == 0) {
            findViewById<TextView>(R.id.good_ratio_numbers).text = "好评率0%"
        } else {
            // Integer math: 7 good of 9 gives 700 / 9 = 77, shown as "好评率77%".
            findViewById<TextView>(R.id.good_ratio_numbers).text = "好评率" + (scoreGoodNum * 100 / scoreNum) + "%"
        }
        findViewById<TextView>(R.id.have_sold_number).text = "已售出" + sell + "件"
        // The map is refilled for each call, one entry per picture.
        url_maps.clear()
        for (i in pictures.indices) {
            url_maps[i.toString()] = pictures[i]
        }
        for ((key, value) in url_maps) {
            val sliderView = CustomSliderView(this)
            sliderView.description(key).image(value)
            sliderLayout.addSlider(sliderView)
        }
        sliderLayout.setDuration(15L)
    }

    protected fun initView() {
        val tabs = findViewById<TabLayout>(R.id.tabs)
        // Registered before the tabs are added, so adding the first tab loads fragment 0.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabItemSelected(tab.position)
                // The selected tab's label turns orange and every other one gray; tabs without a
                // custom view are skipped.
                for (index in 0 until tabs.tabCount) {
                    val customView = tabs.getTabAt(index)!!.customView
                    if (index == tab.position) {
                        customView?.findViewById<TextView>(R.id.tab_bottom_tv)?.setTextColor(resources.getColor(android.R.color.holo_orange_dark))
                    } else {
                        customView?.findViewById<TextView>(R.id.tab_bottom_tv)?.setTextColor(resources.getColor(android.R.color.darker_gray))
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // One tab per title, so tabFragments needs at least tabTitles.size entries.
        for (i in tabTitles.indices) {
            tabs.addTab(tabs.newTab().setCustomView(getTabView(this, i)))
        }
    }

    private fun getTabView(context: Context, position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_tabview, null)
        view.findViewById<TextView>(R.id.tab_bottom_tv).text = tabTitles[position]
        return view
    }

    fun onTabItemSelected(position: Int) {
        // The same fragment instance is put back into main_container each time its tab is chosen.
        supportFragmentManager.beginTransaction().replace(R.id.main_container, tabFragments[position]).commit()
    }

    fun showDialogForNotLogin() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("使用此功能需要登录，是否前去登录")
        builder.setPositiveButton("去登录") { _, _ -> startActivity(Intent(mContext, LoginActivity::class.java)) }
        builder.setNegativeButton("否", BaseProductDetailActivityShowDialogForNotLoginDismissListener(builder))
        builder.show()
    }

    /** The heart follows the shown product or unfollows it; [update] sends the change (0 follow, 1 unfollow). */
    protected fun toggleCollect(update: (Int) -> Unit) {
        // From collectStatus 0 the heart turns orange, collectStatus becomes 1 and update gets 0;
        // from 1 it is the reverse, and update gets 1.
        val follow = collectStatus == 0
        getProductCollectStatusSuccess(follow)
        update(if (follow) 0 else 1)
    }

    /** The cart link: the cart for a logged-in user, else the log-in question. */
    protected fun joinCartLink() {
        findViewById<TextView>(R.id.tv_to_cart).setOnClickListener {
            // Without a user id the log-in question opens instead of the cart.
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                startActivity(Intent(this, CartActivity::class.java))
            }
        }
    }

    protected fun toast(message: String) {
        Toasty.custom(this, message, resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain),
                resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }

    /**
     * A registered address is the gate before the buy check; currentProduct() must already be
     * loaded here or the !! throws.
     */
    fun getRegisterAddressSuccess(value: UserLocalAddress) {
        Log.d("registerAddress", value.userLocation)
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        getBuyNumPackageProduct(currentProduct()!!.moduleId)
    }

    fun getRegisterAddressFailed() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("您尚未登记所在区域，是否前去登记")
        // Yes opens RegisterUserAddressActivity; no only closes the dialog.
        builder.setPositiveButton("是") { _, _ ->
            startActivity(Intent(mContext, RegisterUserAddressActivity::class.java))
        }
        builder.setNegativeButton("否") { _, _ -> }
        builder.show()
    }

    fun getProductForJobBuyPermissionFailed() {
        toast("您目前暂无购买此商品的权限")
    }

    fun getStoreRatioSuccess(value: UserRoleInfoValue) {
        // Stored only here, in this class.
        storeRatio = value.ratio
    }

    fun getStoreRatioFailed() {
    }

    /**
     * Shows the price scaled by the user's ratio; products of type 1 keep their price.
     */
    fun getUserRoleInfoSuccess(value: UserRoleInfoValue) {
        userRatio = value.ratio
        val tvRatioPrice = findViewById<TextView>(R.id.product_ratio_price)
        val product = currentProduct()
        // For a price of 100.0 and a ratio of 0.8 the row reads "会员价￥80.00元".
        if (product == null || userRatio == 1.0 || product.type == 1) {
            tvRatioPrice.visibility = View.GONE
        } else {
            tvRatioPrice.visibility = View.VISIBLE
            tvRatioPrice.text = "会员价￥" + String.format("%.2f", currentPrice() * userRatio) + "元"
        }
    }

    fun getUserRoleInfoFailed() {
    }

    fun getProductCollectStatusSuccess(value: Boolean) {
        // true means followed: status 1 and the orange heart; false gives 0 and the gray heart.
        collectStatus = if (value) 1 else 0
        ivCollect.setImageResource(if (value) R.drawable.collect_orange else R.drawable.collect_gray)
    }

    fun getProductCollectStatusFailed() {
        // A failed status request is shown as not followed.
        collectStatus = 0
        ivCollect.setImageResource(R.drawable.collect_gray)
    }

    fun onUpdateProductStatusSuccess(value: Int) {
        Log.d("updateProductStatus", value.toString())
        // collectStatus was flipped by the click, so 1 means the product was just followed
        toast(if (collectStatus == 1) "您收藏了商品" else "您取消了商品收藏")
    }

    fun onUpdateProductStatusFailed() {
        // The click already flipped the heart; turn it back
        getProductCollectStatusSuccess(collectStatus == 0)
        toast("操作失败")
    }

    fun addOneBrowseSuccess() {
    }

    fun addOneBrowseFailed() {
    }

    fun addToCartSuccess() {
        toast("已加入购物车")
    }

    fun addToCartFailed() {
        toast("加入购物车失败")
    }

    fun onGetStorePortraitSuccess(value: GetStorePortraitValue) {
        // A null name leaves the layout's store name text unchanged.
        if (value.store.name != null) {
            findViewById<TextView>(R.id.tv_store_name).text = value.store.name
        }
    }

    fun onGetStorePortraitFailed() {
    }
}
