/*
 * Fills the shared product detail screen of BaseProductDetailActivity through its hooks, which
 * read the row of productInfo at mposition. With a product list in the intent, the header and tabs
 * show at once. Without one, the buy buttons are disabled and the screen waits for a sell page,
 * fetched for the named store, the user's own store or store 13; onPageSuccess then turns the
 * matching row into a one-item productInfo and enables the buttons. The cart, collect, browse and
 * buy calls share storeId, mmProductId and userIdByPhone, so they use whatever store and product
 * were set last.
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

import com.google.gson.Gson

import kotlin.jvm.internal.Ref

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.Product
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.SellPageList
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.presenter.PersonalStoreProductDetailActivityPresenter
import mall.kotlin.com.bglstore.ui.fragment.PersonalStoreProductDetailFragment
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ProductChainFragmentFromBorrow
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.TradeChainFragmentFromBorrow
import mall.kotlin.com.bglstore.ui.fragment.StandardProductCommentListFragment

/**
 * Detail of a product in the user's own store, or in the flagship store (id 13) for users without
 * one. Opened with the store's product list ("productInfo"); a hot-product row passes its position,
 * store and product instead, and the screen then loads that store's sell page.
 */
class PersonalStoreProductDetailActivity : BaseProductDetailActivity() {

    /**
     * Fragment i belongs to tab title i; each read creates new instances, so each opening of this
     * screen keeps its own set.
     */
    object MainData {
        val mainFragmentList get() = arrayOf<Fragment>(PersonalStoreProductDetailFragment(), ProductChainFragmentFromBorrow(),
                TradeChainFragmentFromBorrow(), StandardProductCommentListFragment())
        val mainTabStr = listOf("商品详情", "产品链", "交易链", "评价链")
    }

    lateinit var personalStoreProductDetailActivityPresenter: PersonalStoreProductDetailActivityPresenter

    /**
     * Empty until the intent list or onPageSuccess fills it; currentProduct then returns null, but
     * currentPrice, setProductInfo and showShoppingCar index it directly and need a row at
     * mposition.
     */
    var productInfo: ArrayList<ProductBorrowPageList> = ArrayList()
    /**
     * Index into productInfo; reset to 0 once onPageSuccess leaves a single row.
     */
    var mposition = 0
    var verifyCode = 0
    var storeId = 13
    var storeOwnerId = 2
    var storeNameName: String? = null
    var storeInfoInfo: StoreValue? = null
    /**
     * Kept equal to mmProductId; both are set together in initDatas and onPageSuccess.
     */
    var mProductId = -1
    var mmInstitutionId = -1

    /**
     * Read once when the activity is built, so this instance keeps one fragment set, while
     * tabTitles re-reads the shared list.
     */
    override val tabFragments = MainData.mainFragmentList
    override val tabTitles get() = MainData.mainTabStr

    /**
     * getOrNull gives null for an empty list or an out-of-range position, for example before the
     * sell page arrives.
     */
    override fun currentProduct(): Product? = productInfo.getOrNull(mposition)?.product

    override fun currentPrice(): Double = productInfo[mposition].currentPrice

    override fun getBuyNumPackageProduct(moduleId: Int) =
            personalStoreProductDetailActivityPresenter.getBuyNumPackageProduct(userIdByPhone, mmProductId, moduleId)

    override fun getContentViewId(): Int = R.layout.activity_standard_product_detail

    override fun initViews() {
        setStatusTextDark()
        sliderLayout = findViewById(R.id.slider)
        ivCollect = findViewById(R.id.iv_product_collect)
    }

    override fun initDatas() {
        // The shared trade-chain and comment tabs pick their host by this flag (1111: a flash sale)
        BGLStoreApp.WX_FromType = 3
        personalStoreProductDetailActivityPresenter = PersonalStoreProductDetailActivityPresenter(this)
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        storeNameName = intent.getStringExtra("storeName")
        // Whether this extra is present is checked again below, to tell a hot-product row from
        // other openings.
        storeId = intent.getIntExtra("storeId", 13)
        storeOwnerId = intent.getIntExtra("storeOwnerId", 2)
        // May be null; onPageSuccess then fills it from the found row's store.
        storeInfoInfo = intent.getParcelableExtra("storeInfoInfo")
        mposition = intent.getIntExtra("mposition", 0)
        mmProductId = intent.getIntExtra("mProductId", -1)
        mProductId = mmProductId
        mmInstitutionId = intent.getIntExtra("InstitutionId", -1)
        findViewById<TextView>(R.id.tv_store_name).text = storeNameName
        // A missing extra gives null and picks the loading path; the cast is unchecked, so element
        // types are met only when rows are read.
        @Suppress("UNCHECKED_CAST")
        val list = intent.getSerializableExtra("productInfo") as ArrayList<ProductBorrowPageList>?
        if (list == null) {
            // No list: the sell page of the store named, else of the user's own store
            findViewById<Button>(R.id.btn_add_to_cart).isEnabled = false
            // Both buttons stay disabled until onPageSuccess fills productInfo, since the buy
            // paths index it directly.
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
        // Both calls run on every path with the storeId known now, the intent's value or 13; a
        // store found later by onSuccessIsOpenStore is not sent here.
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
        // The collect listener is chosen by the user id read in initDatas; without a user, a tap
        // leads to the login prompt.
        if (userIdByPhone == -1) {
            ivCollect.setOnClickListener(LoginPromptClickListener(this))
        } else {
            ivCollect.setOnClickListener {
                toggleCollect { personalStoreProductDetailActivityPresenter.updateProductCollectStatus(userIdByPhone, storeId, mmProductId, it) }
            }
        }
        joinCartLink()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes user, store ratio and collect status each time the screen returns, only for a
        // logged-in user; before the sell page arrives, mmProductId may still be -1.
        if (userIdByPhone != -1) {
            mLoadingDialog.setMessage("加载中")
            mLoadingDialog.show()
            personalStoreProductDetailActivityPresenter.getOneUserInfo(userIdByPhone)
            personalStoreProductDetailActivityPresenter.getStoreRatioInfo(storeOwnerId)
            personalStoreProductDetailActivityPresenter.getProductCollectStatus(userIdByPhone, storeId, mmProductId)
        }
    }

    /**
     * Null files count as none and files without a picture are skipped; for example, three files
     * with one lacking a picture give two slider images. The product must be non-null.
     */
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
        // Multiplying by 1.0 makes the value a Double for %.2f, so an amount of 12 shows as
        // ￥12.00.
        tvOriginalPrice.text = "￥" + String.format("%.2f", item.originalPrice * 1.0)
        // Assigning flags replaces all paint flags, which is why anti-aliasing is set again on the
        // next line.
        tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvOriginalPrice.paint.isAntiAlias = true
        contentView.findViewById<TextView>(R.id.dialog_tv_current_name).text = "￥" + String.format("%.2f", item.currentPrice * 1.0)
        contentView.findViewById<TextView>(R.id.tv_redeem_point).visibility = View.GONE

        val numEdt = contentView.findViewById<EditText>(R.id.edt_number)
        numEdt.setText("1")
        // One counter, starting at 1, is shared by the + and - listeners, so both work on the same
        // quantity.
        val num = Ref.IntRef()
        num.element = Integer.parseInt(numEdt.text.toString())
        contentView.findViewById<Button>(R.id.btn_add).setOnClickListener(IncreaseQuantityListener(numEdt, num))
        contentView.findViewById<Button>(R.id.btn_sub).setOnClickListener(DecreaseQuantityListener(num, numEdt))
        numEdt.setOnClickListener(ShoppingCarQuantityListener(numEdt, contentView))
        contentView.findViewById<Button>(R.id.to_sure_order).setOnClickListener {
            // Checks run in order: empty text, then a count below one, then the stock left, num
            // minus sell.
            if (TextUtils.isEmpty(numEdt.text.toString().trim())) {
                Toast.makeText(this, "请填写购买数量", Toast.LENGTH_SHORT).show()
            } else {
                // Example: num 20 and sell 18 leave 2, so 3 is refused and 2 goes to the cart.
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

    fun getProductForJobBuyPermissionSuccess() {
        // Opens the buy dialog by running the buy button's dialog listener directly, with that
        // button as the view.
        InitDataClickListener(this).onClick(findViewById(R.id.btn_immediately_buy))
    }

    /** The user has a store: its sell page holds the product at mposition. */
    fun onSuccessIsOpenStore(storeValue: StoreValue) {
        storeInfoInfo = storeValue
        // From here on, the cart, collect and browse calls use the user's own store id instead of
        // 13.
        storeId = storeValue.id
        findViewById<TextView>(R.id.tv_store_name).text = storeValue.name
        personalStoreProductDetailActivityPresenter.getPersonalStoreSellPageInfo(userIdByPhone, userIdByPhone, storeId, 1, 1, 15, "ss.create_time", true)
    }

    /** No store of the user's own: the flagship store's sell page is shown. */
    fun onFailedIsOpenStore() {
        // storeId is still the intent's value or the default 13.
        personalStoreProductDetailActivityPresenter.getPersonalStoreSellPageInfo(userIdByPhone, userIdByPhone, storeId, 1, 1, 15, "ss.create_time", true)
    }

    fun onPageSuccess(list: List<SellPageList>) {
        // Matching by id comes first; a mmProductId of -1, as on the own-store path, matches no
        // row, so the row at mposition is taken. If neither gives a row, the failure toast shows.
        val item = list.firstOrNull { it.product?.id == mmProductId } ?: list.getOrNull(mposition)
        if (item == null) {
            onPageFailed()
            return
        }
        // The tabs and the buy dialog read the product from productInfo, in the store lists' shape
        val row = Gson().toJsonTree(item).asJsonObject.apply { addProperty("status", item.status == 1) }
        productInfo = arrayListOf(Gson().fromJson(row, ProductBorrowPageList::class.java))
        mposition = 0
        // Adopts the found row's id even when the row came from the position fallback, so later
        // collect and cart calls target the product shown.
        mmProductId = item.product?.id ?: -1
        mProductId = mmProductId
        // The confirm screen names the store; a hot-product row hands on none
        storeInfoInfo = storeInfoInfo ?: Gson().fromJson(Gson().toJsonTree(item.store), StoreValue::class.java)
        setProductInfo()
        // Re-enabled only now that productInfo holds a valid row; initView then builds the screen
        // from it.
        findViewById<Button>(R.id.btn_add_to_cart).isEnabled = true
        findViewById<Button>(R.id.btn_immediately_buy).isEnabled = true
        initView()
    }

    fun onPageFailed() {
        toast("没有找到该商品")
    }
}
