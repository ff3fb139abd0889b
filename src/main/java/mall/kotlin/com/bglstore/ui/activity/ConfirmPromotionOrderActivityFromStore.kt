/*
 * Shows a confirm-order screen for one promotion product passed in the launching Intent. It loads
 * the store name and icon and the user's saved addresses through
 * ConfirmPromotionOrderActivityPresenter, then submits a flash-sale order built as a single-quoted
 * JSON-like string. The presenter reports back through the public Success and Failed methods. Once
 * an order check string arrives, the activity asks for a promotion trade id, retrying on failure,
 * then fetches the matching trade and hands its order number to NewPayOrderActivity. Fields such
 * as deliveryWay, buyNumber, mPosition and userAddressInfoNew carry state between click handlers,
 * presenter callbacks and activity results.
 */
package mall.kotlin.com.bglstore.ui.activity

import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.jsonText
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ActivityPageList
import mall.kotlin.com.bglstore.model.net.response.GetStorePortraitValue
import mall.kotlin.com.bglstore.model.net.response.GetUserTradeListList
import mall.kotlin.com.bglstore.model.net.response.Portrait
import mall.kotlin.com.bglstore.model.net.response.ReceivingAddressPageList
import mall.kotlin.com.bglstore.presenter.ConfirmPromotionOrderActivityPresenter
import mall.kotlin.com.bglstore.views.BaseActivity

class ConfirmPromotionOrderActivityFromStore : BaseActivity() {

    var storeOwnerId: Int = -1
    var userIdByPhone: Int = -1

    lateinit var deliveryWayPosition: String

    var listData: ActivityPageList? = null
    lateinit var storePortrait: CircleImageView

    lateinit var confirmOrderActivityFromBorrowProductPresenter: ConfirmPromotionOrderActivityPresenter

    /**
     * Assigned only in onGetAddressSuccess, so reading it earlier, as onActivityResult would on a
     * fast address pick, throws UninitializedPropertyAccessException.
     */
    lateinit var userAddressInfoNew: List<ReceivingAddressPageList>

    /**
     * Index into userAddressInfoNew chosen on the address screen; while it stays 0, every address
     * refresh shows the first entry.
     */
    var mPosition: Int = 0

    /**
     * Added to both totals in the order string; nothing here changes it from 0.0, so each total is
     * just unit price times quantity.
     */
    var productTransPrice: Double = 0.0
    var mProductId = 0

    /**
     * Counts failed trade-id requests; each pay tap resets it to 0, and the 10th consecutive
     * failure stops retrying.
     */
    var getServicePort: Int = 0

    /**
     * 0 means express delivery and 1 means self pickup; the order string sends it as
     * customer_pickUp.
     */
    var deliveryWay: Int = -1
    var position: Int = -1
    lateinit var selectedPosition: String
    /**
     * Kept so that delayed retries in getPromotionTradeIdFailed can resend the same check string.
     */
    var checkStirng: String = ""

    var mTradeId: Int = -1

    var buyNumber: Int = 0
    var storeId = 0

    lateinit var tvStoreName:TextView

    override fun getContentViewId(): Int {
        return R.layout.activity_confirm_promotion_order
    }

    override fun initViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // If no userId is stored, -1 stays in place and is sent with every request and the order.
        userIdByPhone = getSharedPreferences("userInfoByPhone", MODE_PRIVATE).getInt("userId", -1)
        // Every later use dereferences this with !!, so starting the screen without a
        // "productData" extra throws.
        listData = intent.getParcelableExtra("productData") as ActivityPageList?
        buyNumber = intent.getIntExtra("productBuyNum", 1)
        var purchaseProductPic = findViewById<View>(R.id.iv_purchase_product_pic_from_store) as ImageView //商品图
        val purchaseProductName = findViewById<View>(R.id.product_name) as TextView                               //商品名称
        val originalPrice = findViewById<View>(R.id.original_price) as TextView                                    //商品原价
        val activityPrice = findViewById<View>(R.id.activity_price) as TextView                                  //商品活动价
        val singlePrice = findViewById<View>(R.id.tv_buy_num) as TextView
        val priceSum = findViewById<View>(R.id.tv_total_real_money) as TextView

        val mTransFee = findViewById<View>(R.id.tv_need_to_pay_for_freight) as TextView
        val mPriceTotal = findViewById<View>(R.id.tv_total_money) as TextView

        tvStoreName=findViewById<View>(R.id.tv_store_name) as TextView


        //加载商品图片及价格信息

        Picasso.with(this).load(listData!!.product!!.listfiles!![0].picture.url).into(purchaseProductPic)
        purchaseProductName.text = listData!!.product!!.name
        originalPrice.text = ("￥" + String.format("%.2f",listData!!.original_price))         //设置原价UI
        originalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //设置划线
        originalPrice.paint.isAntiAlias = true                   //抗锯齿
        activityPrice.text ="￥"+String.format("%.2f",listData!!.activity_price)                                //设置活动价格UI
        singlePrice.text = "X" + buyNumber
        priceSum.text = "￥" + String.format("%.2f",(listData!!.activity_price) * (buyNumber))
        mTransFee.text = "￥0.00"
        mPriceTotal.text = "合计：￥" +String.format("%.2f",( (listData!!.activity_price) * 1.0 * buyNumber ))
        storePortrait = findViewById<View>(R.id.iv_store_pic) as CircleImageView                                //店icon

        //请求店铺图标
        confirmOrderActivityFromBorrowProductPresenter = ConfirmPromotionOrderActivityPresenter(this)
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        confirmOrderActivityFromBorrowProductPresenter.getStorePortrait(13, 2)

        //请求默认地址
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        // Requests page 1 of 20 addresses sorted by createTime; results arrive in
        // onGetAddressSuccess or onGetAddressFailed.
        confirmOrderActivityFromBorrowProductPresenter.getUserAddressPageInfo(userIdByPhone, 1, 20, "createTime", "false")


        //配送方式
        val mRadioGroup = findViewById<View>(R.id.rg_choose_delivery_way) as RadioGroup
        // The group listener is attached only later, so this initial check does not fire it;
        // isChecked is therefore true below and deliveryWay starts at 0.
        mRadioGroup.check(R.id.rb_need_to_post)
        val deliveryWayChoose = findViewById<View>(R.id.rb_need_to_post) as RadioButton
        if (deliveryWayChoose.isChecked) {           //判断配送方式是快递还是上门自提
            deliveryWay = 0
        } else {
            deliveryWay = 1
        }
        //自提
        val rbSelfGet = findViewById<View>(R.id.rb_self_get) as RadioButton
        // Besides setting deliveryWay, hides the freight row; the group listener below also sets
        // deliveryWay from the checked button's label.
        rbSelfGet.setOnClickListener {
            deliveryWay = 1
            var freightCost = findViewById<LinearLayout>(R.id.ll_trans_fee)
            freightCost.visibility = View.GONE
        }

        //快递
        val rbPost = findViewById<View>(R.id.rb_need_to_post) as RadioButton
        rbPost.setOnClickListener {
            deliveryWay = 0
            var freightCost = findViewById<LinearLayout>(R.id.ll_trans_fee)
            freightCost.visibility = View.VISIBLE
        }

        mRadioGroup.setOnCheckedChangeListener { radioGroup, i ->

            var rb: RadioButton

            rb = findViewById(i)

            rb.getText()

            deliveryWayPosition = findViewById<RadioButton>(i).text.toString()

            // Any label other than 快递邮寄 counts as self pickup.
            if (deliveryWayPosition == "快递邮寄") {
                deliveryWay = 0

            } else {
                deliveryWay = 1
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }

        // The picker is started with request code 1 and answers with result code 2 and the chosen
        // index in "mdata".
        findViewById<ImageView>(R.id.iv_edit_address_confirm_order_from_store).setOnClickListener {
            var intent = Intent(this@ConfirmPromotionOrderActivityFromStore, PersonalAddressActivity::class.java)
            intent.putExtra("judgeId", 2)
            startActivityForResult(intent, 1)
        }

        //下单
        findViewById<TextView>(R.id.tv_immediately_pay).setOnClickListener {
            // Name, phone and address pass through jsonText before being put inside single quotes.
            // Totals are rounded to two places, then turned back into Double: 19.9 × 3 + 0.0 gives
            // "59.70", written as 59.7. originalTotalMoney and customer_pickUp are quoted strings;
            // totalMoney, money and originalMoney are not.
            var orderInformation = "{'userId':" + userIdByPhone + ", 'name':'" +
                    jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) + "', 'phone':'" +
                    jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) + "', 'address':'" +
                    jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) + "', " +
                    "'totalMoney':" + String.format("%.2f",(listData!!.activity_price * buyNumber * 1.0 + productTransPrice * 1.0)).toDouble() + "," +
                    "'originalTotalMoney':'" + String.format("%.2f",(listData!!.original_price * buyNumber * 1.0 + productTransPrice * 1.0)).toDouble() + "'," +


                    "'customer_pickUp':'" + deliveryWay +

                    "','orderInformation':[{'storeId':" + 13 +", " + "'productId':" + listData!!.product!!.id + ", " +

                    " 'quantity':" + buyNumber + ", 'money':" + String.format("%.2f",(1.0 * (listData!!.activity_price))).toDouble() + ",'originalMoney':" + String.format("%.2f",(1.0 * (listData!!.original_price))).toDouble() + " }]}"


            // Gives each tap a fresh retry budget for the trade-id step.
            getServicePort = 0
            mLoadingDialog.setMessage("抢购中...")
            mLoadingDialog.show()
            confirmOrderActivityFromBorrowProductPresenter.addSecondKillOrder(userIdByPhone, listData!!.product!!.id, buyNumber, orderInformation)
        }
    }

    override fun initDatas() {

    }

    override fun initEvents() {

    }

    /**
     * Runs after onCreate and on every return to the screen, so the address list, here 15 per
     * page, is refreshed after edits made elsewhere; on first start both requests are sent.
     */
    override fun onResume() {
        super.onResume()
        mLoadingDialog.setMessage("加载中...")
        mLoadingDialog.show()
        confirmOrderActivityFromBorrowProductPresenter.getUserAddressPageInfo(userIdByPhone, 1, 15, "createTime", "false")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the picker started with request code 1; data!! throws if the picker returns
        // result 2 without an Intent.
        if (requestCode == 1 && resultCode == 2) {
            mPosition = data!!.getIntExtra("mdata", 0)
            findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text = userAddressInfoNew[mPosition].realName
            findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text = userAddressInfoNew[mPosition].phone
            findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text = userAddressInfoNew[mPosition].address

        }

        // Request 1000 comes from the address management screen opened by onGetAddressFailed;
        // result 500 shows the empty-address dialog again.
        if (requestCode == 1000 && resultCode == 500) {
            onGetAddressFailed()
        }
    }

    /**
     * Filling the fields only when mPosition is 0 keeps a non-zero pick from onActivityResult on
     * screen across refreshes; an empty list throws at index 0.
     */
    fun onGetAddressSuccess(userAddressInfo: List<ReceivingAddressPageList>) {
        findViewById<LinearLayout>(R.id.ll_confirm_order_from_store).visibility = View.VISIBLE
        userAddressInfoNew = userAddressInfo
        if (mPosition == 0) {
            findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text = userAddressInfoNew[0].realName
            findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text = userAddressInfoNew[0].phone
            findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text = userAddressInfoNew[0].address
        }
    }

    /**
     * The dialog cannot be cancelled: 添加 opens address management with request code 1000, and 取消
     * closes this screen.
     */
    fun onGetAddressFailed() {
        findViewById<LinearLayout>(R.id.ll_confirm_order_from_store).visibility = View.INVISIBLE
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@ConfirmPromotionOrderActivityFromStore)
        builder.setTitle("您的收货地址为空，是否添加收货地址")
        builder.setPositiveButton("添加", DialogInterface.OnClickListener {
            dialog, which ->
            var intent = Intent(this@ConfirmPromotionOrderActivityFromStore, ReceivingAddressManagementActivity::class.java)
            builder.show().dismiss()
            startActivityForResult(intent, 1000)
        })
        builder.setNegativeButton("取消", DialogInterface.OnClickListener { dialogInterface, i ->
            finish()
        })
        builder.setCancelable(false).show()
        Toasty.custom(this@ConfirmPromotionOrderActivityFromStore, "请您先添加地址~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }

    /**
     * The store name is always set; portrait!! throws if storePortrait exists without a portrait,
     * and a null storePortrait falls back to the bundled logo.
     */
    fun onGetStorePortraitSuccess(data: GetStorePortraitValue) {

        tvStoreName.text=data.store.name

        if (data.storePortrait != null) {
            val loadIconUrl: Portrait = data.storePortrait!!.portrait!!
            Picasso.with(this).load(loadIconUrl.url).into(storePortrait)
        } else {
            storePortrait.setImageResource(R.drawable.bglnewlogo)
        }
    }

    fun onGetStorePortraitFailed() {}

    //验证抢购资质

    fun getOrderCheckNumSuccess(data: String) {
        // Stored before the trade-id request so every retry reuses it.
        checkStirng = data
        confirmOrderActivityFromBorrowProductPresenter.getPromotionTradeId(checkStirng)
    }

    fun getOrderCheckNumFailed(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }


    //获取活动交易id

    fun getPromotionTradeIdSuccess(promotionTradeId: String) {

        // toInt throws NumberFormatException if the id is not a plain integer.
        mTradeId = promotionTradeId.toInt()
        Log.d("num", getServicePort.toString())
        // Asks for page 1 with page size 1 of this user's trades for the new trade id.
        confirmOrderActivityFromBorrowProductPresenter.getUserTradeList(1, 1, userIdByPhone, promotionTradeId.toInt())
    }

    fun getPromotionTradeIdFailed(mMessage: String) {
        // 失败后每隔500毫秒重试，最多重试到第10次
        getServicePort++
        if (getServicePort < 10) {
            // Handler() binds to the calling thread's looper, so each retry runs there 500 ms
            // later. With the counter going 1 through 9 there are 9 retries, 10 attempts in all.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    mLoadingDialog.setMessage("加载中")
                    mLoadingDialog.show()
                    confirmOrderActivityFromBorrowProductPresenter.getPromotionTradeId(checkStirng)
                }
            }, 500)
        } else {
            // Reached on the 10th consecutive failure; only the last server message is shown.
            Toast.makeText(this, mMessage, Toast.LENGTH_SHORT).show()
        }
    }

    //获取订单编号

    fun getUserTradeListSuccess(data: List<GetUserTradeListList>) {
        // Uses only the first trade, so an empty list throws. The money extra is activity price
        // times quantity, without freight, and FROM_CODE 6 goes with it.
        var intent = Intent(this, NewPayOrderActivity::class.java).putExtra("tradeId", mTradeId)
                .putExtra("FROM_CODE", 6).putExtra("tradeOrderNum", data[0].trade.orderNumber)
                .putExtra("money", (listData!!.activity_price) * 1.0 * buyNumber)
        startActivity(intent)
        // Closes this screen so that going back from payment does not return to the order form.
        finish()
    }


    fun getUserTradeListFailed() {
    }
}
