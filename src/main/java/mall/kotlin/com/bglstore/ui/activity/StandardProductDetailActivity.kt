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
import mall.kotlin.com.bglstore.model.net.response.Product
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.UserLocalAddress
import mall.kotlin.com.bglstore.model.net.response.UserRoleInfoValue
import mall.kotlin.com.bglstore.presenter.StandardProductDetailActivityPresenter
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ProductChainFragmentForStandProductDetailAct
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.StandardProductCommentListForStandardProductFragment
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.TradeChainFragmentForStandardProductAty
import mall.kotlin.com.bglstore.ui.fragment.StandardProductDetailFragment
import mall.kotlin.com.bglstore.utils.CustomSliderView
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * Detail of a product sold by a store, opened from a store's product list (fromWhere 1) or from the
 * followed-product list (fromWhere 0, where the product may be held only by storeSellDetail).
 */
class StandardProductDetailActivity : BaseActivity() {

    /**
     * Fragment i belongs to tab title i; the instances are shared like in the sibling detail screens.
     */
    object MainData {
        val mainFragmentList = arrayOf<Fragment>(StandardProductDetailFragment(), ProductChainFragmentForStandProductDetailAct(),
                TradeChainFragmentForStandardProductAty(), StandardProductCommentListForStandardProductFragment())
        val mainTabStr = listOf("商品详情", "产品链", "交易链", "评价链")
    }

    lateinit var standardProductDetailActivityPresenter: StandardProductDetailActivityPresenter
    lateinit var sliderLayout: SliderLayout
    lateinit var ivCollect: ImageView
    lateinit var btnBuy: Button

    var mListData: ArrayList<ProductBorrowPageList> = ArrayList()
    var mposition = 0
    var userRatio = 1.00
    var storeRatio = 1.00
    var verifyCode = 0
    var storeOwnerPhone: String? = null
    var storeNameName: String? = null
    var storeOwnerId = -1
    var storeId = -1
    var mmProductId = -1
    var mmInstitutionId = -1
    var userIdByPhone = -1
    var fromWhere = 1
    var collectStatus = 0
    var url_maps: HashMap<String, String> = HashMap()

    override fun getContentViewId(): Int = R.layout.activity_standard_product_detail

    override fun initViews() {
        setStatusTextDark()
        sliderLayout = findViewById(R.id.slider)
        ivCollect = findViewById(R.id.iv_product_collect)
        btnBuy = findViewById(R.id.btn_immediately_buy)
    }

    override fun initDatas() {
        standardProductDetailActivityPresenter = StandardProductDetailActivityPresenter(this)
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        storeNameName = intent.getStringExtra("storeName")
        storeId = intent.getIntExtra("storeId", -1)
        storeOwnerId = intent.getIntExtra("storeOwnerId", -1)
        storeOwnerPhone = intent.getStringExtra("storeOwnerPhone")
        fromWhere = intent.getIntExtra("fromWhere", 1)
        @Suppress("UNCHECKED_CAST")
        mListData = intent.getSerializableExtra("productData") as ArrayList<ProductBorrowPageList>
        mposition = intent.getIntExtra("mposition", 0)
        mmProductId = intent.getIntExtra("mProductId", -1)
        mmInstitutionId = intent.getIntExtra("InstitutionId", -1)
        findViewById<TextView>(R.id.tv_store_name).text = storeNameName
        setProductInfo()
        initView()
        standardProductDetailActivityPresenter.addOneStoreBrowse(userIdByPhone, storeId)
        standardProductDetailActivityPresenter.getStorePortrait(storeId, storeOwnerId)
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        // Followed products carry their price and stock in storeSellDetail, store products in the item
        if (fromWhere == 0) {
            findViewById<Button>(R.id.btn_add_to_cart).setOnClickListener(ProductCollectClickListener(this))
        } else {
            findViewById<Button>(R.id.btn_add_to_cart).setOnClickListener(StandardSore1Listener(this))
        }
        // Buying first checks the registered area, then the job-package permission; the buy dialog
        // opens from getProductForJobBuyPermissionSuccess.
        btnBuy.setOnClickListener {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                standardProductDetailActivityPresenter.getAUserAllInformation(userIdByPhone)
            }
        }
        ivCollect.setOnClickListener {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else if (collectStatus == 0) {
                collectStatus = 1
                ivCollect.setImageResource(R.drawable.collect_orange)
                standardProductDetailActivityPresenter.updateProductCollectStatus(userIdByPhone, storeId, mmProductId, 0)
            } else {
                collectStatus = 0
                ivCollect.setImageResource(R.drawable.collect_gray)
                standardProductDetailActivityPresenter.updateProductCollectStatus(userIdByPhone, storeId, mmProductId, 1)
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
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        if (userIdByPhone != -1) {
            standardProductDetailActivityPresenter.getOneUserInfo(userIdByPhone)
            standardProductDetailActivityPresenter.getStoreRatioInfo(storeOwnerId)
            standardProductDetailActivityPresenter.getProductCollectStatus(userIdByPhone, storeId, mmProductId)
        }
    }

    /** The product of the selected item, held by storeSellDetail when the item has none of its own. */
    fun currentProduct(): Product {
        val item = mListData[mposition]
        return item.product ?: item.storeSellDetail!!.product!!
    }

    fun currentPrice(): Double {
        val item = mListData[mposition]
        return if (item.product == null) item.storeSellDetail!!.currentPrice else item.currentPrice
    }

    private fun setProductInfo() {
        val item = mListData[mposition]
        val product = currentProduct()
        val originalPrice = if (item.product == null) item.storeSellDetail!!.originalPrice else item.originalPrice
        val scoreNum = if (item.product == null) item.storeSellDetail!!.scoreNum else item.scoreNum
        val scoreGoodNum = if (item.product == null) item.storeSellDetail!!.scoreGoodNum else item.scoreGoodNum
        val sell = if (item.product == null) item.storeSellDetail!!.sell else item.sell
        findViewById<TextView>(R.id.product_name).text = product.name
        findViewById<TextView>(R.id.product_function).text = product.description
        val tvOriginalPrice = findViewById<TextView>(R.id.product_original_price)
        if (originalPrice != currentPrice()) {
            tvOriginalPrice.text = "￥" + String.format("%.2f", originalPrice * 1.0)
            tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tvOriginalPrice.paint.isAntiAlias = true
        } else {
            tvOriginalPrice.visibility = View.GONE
        }
        findViewById<TextView>(R.id.product_current_price).text = "￥" + String.format("%.2f", currentPrice() * 1.0) + "元"
        findViewById<TextView>(R.id.total_comment_number).text = "总评数" + scoreNum
        if (scoreNum == 0) {
            findViewById<TextView>(R.id.good_ratio_numbers).text = "好评率0%"
        } else {
            findViewById<TextView>(R.id.good_ratio_numbers).text = "好评率" + (scoreGoodNum * 100 / scoreNum) + "%"
        }
        findViewById<TextView>(R.id.have_sold_number).text = "已售出" + sell + "件"
        url_maps.clear()
        val files = product.files ?: listOf()
        for (i in files.indices) {
            val picture = files[i].picture
            if (picture != null) url_maps[i.toString()] = picture.url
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

        val item = mListData[mposition]
        val product = currentProduct()
        val originalPrice = if (item.product == null) item.storeSellDetail!!.originalPrice else item.originalPrice
        val rest = if (item.product == null) item.storeSellDetail!!.num - item.storeSellDetail!!.sell else item.num - item.sell
        contentView.findViewById<TextView>(R.id.dialog_tv_product_name).text = product.name
        val tvOriginalPrice = contentView.findViewById<TextView>(R.id.dialog_tv_original_price)
        tvOriginalPrice.text = "￥" + String.format("%.2f", originalPrice * 1.0)
        tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvOriginalPrice.paint.isAntiAlias = true
        contentView.findViewById<TextView>(R.id.dialog_tv_current_name).text = "￥" + String.format("%.2f", currentPrice() * 1.0)
        contentView.findViewById<TextView>(R.id.tv_redeem_point).visibility = View.GONE

        val numEdt = contentView.findViewById<EditText>(R.id.edt_number)
        numEdt.setText("1")
        val ref = Ref.IntRef()
        ref.element = Integer.parseInt(numEdt.text.toString())
        contentView.findViewById<Button>(R.id.btn_add).setOnClickListener(StandardProductDetailActivityShowShoppingCar1(numEdt, ref))
        contentView.findViewById<Button>(R.id.btn_sub).setOnClickListener(StandardProductDetailActivityShowShoppingCar2(ref, numEdt))
        numEdt.setOnClickListener(StandardSoreNumberPickerListener(numEdt, contentView))
        contentView.findViewById<Button>(R.id.to_sure_order).setOnClickListener {
            if (TextUtils.isEmpty(numEdt.text.toString().trim())) {
                Toast.makeText(this, "请填写购买数量", Toast.LENGTH_SHORT).show()
            } else {
                val quantity = Integer.parseInt(numEdt.text.toString().trim())
                if (quantity <= 0) {
                    Toast.makeText(this, "至少选购一件哦", Toast.LENGTH_SHORT).show()
                } else if (quantity > rest) {
                    Toast.makeText(this, "商品数量超出本店库存", Toast.LENGTH_SHORT).show()
                } else {
                    dialog.dismiss()
                    standardProductDetailActivityPresenter.addToShoppingCar(userIdByPhone, storeId, product.id, quantity, currentPrice())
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
        standardProductDetailActivityPresenter.getBuyNumPackageProduct(userIdByPhone, mmProductId, currentProduct().moduleId)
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
        if (fromWhere == 0) {
            ProductCollectBuyClickListener(this).onClick(btnBuy)
        } else {
            StandardProductDetailActivitySetDataForStandardSore7(this).onClick(btnBuy)
        }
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
        if (userRatio == 1.0 || currentProduct().type == 1) {
            tvRatioPrice.visibility = View.GONE
        } else {
            tvRatioPrice.visibility = View.VISIBLE
            tvRatioPrice.text = "会员价￥" + String.format("%.2f", currentPrice() * userRatio) + "元"
        }
    }

    fun getUserRoleInfoFailed() {
    }

    fun addToCartSuccess() {
        toast("已加入购物车")
    }

    fun addToCartFailed() {
        toast("加入购物车失败")
    }

    fun getProductCollectStatusSuccess(status: Boolean) {
        collectStatus = if (status) 1 else 0
        ivCollect.setImageResource(if (status) R.drawable.collect_orange else R.drawable.collect_gray)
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

    fun onGetStorePortraitSuccess(value: GetStorePortraitValue) {
        if (value.store.name != null) {
            findViewById<TextView>(R.id.tv_store_name).text = value.store.name
        }
    }

    fun onGetStorePortraitFailed() {
    }
}
