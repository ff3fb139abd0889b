/*
 * Shows one store product, taking the store details, the product list and the selected position
 * from the launching intent, and wires the cart, buy and collect buttons to the presenter and to
 * listener classes. An item keeps its price, stock and product either on itself or inside
 * storeSellDetail. currentProduct and currentPrice choose between the two, and setProductInfo and
 * showShoppingCar build on them. userIdByPhone comes from shared preferences, with -1 meaning no
 * user, and is read again in onResume. initViews must assign btnBuy before initEvents or
 * getProductForJobBuyPermissionSuccess read it, or the lateinit access throws.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import kotlin.jvm.internal.Ref

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.Product
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.presenter.StandardProductDetailActivityPresenter
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ProductChainFragmentForStandProductDetailAct
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.StandardProductCommentListForStandardProductFragment
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.TradeChainFragmentForStandardProductAty
import mall.kotlin.com.bglstore.ui.fragment.StandardProductDetailFragment

/**
 * Detail of a product sold by a store, opened from a store's product list (fromWhere 1) or from the
 * followed-product list (fromWhere 0, where the product may be held only by storeSellDetail).
 */
class StandardProductDetailActivity : BaseProductDetailActivity() {

    /**
     * Fragment i belongs to tab title i; each read creates new instances, so each opening of this
     * screen keeps its own set.
     */
    object MainData {
        val mainFragmentList get() = arrayOf<Fragment>(StandardProductDetailFragment(), ProductChainFragmentForStandProductDetailAct(),
                TradeChainFragmentForStandardProductAty(), StandardProductCommentListForStandardProductFragment())
        val mainTabStr = listOf("商品详情", "产品链", "交易链", "评价链")
    }

    /**
     * Assigned in initDatas; onResume and every click handler read it, so they must not run before
     * initDatas.
     */
    lateinit var standardProductDetailActivityPresenter: StandardProductDetailActivityPresenter
    lateinit var btnBuy: Button

    /**
     * Replaced by the intent's list in initDatas; mposition indexes into it, so it must be a valid
     * index for currentProduct, currentPrice and the dialogs.
     */
    var mListData: ArrayList<ProductBorrowPageList> = ArrayList()
    var mposition = 0
    /**
     * The listeners set it right before their when, so its value here is never read first.
     */
    var verifyCode = 0
    var storeOwnerPhone: String? = null
    var storeNameName: String? = null
    /**
     * -1 is the default when the intent omits the extra, and it is passed on unchanged to the
     * presenter and the order screen.
     */
    var storeOwnerId = -1
    var storeId = -1
    var mmInstitutionId = -1
    var fromWhere = 1

    /**
     * The initializer runs once per activity instance, so this screen keeps the one array it got
     * at construction even though each read of mainFragmentList builds a new one.
     */
    override val tabFragments = MainData.mainFragmentList
    override val tabTitles get() = MainData.mainTabStr

    /**
     * Forwards to the presenter with the current user and product ids.
     */
    override fun getBuyNumPackageProduct(moduleId: Int) =
            standardProductDetailActivityPresenter.getBuyNumPackageProduct(userIdByPhone, mmProductId, moduleId)

    override fun getContentViewId(): Int = R.layout.activity_standard_product_detail

    override fun initViews() {
        setStatusTextDark()
        sliderLayout = findViewById(R.id.slider)
        ivCollect = findViewById(R.id.iv_product_collect)
        btnBuy = findViewById(R.id.btn_immediately_buy)
    }

    override fun initDatas() {
        standardProductDetailActivityPresenter = StandardProductDetailActivityPresenter(this)
        // -1 when no userId is stored, which the click handlers treat as not logged in.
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
        // Called only after the header and views are filled, with whatever storeId the intent
        // gave, -1 included.
        standardProductDetailActivityPresenter.addOneStoreBrowse(userIdByPhone, storeId)
        standardProductDetailActivityPresenter.getStorePortrait(storeId, storeOwnerId)
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        // Followed products carry their price and stock in storeSellDetail, store products in the item
        if (fromWhere == 0) {
            findViewById<Button>(R.id.btn_add_to_cart).setOnClickListener(ProductCollectClickListener(this))
        } else {
            findViewById<Button>(R.id.btn_add_to_cart).setOnClickListener(StandardSoreAddToCartListener(this))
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
            } else {
                // The value handed to the lambda as it comes from toggleCollect, and it is passed
                // on as the new collect status.
                toggleCollect { standardProductDetailActivityPresenter.updateProductCollectStatus(userIdByPhone, storeId, mmProductId, it) }
            }
        }
        joinCartLink()
    }

    override fun onResume() {
        super.onResume()
        // Read again so that a login made on another screen counts once the user returns; with no
        // user, none of the three requests are sent.
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        if (userIdByPhone != -1) {
            standardProductDetailActivityPresenter.getOneUserInfo(userIdByPhone)
            standardProductDetailActivityPresenter.getStoreRatioInfo(storeOwnerId)
            standardProductDetailActivityPresenter.getProductCollectStatus(userIdByPhone, storeId, mmProductId)
        }
    }

    /** The product of the selected item, held by storeSellDetail when the item has none of its own. */
    override fun currentProduct(): Product {
        val item = mListData[mposition]
        // Throws if the item has no product and no storeSellDetail product.
        return item.product ?: item.storeSellDetail!!.product!!
    }

    override fun currentPrice(): Double {
        val item = mListData[mposition]
        // The storeSellDetail price takes precedence, for example 8.5 there and 10 on the item
        // gives 8.5; the item price is used only when storeSellDetail is null.
        return item.storeSellDetail?.currentPrice ?: item.currentPrice
    }

    private fun setProductInfo() {
        val item = mListData[mposition]
        val sell = item.storeSellDetail
        val product = currentProduct()
        // A null file list counts as empty, and files whose picture or url is null are dropped.
        val pictures = (product.files ?: listOf()).mapNotNull { it.picture?.url }
        if (sell != null) {
            showHeader(product.name, product.description, sell.originalPrice, currentPrice(), sell.scoreNum, sell.scoreGoodNum, sell.sell, pictures)
        } else {
            showHeader(product.name, product.description, item.originalPrice, currentPrice(), item.scoreNum, item.scoreGoodNum, item.sell, pictures)
        }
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
        val originalPrice = item.storeSellDetail?.originalPrice ?: item.originalPrice
        // The elvis binds looser than the minus, so the fallback is item.num - item.sell as a
        // whole; num 10 and sell 7 give 3.
        val rest = item.storeSellDetail?.let { it.num - it.sell } ?: item.num - item.sell
        contentView.findViewById<TextView>(R.id.dialog_tv_product_name).text = product.name
        val tvOriginalPrice = contentView.findViewById<TextView>(R.id.dialog_tv_original_price)
        tvOriginalPrice.text = "￥" + String.format("%.2f", originalPrice * 1.0)
        // Assigning flags replaces all paint flags, which is why anti-aliasing is switched back on
        // in the next line.
        tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvOriginalPrice.paint.isAntiAlias = true
        contentView.findViewById<TextView>(R.id.dialog_tv_current_name).text = "￥" + String.format("%.2f", currentPrice() * 1.0)
        contentView.findViewById<TextView>(R.id.tv_redeem_point).visibility = View.GONE

        val numEdt = contentView.findViewById<EditText>(R.id.edt_number)
        numEdt.setText("1")
        // The plus and minus listeners share this one IntRef, which starts at the 1 just written
        // into the field.
        val ref = Ref.IntRef()
        ref.element = Integer.parseInt(numEdt.text.toString())
        contentView.findViewById<Button>(R.id.btn_add).setOnClickListener(StandardProductDetailActivityShowShoppingCarAddClick(numEdt, ref))
        contentView.findViewById<Button>(R.id.btn_sub).setOnClickListener(StandardProductDetailActivityShowShoppingCarSubClick(ref, numEdt))
        numEdt.setOnClickListener(StandardSoreNumberPickerListener(numEdt, contentView))
        contentView.findViewById<Button>(R.id.to_sure_order).setOnClickListener {
            if (TextUtils.isEmpty(numEdt.text.toString().trim())) {
                Toast.makeText(this, "请填写购买数量", Toast.LENGTH_SHORT).show()
            } else {
                // Blank text was refused above; with rest 3, a quantity of 4 gets the over-stock
                // toast and 3 passes.
                val quantity = Integer.parseInt(numEdt.text.toString().trim())
                if (quantity <= 0) {
                    Toast.makeText(this, "至少选购一件哦", Toast.LENGTH_SHORT).show()
                } else if (quantity > rest) {
                    Toast.makeText(this, "商品数量超出本店库存", Toast.LENGTH_SHORT).show()
                } else {
                    dialog.dismiss()
                    // The product id and price come from currentProduct and currentPrice, so a
                    // storeSellDetail item is added at its storeSellDetail price.
                    standardProductDetailActivityPresenter.addToShoppingCar(userIdByPhone, storeId, product.id, quantity, currentPrice())
                }
            }
        }
    }

    /**
     * fromWhere 0 goes to ProductCollectBuyClickListener and any other value to the standard store
     * dialog; both are called directly with btnBuy as the clicked view.
     */
    fun getProductForJobBuyPermissionSuccess() {
        if (fromWhere == 0) {
            ProductCollectBuyClickListener(this).onClick(btnBuy)
        } else {
            StandardProductDetailActivityBuyDialogForStandardSore(this).onClick(btnBuy)
        }
    }
}
