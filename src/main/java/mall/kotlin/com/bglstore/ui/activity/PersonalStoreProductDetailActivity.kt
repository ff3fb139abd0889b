package mall.kotlin.com.bglstore.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.daimajia.slider.library.SliderLayout

import es.dmoral.toasty.Toasty

import kotlin.jvm.internal.Ref

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.GetStorePortraitValue
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.SellPageList
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.model.net.response.UserLocalAddress
import mall.kotlin.com.bglstore.model.net.response.UserRoleInfoValue
import mall.kotlin.com.bglstore.presenter.PersonalStoreProductDetailActivityPresenter
import mall.kotlin.com.bglstore.ui.fragment.PersonalStoreProductDetailFragment
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ProductChainFragmentFromBorrow
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.TradeChainFragmentFromBorrow
import mall.kotlin.com.bglstore.ui.fragment.StandardProductCommentListFragment
import mall.kotlin.com.bglstore.utils.CustomSliderView
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * Detail of a product in the user's own store, or in the flagship store (id 13) for users without
 * one. Opened with the store's product list ("productInfo"); a hot-product row passes its position,
 * store and product instead, and the screen then loads that store's sell page.
 */
class PersonalStoreProductDetailActivity : BaseActivity() {

    /**
     * Fragment i belongs to tab title i; the instances are shared like in the sibling detail screens.
     */
    object MainData {
        val mainFragmentList = arrayOf<Fragment>(PersonalStoreProductDetailFragment(), ProductChainFragmentFromBorrow(),
                TradeChainFragmentFromBorrow(), StandardProductCommentListFragment())
        val mainTabStr = listOf("商品详情", "产品链", "交易链", "评价链")
    }

    lateinit var personalStoreProductDetailActivityPresenter: PersonalStoreProductDetailActivityPresenter
    lateinit var sliderLayout: SliderLayout
    lateinit var ivCollect: ImageView

    var productInfo: ArrayList<ProductBorrowPageList> = ArrayList()
    var mposition = 0
    var userRatio = 1.00
    var storeRatio = 1.00
    var verifyCode = 0
    var storeId = 13
    var storeOwnerId = 2
    var storeNameName: String? = null
    var storeInfoInfo: StoreValue? = null
    var mmProductId = -1
    var mProductId = -1
    var mmInstitutionId = -1
    var userIdByPhone = -1
    var collectStatus = 0
    var url_maps: HashMap<String, String> = HashMap()

    override fun getContentViewId(): Int = R.layout.activity_standard_product_detail

    override fun initViews() {
        setStatusTextDark()
        sliderLayout = findViewById(R.id.slider)
        ivCollect = findViewById(R.id.iv_product_collect)
    }

    override fun initDatas() {
        personalStoreProductDetailActivityPresenter = PersonalStoreProductDetailActivityPresenter(this)
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        storeNameName = intent.getStringExtra("storeName")
        storeId = intent.getIntExtra("storeId", 13)
        storeOwnerId = intent.getIntExtra("storeOwnerId", 2)
        storeInfoInfo = intent.getParcelableExtra("storeInfoInfo")
        mposition = intent.getIntExtra("mposition", 0)
        mmProductId = intent.getIntExtra("mProductId", -1)
        mProductId = mmProductId
        mmInstitutionId = intent.getIntExtra("InstitutionId", -1)
        findViewById<TextView>(R.id.tv_store_name).text = storeNameName
        @Suppress("UNCHECKED_CAST")
        val list = intent.getSerializableExtra("productInfo") as ArrayList<ProductBorrowPageList>?
        if (list == null) {
            // No list: the sell page of the store named, else of the user's own store
            findViewById<Button>(R.id.btn_add_to_cart).isEnabled = false
            findViewById<Button>(R.id.btn_immediately_buy).isEnabled = false
            if (intent.hasExtra("storeId")) {
                // A hot-product row names its store and product
                personalStoreProductDetailActivityPresenter.getPersonalStoreSellPageInfo(userIdByPhone, userIdByPhone, storeId, 1, 1, 15, "ss.create_time", true)
            } else {
                personalStoreProductDetailActivityPresenter.getIsOpenStoreInfo(userIdByPhone, userIdByPhone)
            }
        } else {
            productInfo = list
            setProductInfo()
            initView()
        }
        personalStoreProductDetailActivityPresenter.addOneStoreBrowse(userIdByPhone, storeId)
        personalStoreProductDetailActivityPresenter.getStorePortrait(storeId, storeOwnerId)
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btn_add_to_cart).setOnClickListener(BuyClickListener(this))
        // Buying first checks the registered area, then the job-package permission; the buy dialog
        // opens from getProductForJobBuyPermissionSuccess.
        findViewById<Button>(R.id.btn_immediately_buy).setOnClickListener {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                personalStoreProductDetailActivityPresenter.getAUserAllInformation(userIdByPhone)
            }
        }
        if (userIdByPhone == -1) {
            ivCollect.setOnClickListener(LoginPromptClickListener(this))
        } else {
            ivCollect.setOnClickListener {
                if (collectStatus == 0) {
                    collectStatus = 1
                    ivCollect.setImageResource(R.drawable.collect_orange)
                    personalStoreProductDetailActivityPresenter.updateProductCollectStatus(userIdByPhone, storeId, mmProductId, 0)
                } else {
                    collectStatus = 0
                    ivCollect.setImageResource(R.drawable.collect_gray)
                    personalStoreProductDetailActivityPresenter.updateProductCollectStatus(userIdByPhone, storeId, mmProductId, 1)
                }
            }
        }
        findViewById<TextView>(R.id.tv_to_cart).setOnClickListener {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                startActivity(Intent(this, CartActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (userIdByPhone != -1) {
            mLoadingDialog.setMessage("加载中")
            mLoadingDialog.show()
            personalStoreProductDetailActivityPresenter.getOneUserInfo(userIdByPhone)
            personalStoreProductDetailActivityPresenter.getStoreRatioInfo(storeOwnerId)
            personalStoreProductDetailActivityPresenter.getProductCollectStatus(userIdByPhone, storeId, mmProductId)
        }
    }

    private fun setProductInfo() {
        val item = productInfo[mposition]
        val product = item.product!!
        val files = product.files ?: listOf()
        val pictures = ArrayList<String>()
        for (file in files) {
            if (file.picture != null) pictures.add(file.picture.url)
        }
        showHeader(product.name, product.description, item.originalPrice, item.currentPrice, item.scoreNum, item.scoreGoodNum, item.sell, pictures)
    }

    private fun showHeader(name: String?, description: String?, originalPrice: Double, currentPrice: Double,
                           scoreNum: Int, scoreGoodNum: Int, sell: Int, pictures: List<String>) {
        findViewById<TextView>(R.id.product_name).text = name
        findViewById<TextView>(R.id.product_function).text = description
        val tvOriginalPrice = findViewById<TextView>(R.id.product_original_price)
        if (originalPrice != currentPrice) {
            tvOriginalPrice.text = "￥" + String.format("%.2f", originalPrice * 1.0)
            tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tvOriginalPrice.paint.isAntiAlias = true
        } else {
            tvOriginalPrice.visibility = View.GONE
        }
        findViewById<TextView>(R.id.product_current_price).text = "￥" + String.format("%.2f", currentPrice * 1.0) + "元"
        findViewById<TextView>(R.id.total_comment_number).text = "总评数" + scoreNum
        if (scoreNum == 0) {
            findViewById<TextView>(R.id.good_ratio_numbers).text = "好评率0%"
        } else {
            findViewById<TextView>(R.id.good_ratio_numbers).text = "好评率" + (scoreGoodNum * 100 / scoreNum) + "%"
        }
        findViewById<TextView>(R.id.have_sold_number).text = "已售出" + sell + "件"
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

    private fun initView() {
        val tabs = findViewById<TabLayout>(R.id.tabs)
        // Registered before the tabs are added, so adding the first tab loads fragment 0.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabItemSelected(tab.position)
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
        for (i in 0..3) {
            tabs.addTab(tabs.newTab().setCustomView(getTabView(this, i)))
        }
    }

    private fun getTabView(context: Context, position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_tabview, null)
        view.findViewById<TextView>(R.id.tab_bottom_tv).text = MainData.mainTabStr[position]
        return view
    }

    fun onTabItemSelected(position: Int) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, MainData.mainFragmentList[position]).commit()
    }

    fun showDialogForNotLogin() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("使用此功能需要登录，是否前去登录")
        builder.setPositiveButton("去登录", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                startActivity(Intent(mContext, LoginActivity::class.java))
            }
        })
        builder.setNegativeButton("否", StandardProductDetailActivityShowDialogForNotLogin2(builder))
        builder.show()
    }

    /**
     * Quantity sheet for adding the selected product to the cart at its current price.
     */
    fun showShoppingCar() {
        val dialog = Dialog(this, R.style.BottomDialog)
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_custom_dialog, null)
        dialog.setContentView(contentView)
        dialog.window.setGravity(Gravity.BOTTOM)
        dialog.window.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()

        val item = productInfo[mposition]
        contentView.findViewById<TextView>(R.id.dialog_tv_product_name).text = item.product!!.name
        val tvOriginalPrice = contentView.findViewById<TextView>(R.id.dialog_tv_original_price)
        tvOriginalPrice.text = "￥" + String.format("%.2f", item.originalPrice * 1.0)
        tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvOriginalPrice.paint.isAntiAlias = true
        contentView.findViewById<TextView>(R.id.dialog_tv_current_name).text = "￥" + String.format("%.2f", item.currentPrice * 1.0)
        contentView.findViewById<TextView>(R.id.tv_redeem_point).visibility = View.GONE

        val numEdt = contentView.findViewById<EditText>(R.id.edt_number)
        numEdt.setText("1")
        val num = Ref.IntRef()
        num.element = Integer.parseInt(numEdt.text.toString())
        contentView.findViewById<Button>(R.id.btn_add).setOnClickListener(IncreaseQuantityListener(numEdt, num))
        contentView.findViewById<Button>(R.id.btn_sub).setOnClickListener(DecreaseQuantityListener(num, numEdt))
        numEdt.setOnClickListener(ShoppingCarQuantityListener(numEdt, contentView))
        contentView.findViewById<Button>(R.id.to_sure_order).setOnClickListener {
            if (TextUtils.isEmpty(numEdt.text.toString().trim())) {
                Toast.makeText(this, "请填写购买数量", Toast.LENGTH_SHORT).show()
            } else {
                val quantity = Integer.parseInt(numEdt.text.toString().trim())
                if (quantity <= 0) {
                    Toast.makeText(this, "至少选购一件哦", Toast.LENGTH_SHORT).show()
                } else if (quantity > item.num - item.sell) {
                    Toast.makeText(this, "商品数量超出库存", Toast.LENGTH_SHORT).show()
                } else {
                    dialog.dismiss()
                    personalStoreProductDetailActivityPresenter.addToShoppingCar(userIdByPhone, storeId, item.product!!.id, quantity, item.currentPrice)
                }
            }
        }
    }

    private fun toast(message: String) {
        Toasty.custom(this, message, resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain),
                resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }

    fun getRegisterAddressSuccess(value: UserLocalAddress) {
        Log.d("registerAddress", value.userLocation)
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        personalStoreProductDetailActivityPresenter.getBuyNumPackageProduct(userIdByPhone, mmProductId, productInfo[mposition].product!!.moduleId)
    }

    fun getRegisterAddressFailed() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("您尚未登记所在区域，是否前去登记")
        builder.setPositiveButton("是") { _, _ ->
            startActivity(Intent(mContext, RegisterUserAddressActivity::class.java))
        }
        builder.setNegativeButton("否") { _, _ -> }
        builder.show()
    }

    fun getProductForJobBuyPermissionSuccess() {
        InitDataClickListener(this).onClick(findViewById(R.id.btn_immediately_buy))
    }

    fun getProductForJobBuyPermissionFailed() {
        toast("您目前暂无购买此商品的权限")
    }

    fun getStoreRatioSuccess(value: UserRoleInfoValue) {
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
        if (productInfo.isEmpty() || userRatio == 1.0 || productInfo[mposition].product!!.type == 1) {
            tvRatioPrice.visibility = View.GONE
        } else {
            tvRatioPrice.visibility = View.VISIBLE
            tvRatioPrice.text = "会员价￥" + String.format("%.2f", productInfo[mposition].currentPrice * userRatio) + "元"
        }
    }

    fun getUserRoleInfoFailed() {
    }

    /** The user has a store: its sell page holds the product at mposition. */
    fun onSuccessIsOpenStore(storeValue: StoreValue) {
        storeInfoInfo = storeValue
        storeId = storeValue.id
        findViewById<TextView>(R.id.tv_store_name).text = storeValue.name
        personalStoreProductDetailActivityPresenter.getPersonalStoreSellPageInfo(userIdByPhone, userIdByPhone, storeId, 1, 1, 15, "ss.create_time", true)
    }

    /** No store of the user's own: the flagship store's sell page is shown. */
    fun onFailedIsOpenStore() {
        personalStoreProductDetailActivityPresenter.getPersonalStoreSellPageInfo(userIdByPhone, userIdByPhone, storeId, 1, 1, 15, "ss.create_time", true)
    }

    fun onPageSuccess(list: List<SellPageList>) {
        val item = list.firstOrNull { it.product?.id == mmProductId } ?: list.getOrNull(mposition)
        if (item == null) {
            onPageFailed()
            return
        }
        val pictures = ArrayList<String>()
        for (file in item.product?.files ?: listOf()) {
            pictures.add(file.picture.url)
        }
        mmProductId = item.product?.id ?: -1
        mProductId = mmProductId
        showHeader(item.product?.name, item.product?.description, item.originalPrice, item.currentPrice, item.scoreNum, item.scoreGoodNum, item.sell, pictures)
    }

    fun onPageFailed() {
        toast("没有找到该商品")
    }

    fun getProductCollectStatusSuccess(value: Boolean) {
        collectStatus = if (value) 1 else 0
        ivCollect.setImageResource(if (value) R.drawable.collect_orange else R.drawable.collect_gray)
    }

    fun getProductCollectStatusFailed() {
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
        if (value.store.name != null) {
            findViewById<TextView>(R.id.tv_store_name).text = value.store.name
        }
    }

    fun onGetStorePortraitFailed() {
    }
}
