/*
 * Shows one borrowable product on a screen with an image slider, prices, review and stock figures,
 * four tabs of fragments, and a quantity dialog that leads to an order confirmation screen. Every
 * onResume asks the presenter for product info, and onGoodProductExperienceSuccess builds the tabs
 * and fills the views from the list entry at the intent's 1-based "position". The borrow button
 * starts a chain of requests for verification, credit count, store grade and the credit list, each
 * success handler storing a field and asking for the next. The dialog then reads the fields that
 * chain filled in.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.daimajia.slider.library.SliderLayout

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.BorrowProductValue
import mall.kotlin.com.bglstore.model.net.response.CreditPageList
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.StoreGradeValue
import mall.kotlin.com.bglstore.model.net.response.UserVerifyPageList
import mall.kotlin.com.bglstore.presenter.ProductBorrowActivityPresenter
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromBorrowProduct
import mall.kotlin.com.bglstore.ui.adapter.BorrowDialogRvAdapter
import mall.kotlin.com.bglstore.ui.fragment.FocusAndRecordFragment.NewsCollectFragment
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.BorrowPrductDetailFragment
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ProductChainFragmentFromBorrow
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.TradeChainFragmentFromBorrow
import mall.kotlin.com.bglstore.ui.views.RecyclerViewDivider
import mall.kotlin.com.bglstore.utils.CustomSliderView
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * Public on...Success and on...Failed methods take presenter results, and fields hold each result
 * for the later steps.
 */
class BorrowProductDetailActivity : BaseActivity() {



    /**
     * Read once per activity instance, so this screen keeps the same four fragments for as long as
     * it lives, indexed by tab position.
     */
    private val mainFragments = MainData.mainFragmentList

    /**
     * Both lists are indexed by tab position, so entry i of mainFragmentList must match caption i
     * of mainTabStr. Each read creates new instances, so each opening of this screen keeps its own
     * set.
     */
    object MainData{

        /**
         * A custom getter, so each read builds four new fragments rather than sharing one array
         * between screens.
         */
        val mainFragmentList get() = arrayOf<Fragment>(
                BorrowPrductDetailFragment(),
                ProductChainFragmentFromBorrow(),
                TradeChainFragmentFromBorrow(),
                NewsCollectFragment())

        /**
         * getTabView reads captions from here by tab position 0 to 3.
         */
        val mainTabStr = listOf("商品详情",
                "产品链",
                "交易链",
                "评价链")

    }

    /**
     * Created in onCreate, which runs before onResume makes its first request through it.
     */
    lateinit var productBorrowActivityPresenter: ProductBorrowActivityPresenter
    lateinit var borrowDialogRvAdapter: BorrowDialogRvAdapter
    var mmInstitutionId: Int = 0
    /**
     * Left empty; setup happens in onCreate, initView and the presenter callbacks.
     */
    override fun initEvents() {

    }

    override fun initViews() {

    }

    override fun initDatas() {

    }

    /**
     * Layout with the slider, the tabs, the price and stock views and the container that tab
     * fragments are swapped into.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_product_borrow
    }


    /**
     * Stays 0 until onGetStoreGradeSuccess. The dialog reads it as a 1-based index into the credit
     * list.
     */
    var userStoreGrade = 0


    lateinit var sliderLayout: SliderLayout

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)



        setStatusTextDark()
        // Gives -1 when no user id is stored. onGetUserVerifyPageFailed reads -1 as a user who is
        // not logged in.
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        sliderLayout = findViewById<SliderLayout>(R.id.slider_borrow_detail)


        var iv_back = findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickListener {
            onBackPressed()
        }
        // The presenter gets this activity so it can call the on... methods below.
        productBorrowActivityPresenter = ProductBorrowActivityPresenter(this)

    }

    /**
     * Maps slide caption to image URL. It is filled only while empty, so later product refreshes
     * reuse the first set of images.
     */
    var url_maps: HashMap<String, String> = hashMapOf()

    var mmProductId: Int = 0

    /**
     * Runs on every return to the screen, so product info is requested again each time. Missing
     * extras come back as -1.
     */
    override fun onResume() {
        super.onResume()
        productBorrowActivityPresenter.getExperienceProductInfo()
        val position = intent.getIntExtra("position", -1)
        val productId = intent.getIntExtra("productId", -1)
        val InstitutionId = intent.getIntExtra("InstitutionId", -1)
        mmProductId = productId
        mmPosition = position
        mmInstitutionId = InstitutionId
    }


    lateinit var rvBorrowDialog: RecyclerView
    /**
     * Success can arrive after each onResume, so the tabCount check makes later calls return at
     * once instead of adding duplicate tabs and listeners.
     */
    private fun initView() {
        val borrow_tabs = findViewById<TabLayout>(R.id.borrow_tabs)
        if (borrow_tabs.tabCount > 0) {
            return
        }

        // The listener is registered before any tab is added, so the first tab's automatic
        // selection reaches it and shows the first fragment.
        borrow_tabs!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Shows the fragment for the chosen tab, then recolors every caption: orange for
                // the selected tab, gray for the rest.
                this@BorrowProductDetailActivity.onTabItemSelected(tab.position)
                val tabCount = borrow_tabs.tabCount
                for (i in 0 until tabCount) {
                    val view = findViewById<TabLayout>(R.id.borrow_tabs).getTabAt(i)!!.customView
                    if (i == tab.position) {
                        if (view != null) {
                            val textView = view.findViewById<TextView>(R.id.tab_bottom_tv)
                            if (textView != null) {
                                textView.setTextColor(resources.getColor(android.R.color.holo_orange_dark))
                            }
                        }
                    } else {
                        if (view != null) {
                            val textView = view.findViewById<TextView>(R.id.tab_bottom_tv)
                            if (textView != null) {
                                textView.setTextColor(resources.getColor(android.R.color.darker_gray))
                            }
                        }
                    }
                }
            }
        })
        // 0..3 is inclusive, giving four tabs that match the four fragments and four captions.
        for (i in 0..3) {
            borrow_tabs.addTab(borrow_tabs.newTab().setCustomView(getTabView(this@BorrowProductDetailActivity, i)))
        }
    }

    private fun getTabView(context: Context, position: Int): View {
        // Inflated without a parent; the TabLayout decides its layout once the view is set as the
        // tab's custom view.
        val v = LayoutInflater.from(context).inflate(R.layout.bottom_tabview, null)
        val tv = v.findViewById<TextView>(R.id.tab_bottom_tv)
        tv.text = MainData.mainTabStr[position]

        return v
    }

    /**
     * replace swaps whatever fragment is in the container for this screen's instance at this
     * position.
     */
    fun onTabItemSelected(position: Int) {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.main_container_borrow, mainFragments[position])
                .commit()
    }

    /**
     * Latest product list. The dialog and the order intent read entry mPosition - 1 from it.
     */
    var mmainNewsListReponse: List<ProductBorrowPageList> = mutableListOf()
    var borrowOrderValue: BorrowProductValue? = null
    /**
     * Handles a loaded product list. It sets up the tabs once, then the slider, prices, review
     * rate, stock figures and button listeners for the selected entry.
     */
    fun onGoodProductExperienceSuccess(mainNewsListReponse: List<ProductBorrowPageList>) {
        initView()
        mmainNewsListReponse = mainNewsListReponse
        // Positions are 1-based, with 1 as the default, so a missing extra selects list[0] and
        // position 3 reads list[2].
        mPosition = intent.getIntExtra("position", 1)


        val position = mPosition

        // Needs at least three files on the selected product, because indexes 0, 1 and 2 are read.
        if (url_maps.size == 0) {
            val list = mainNewsListReponse as ArrayList<ProductBorrowPageList>
            url_maps.put("2/3", list[position - 1].product!!.files!!.get(0).picture!!.url!!)
            url_maps.put("1/3", list[position - 1].product!!.files!!.get(1).picture!!.url)
            url_maps.put("3/3", list[position - 1].product!!.files!!.get(2).picture!!.url)
        }
        // Slides are cleared first and rebuilt from url_maps, so repeated callbacks don't pile up
        // duplicate slides.
        sliderLayout.removeAllSliders()
        for ((key, value) in url_maps) {
            var occupation_full_url = value

            val sliderView = CustomSliderView(this)
            sliderView
                    .description(key)
                    .image(occupation_full_url)

            sliderLayout.addSlider(sliderView)

        }

        var tv_immediately_borrow = findViewById<Button>(R.id.btn_immediately_borrow)
        tv_immediately_borrow.setOnClickListener {
            // Starts the borrow chain with page 1, 10 per page, sort field createTime and "false",
            // passed as they stand. onGetUserVerifyPageSuccess or onGetUserVerifyPageFailed
            // continues it.
            productBorrowActivityPresenter.getUserVerifyPageListInfo(userIdByPhone, 1, 10, "createTime", "false")


        }

        var tv_original_price = findViewById<TextView>(R.id.borrow_product_original_price)
        var tv_current_price = findViewById<TextView>(R.id.borrow_product_current_price)
        var tv_product_name = findViewById<TextView>(R.id.borrow_product_name)
        var tv_product_description = findViewById<TextView>(R.id.borrow_product_function)
        var scoreNum = findViewById<TextView>(R.id.borrow_total_comment_num)
        var scoreGoodNum = findViewById<TextView>(R.id.borrow_good_ratio_num)
        var sell = findViewById<TextView>(R.id.borrow_have_applied_num)
        var num = findViewById<TextView>(R.id.borrow_all_num)
        var numRest = findViewById<TextView>(R.id.borrow_rest_num)
        var tv_to_know_before_borrow_goods = findViewById<TextView>(R.id.to_know_before_borrow)


        // Multiplying by 1.0 compares both prices as Double. The original price is shown only when
        // it differs, so 99 and 79 give a struck-through "￥99.00元" beside "￥79.00元".
        if (mainNewsListReponse[mPosition - 1].originalPrice * 1.0 != mainNewsListReponse[mPosition - 1].currentPrice * 1.0) {


            val String_of_zone: String = String.format("%.2f", mainNewsListReponse[mPosition - 1].originalPrice * 1.0)
            tv_original_price.text = "￥" + String_of_zone + "元"
            tv_original_price.paint!!.isAntiAlias()
            // OR-ing the flag adds strike-through and keeps the paint flags that are already set.
            tv_original_price.paint.setFlags(tv_original_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG);

            val String_of_zon1e: String = String.format("%.2f", mainNewsListReponse[mPosition - 1].currentPrice * 1.0)
            tv_current_price.text = "￥" + String_of_zon1e + "元"
        } else {
            tv_original_price.visibility = View.GONE
            val String_of_zon1e: String = String.format("%.2f", mainNewsListReponse[mPosition - 1].currentPrice * 1.0)
            tv_current_price.text = "￥" + String_of_zon1e + "元"
        }

        tv_product_name.text = mainNewsListReponse[mPosition - 1].product!!.name
        tv_product_description.text = mainNewsListReponse[mPosition - 1].product!!.description
        scoreNum.text = "总评论数" + mainNewsListReponse[mPosition - 1].scoreNum
        // The check avoids dividing by zero. With 45 good out of 50 reviews, 45 * 100.0 / 50 gives
        // "90.00%", and no reviews gives "0.00%".
        if (mainNewsListReponse[mPosition - 1].scoreNum != 0) {
            val String_of_zon1e: String = String.format("%.2f", mainNewsListReponse[mPosition - 1].scoreGoodNum * 100.0 / mainNewsListReponse[mPosition - 1].scoreNum)
            scoreGoodNum.text = "好评率" + String_of_zon1e + "%"
        } else {
            scoreGoodNum.text = "好评率0.00%"
        }
        sell.text = "已售出" + mainNewsListReponse[mPosition - 1].sell + "件"

        num.text = "库存总量" + mainNewsListReponse[mPosition - 1].num + "件"
        numRest.text = "余量" + mainNewsListReponse[mPosition - 1].numRest + "件"

        tv_to_know_before_borrow_goods.setOnClickListener {

            val intent = Intent(this@BorrowProductDetailActivity, BorrowGuideActivity::class.java)
            startActivity(intent)

        }

    }

    /**
     * When loading fails the borrow button is disabled, so the verification chain cannot start.
     */
    fun onGoodProductExperienceFailed() {

        val tv_immediately_borrow = findViewById<Button>(R.id.btn_immediately_borrow)
        tv_immediately_borrow.isEnabled = false
    }

    /**
     * Set from the intent in onGoodProductExperienceSuccess, and the later steps use it to pick
     * the list entry.
     */
    var mPosition: Int = 1
    var mmPosition: Int = 1

    /**
     * Set only when the credit list arrives and the dialog is built.
     */
    lateinit var creditDialogList: List<CreditPageList>

    /**
     * Last step of the chain. It builds and shows the quantity dialog with the credit list, the
     * product's name and price, and the limit worked out from the grade and the record count.
     */
    fun onCreditDialogListSuccess(creditDialogListResponse: List<CreditPageList>) {


        creditDialogList = creditDialogListResponse
        var builder = AlertDialog.Builder(this)
        var view = LayoutInflater.from(this).inflate(R.layout.layout_custom_dialog_borrow, null)

        rvBorrowDialog = view.findViewById<RecyclerView>(R.id.rv_immediately_borrow_dialog)
        rvBorrowDialog.layoutManager = LinearLayoutManager(view.context)
        rvBorrowDialog.addItemDecoration(RecyclerViewDivider(view.context, 0))
        borrowDialogRvAdapter = BorrowDialogRvAdapter(view.context)
        rvBorrowDialog.adapter = borrowDialogRvAdapter
        builder.setView(view)

        // show() creates and displays the dialog. The confirm handler later uses the returned
        // dialog to close it.
        val show = builder.show()
        // The list is handed to the adapter only after show(), so the rows fill in an already
        // visible dialog.
        borrowDialogRvAdapter.setData(creditDialogListResponse as ArrayList<CreditPageList>)


        val tv_product_name = view.findViewById<TextView>(R.id.dialog_borrow_tv_product_name)
        val tv_current_price = view.findViewById<TextView>(R.id.dialog_tv_borrow_price)
        val tv_tv_max_to_borrow = view.findViewById<TextView>(R.id.tv_max_to_borrow)
        // The number still allowed is the credit limit for the user's store grade minus the user's
        // existing credit records. The grade is 1-based, so grade 2 reads
        // creditDialogListResponse[1]. For example, a maxCollect of 10 with 3 records leaves 7.
        // Both are known when the credit list arrives, as it is asked for after them.
        var borrowAllowedNum = creditDialogListResponse[userStoreGrade - 1].maxCollect - mCreditRecordNum
        tv_tv_max_to_borrow.text = "选择数量（最多可赊货数：" + borrowAllowedNum + "）"

        tv_product_name.text = (mmainNewsListReponse as ArrayList<ProductBorrowPageList>)[mPosition - 1].product!!.name
        val String_of_zon1e: String = String.format("%.2f", (mmainNewsListReponse as ArrayList<ProductBorrowPageList>)[mPosition - 1].currentPrice * 1.0)
        tv_current_price.text = "￥" + String_of_zon1e
        val valuenum = view.findViewById<EditText>(R.id.edt_number)
        valuenum.setSelection(valuenum.text.toString().length)

        // The field starts at "0". The local num mirrors it, + and - change num and write it back,
        // and - stops at 0. Typing doesn't change num.
        valuenum.setText("0")
        var num = valuenum.text.toString().toInt()
        view.findViewById<Button>(R.id.btn_add).setOnClickListener {
            valuenum.setText((++num).toString())

        }
        view.findViewById<Button>(R.id.btn_sub).setOnClickListener {
            if (num > 0) {
                valuenum.setText((--num).toString())
            }
        }
        valuenum.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Restart the counter from the value currently typed into the field
        valuenum.setOnClickListener {
            // Shadows the outer counter. The new listeners replace the earlier ones on the same
            // buttons, so after a tap on the field, + and - count from the typed value.
            var num = valuenum.text.toString().toIntOrNull() ?: 0


            view.findViewById<Button>(R.id.btn_add).setOnClickListener {
                valuenum.setText((++num).toString())

            }
            view.findViewById<Button>(R.id.btn_sub).setOnClickListener {
                if (num > 0) {
                    valuenum.setText((--num).toString())
                }
            }
        }

        view.findViewById<Button>(R.id.to_sure_order).setOnClickListener {

            // Only quantities from 1 to borrowAllowedNum inclusive go through to the order screen.
            // An empty or non-numeric field is read as 0.
            val typedNum = valuenum.text.toString().toIntOrNull() ?: 0
            // With borrowAllowedNum 7, a typed 7 goes ahead, 8 shows the over-limit toast and 0
            // shows the at-least-one toast.
            if (typedNum <= borrowAllowedNum && typedNum > 0) {


                // The dialog is closed before the confirmation screen starts, so it isn't left
                // open behind it.
                show!!.dismiss()
                show.hide()



                // Parsing again succeeds, because typedNum already came from this same text and
                // passed the check.
                val PurchaseQuantity = valuenum.text.toString()!!.toInt()

                val intent = Intent(this, ConfirmOrderActivityFromBorrowProduct::class.java)
                // The cast to ArrayList lets the whole list go into putExtra as a Serializable.
                // The next screen gets the same 1-based selectposition to find the entry.
                intent.putExtra("prductDetail", mmainNewsListReponse as ArrayList<ProductBorrowPageList>)
                intent.putExtra("selectposition", mPosition)
                intent.putExtra("storeGrade", userStoreGrade)
                intent.putExtra("maxBorrowNum", borrowAllowedNum)
                intent.putExtra("PurchaseQuantity", PurchaseQuantity)
                startActivity(intent)
            } else {
                if (typedNum == 0){
                    val toast = Toast.makeText(this, "至少要赊购一件哦", Toast.LENGTH_SHORT)
                    toast.show()
                }else{
                    val toast = Toast.makeText(this, "超多最大赊货数了哦", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }

        }
    }

    /**
     * If the credit list fails, only a busy toast appears and no dialog opens.
     */
    fun onCreditDialogListFailed() {

        val toast = Toast.makeText(this, "服务器繁忙", Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Count of the user's existing credit records. The dialog subtracts it from the grade's
     * maxCollect.
     */
    var mCreditRecordNum: Int = 0
    /**
     * First step after approval. It stores the count and then asks for the store grade.
     */
    fun onCreditNumSuccess(creditNum: Int) {
        mCreditRecordNum = creditNum
        productBorrowActivityPresenter.getUserStoreGrade(userIdByPhone)
    }

    fun onCreditNumFailed() {

    }

    var maxBorrowNum = 0


    /**
     * Second step. The grade is stored before the credit list is requested for the selected
     * product (page 1, 15 per page, by createTime), because the dialog indexes that list by grade.
     */
    fun onGetStoreGradeSuccess(storeGrade: StoreGradeValue) {

        maxBorrowNum = storeGrade.max_num
        userStoreGrade = storeGrade.userGradeVo.grade
        productBorrowActivityPresenter.getCreditGiftListInfo(1, 15, "createTime", true, mmainNewsListReponse[mPosition - 1].product!!.id)
    }

    /**
     * Keeps the returned order value in borrowOrderValue.
     */
    fun onAddTradeSuccess(data: BorrowProductValue) {
        borrowOrderValue = data
    }


    fun onAddTradeFailed() {


    }

    var userIdByPhone: Int = -1
    fun onGetUserVerifyPageSuccess(userVerifyPageList: List<UserVerifyPageList>) {
        // Only the first verification record decides the branch, matched on its exact status text.
        when (userVerifyPageList[0].verify) {
            "待审核" -> {
                // A pending review gets a dialog that can't be dismissed by tapping outside. Its
                // button only closes it.
                val builder = AlertDialog.Builder(this)
                builder.setTitle("您的开店申请正在审核，请您耐心等待哦")

                builder.setPositiveButton("好的，知道了") { dialog, which -> }
                builder.setCancelable(false).show()

            }
            "审核通过" -> {
                // The product id of the selected entry goes with the verification record's id into
                // the credit count request.
                val productId = (mmainNewsListReponse as ArrayList<ProductBorrowPageList>)[mPosition - 1].product!!.id

                // This runs only for an approved store. It requests the user's credit count, then
                // the store grade, then the credit gift list (page 1, 15 per page, by createTime),
                // each once the one before has arrived. The borrow dialog opens when the credit
                // list succeeds, the count and grade being known by then.
                productBorrowActivityPresenter.getCreditNumInfo(userIdByPhone, productId, userVerifyPageList[0].id)
            }
            "审核未通过" -> {

                // A rejected review shows a custom toast with the logo and the orange and white
                // colors.
                val toast = Toasty.custom(this, "店铺审核未通过，请致电4000000000咨询",
                        resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorOrange), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true)
                toast.show()
            }
            else -> {

                // Any other status text gets the same style of toast with a shorter message.
                val toast = Toasty.custom(this, "请致电4000000000咨询",
                        resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorOrange), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true)
                toast.show()
            }
        }
    }

    /**
     * A failed verification lookup counts as no store and offers to apply for one, after a login
     * first when no user id is stored.
     */
    fun onGetUserVerifyPageFailed() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("您尚未开店，是否申请开店")
        // Set up the buttons
        builder.setPositiveButton("是") { dialog, which ->
            if (userIdByPhone == -1) {
                // No stored user id, so a second dialog offers the login screen before any
                // application.
                val builder = AlertDialog.Builder(this)
                builder.setTitle("您尚未登录，前去登录")
                // Set up the buttons
                builder.setPositiveButton("是") { dialog, which ->

                    val intent = Intent(this, LoginActivity::class.java)
                    startActivity(intent)
                    // This screen is closed, so coming back from login doesn't return to it.
                    finish()

                }
                builder.setNegativeButton("否") { dialog, which -> }
                builder.show()
            } else {
                // A known user goes straight to the store application, and this screen closes.
                val intent = Intent(this, OpenStoreApplyActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
        builder.setNegativeButton("否") { dialog, which -> }
        builder.show()
    }

}
