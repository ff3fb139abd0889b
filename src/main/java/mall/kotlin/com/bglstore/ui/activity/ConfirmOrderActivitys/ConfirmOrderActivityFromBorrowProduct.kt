/*
 * Shows a confirmation screen for taking goods on credit and, after the user confirms, asks the
 * presenter to add the chosen product to the user's store. onCreate creates the presenter, wires
 * the confirm button, then fills the views from intent extras. onResume reloads the user id from
 * shared preferences, so the presenter receives the id stored when the screen last came to the
 * front. setData and the confirm handler read the same extras, where "selectposition" is a 1-based
 * index into the "prductDetail" list. The presenter reports back through onAddTradeSuccess and
 * onAddTradeFailed, while helpers for dp conversion and navigation-bar height sit alongside.
 */
package mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.squareup.picasso.Picasso

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.BorrowProductValue
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.presenter.ConfirmOrderActivityFromBorrowProductPresenter
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * 借货产品，确认购货界面
 */
class ConfirmOrderActivityFromBorrowProduct :BaseActivity() {

    /**
     * Stays -1 until onResume runs, and is -1 again whenever the preferences hold no "userId".
     */
    var userIdByPhone :Int = -1
    lateinit var confirmOrderActivityFromBorrowProductPresenter:ConfirmOrderActivityFromBorrowProductPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // Must be assigned before initListener, because the confirm click calls this presenter.
        confirmOrderActivityFromBorrowProductPresenter = ConfirmOrderActivityFromBorrowProductPresenter(this)
        initListener()
        setData()
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_confirm_order_from_borrow_product
    }

    override fun initViews() {

    }

    override fun initDatas() {

    }

    override fun initEvents() {

    }
    /**
     * The result is truncated, e.g. 10 dp at density 2.75 gives 27.5 pixels, returned as 27.
     */
    fun dp2px(dp:Int):Int{
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp.toFloat(),resources.displayMetrics).toInt()

    }

    /**
     * 当前系统是否有navigationbar
     */
    fun checkDeviceHasNavigationBar(context: Context): Boolean {
        val resources = context.getResources()
        // Starts from the platform's config_showNavigationBar value; an id of 0 means the resource
        // is absent, so the value stays false.
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        var hasNavigationBar = false
        if (id > 0)
            hasNavigationBar = resources.getBoolean(id)
        try {
            // Reads the qemu.hw.mainkeys system property by reflection: "1" forces no bar, "0"
            // forces a bar, and any other value keeps the resource result. Any reflection failure
            // is caught and ignored with the same effect.
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {

        }

        return hasNavigationBar

    }

    /**
     * 获取导航栏高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.getResources()
        // Returns 0 when the dimension is missing or when checkDeviceHasNavigationBar reports no
        // bar, so callers can add the result without checking first.
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        var height = 0
        if (id > 0 && checkDeviceHasNavigationBar(context)) {
            height = resources.getDimensionPixelSize(id)
        }
        return height
    }

    override fun onResume() {
        super.onResume()
        //每次都去获取当前用户id
        val sharedPreferences = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        // Read on every resume, so the confirm click sends whatever id was last saved under
        // "userInfoByPhone".
        userIdByPhone = sharedPreferences.getInt("userId", -1)
    }


    private fun setData() {
        //获取选择产品数量
        val purchaseQuantity = intent.getIntExtra("PurchaseQuantity", 0)
        // The index is 1-based: the default 1 selects element 0, and a value of 3 selects element
        // 2. A value of 0, or one past the list size, makes the later get calls throw.
        val selectPosition = intent.getIntExtra("selectposition", 1)
        val productDetail = intent.getParcelableArrayListExtra<ProductBorrowPageList>("prductDetail")
        val storeGrade = intent.getIntExtra("storeGrade", 1)
        val borrowOrderValue: BorrowProductValue? = intent.getParcelableExtra("borrowOrderValue")
        val maxBorrowNum = intent.getIntExtra("maxBorrowNum", 25)
        //生产订单号码
        val orderNum: Long = System.currentTimeMillis()
        val orderNumTextView:TextView = findViewById(R.id.tv_product_order_num)
        orderNumTextView.text = "订单号：" + orderNum

        //这里选择当前时间作为创建时间用于显示
        val tvReceiverName:TextView = findViewById(R.id.tv_receiver_name_confirm_order)
        tvReceiverName.text= "创建时间:" + TimeUtils.transmitUnixTime(orderNum)

        //获取店铺信用等级
        val tvStoreCreditRank:TextView = findViewById(R.id.tv_store_credit_rank)
        tvStoreCreditRank.text="店铺信用等级"

        val tvMaxBorrowNumNow:TextView = findViewById(R.id.tv_max_borrow_num_now)
        tvMaxBorrowNumNow.text="最多可赊货"+maxBorrowNum+"件"



        // Grades 5, 4, 3 and 2 each pick their own badge; 1, the default, and any value outside
        // 2..5 fall back to store_v1.
        if (storeGrade==5){
            val ivStoreRank:ImageView = findViewById(R.id.iv_store_rank)
            ivStoreRank.setImageResource(R.drawable.store_v5)
        }else if (storeGrade ==4){
            val ivStoreRank:ImageView = findViewById(R.id.iv_store_rank)
            ivStoreRank.setImageResource(R.drawable.store_v4)
        }else if (storeGrade ==3){
            val ivStoreRank:ImageView = findViewById(R.id.iv_store_rank)
            ivStoreRank.setImageResource(R.drawable.store_v3)
        }else if (storeGrade ==2){
            val ivStoreRank:ImageView = findViewById(R.id.iv_store_rank)
            ivStoreRank.setImageResource(R.drawable.store_v2)
        }else{
            val ivStoreRank:ImageView = findViewById(R.id.iv_store_rank)
            ivStoreRank.setImageResource(R.drawable.store_v1)

        }

        val ivBack:ImageView = findViewById(R.id.iv_back)
        ivBack.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })

        val productNameConfirmOrderActivityFromBorrowActivity:TextView = findViewById(R.id.product_name_confirm_order_from_borrow_activity)
        //产品名称
        productNameConfirmOrderActivityFromBorrowActivity.text = productDetail.get(selectPosition-1).product!!.name

        //产品价格
        val productCurrentPriceConfirmOrderFromBorrowActivity:TextView = findViewById(R.id.product_current_price_confirm_order_from_borrow)
        // Multiplying by 1.0 yields a Double for %.2f, so a price of 12 shows as ￥12.00元.
        val currentPrice: String = java.lang.String.format("%.2f", productDetail.get(selectPosition-1).currentPrice*1.0)
        productCurrentPriceConfirmOrderFromBorrowActivity.text = "￥"+currentPrice+"元"


        //显示数量
        val tvPurchaseNumConfirmOrderFromBorrow:TextView = findViewById(R.id.tv_purchase_num_confirm_order_from_borrow)
        tvPurchaseNumConfirmOrderFromBorrow.text = "x" + purchaseQuantity

        val ivPurchaseProductPicFromBorrow:ImageView = findViewById(R.id.iv_purchase_product_pic_from_borrow)
        // Loads the product's first picture. The non-null assertions throw if the product, its
        // file list, the first entry or its picture is null, and an empty list throws on get(0).
        Picasso.with(this).load(productDetail.get(selectPosition-1).product!!.listfiles!!.get(0)!!.picture!!.url).into(ivPurchaseProductPicFromBorrow)

        //设置制造商图片
        val ivProductMakerNameFromBorrow:ImageView = findViewById(R.id.iv_product_maker_name_from_borrow)
        ivProductMakerNameFromBorrow.setImageResource(R.drawable.shangpu)

        //设置制造名字
        val tvProductMakerNameFromBorrow:TextView = findViewById(R.id.tv_product_maker_name_from_borrow)
        tvProductMakerNameFromBorrow.text = "示例工坊"


        //设置实际支付钱为确定赊货
        val tvMakeSureToBorrow :TextView =findViewById(R.id.tv_make_sure_to_borrow)
        tvMakeSureToBorrow.text="确定赊货"

        //设置实际支付钱
        val tvNeedToPayFromBorrow:TextView = findViewById(R.id.tv_need_to_pay_from_borrow)
        // This view shows the quantity, not a money amount.
        tvNeedToPayFromBorrow.text = "x" + purchaseQuantity

        //总数量
        val tvAllNumConfirmOrderFromBorrow:TextView = findViewById(R.id.tv_all_num_confirm_order_from_borrow)
        tvAllNumConfirmOrderFromBorrow.text = "合计"+purchaseQuantity+"件"

    }

    private fun initListener() {
        //确定赊货点击事件
        val tvMakeSureToBorrow:TextView = findViewById(R.id.tv_make_sure_to_borrow)
        // A new dialog is built on each tap, so every tap needs its own confirmation before the
        // presenter is called.
        tvMakeSureToBorrow.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //点击确定赊货的时候，弹出确认对话框
                val alertDialog = AlertDialog.Builder(this@ConfirmOrderActivityFromBorrowProduct)
                alertDialog.setTitle("您所赊购的货品将入驻您的店铺，是否确定赊购？")
                alertDialog.setPositiveButton("确定",object :DialogInterface.OnClickListener{
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        // Re-reads the extras at click time instead of sharing locals with
                        // setData; the same 1-based index rule applies.
                        val productDetail = intent.getParcelableArrayListExtra<ProductBorrowPageList>("prductDetail")
                        val selectPosition = intent.getIntExtra("selectposition", 1)
                        val purchaseQuantity = intent.getIntExtra("PurchaseQuantity", 0)
                        //这里直接调接口添加店铺商品
                        confirmOrderActivityFromBorrowProductPresenter.addStoreProduct(userIdByPhone,userIdByPhone,productDetail.get(selectPosition-1).product!!.id,purchaseQuantity)
                        // The success toast and the back navigation run as soon as addStoreProduct
                        // returns, not from onAddTradeSuccess.
                        Toasty.custom(this@ConfirmOrderActivityFromBorrowProduct,"赊货成功",this@ConfirmOrderActivityFromBorrowProduct.resources.getDrawable(R.drawable.bgllogo),this@ConfirmOrderActivityFromBorrowProduct.resources.getColor(R.color.colorOrange),this@ConfirmOrderActivityFromBorrowProduct.resources.getColor(R.color.colorWhite),Toast.LENGTH_SHORT,false,true).show()
                        //这个地方需要进行回退
                        onBackPressed()
                    }

                })
                alertDialog.setNegativeButton("取消",object :DialogInterface.OnClickListener{
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                    }

                })
                alertDialog.show()


            }

        })

    }

    /**
     * Navigates back as well; the returned data is not read.
     */
    fun onAddTradeSuccess(data: BorrowProductValue?) {
        //如果成功了，直接进行回退
          onBackPressed()
    }

    fun onAddTradeFailed() {


    }



}
