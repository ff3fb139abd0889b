/*
 * Shows an order confirmation for one product taken from one of four lists, chosen by the
 * "fromStandardproDetail" extra, and submits the order through the presenter. onCreate reads the
 * user id and extras, wires the delivery and pay radio groups, then calls setData, which fills the
 * screen and installs the pay button handler. onResume then asks for addresses and product
 * details. The callbacks chain further requests: the user role sets userRatio and asks for the
 * balance, a new freight redraws through setData, and each pay path ends in another screen or
 * finish(). The order JSON held in jsonStringTransmit must be built before the token or
 * balance-payment callbacks read it.
 */
package mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.github.salomonbrys.kotson.fromJson
import com.github.salomonbrys.kotson.get
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.AddExperienceValue
import mall.kotlin.com.bglstore.model.net.response.AddTradeValue
import mall.kotlin.com.bglstore.model.net.response.GetStorePortraitValue
import mall.kotlin.com.bglstore.model.net.response.GetUserTradeListList
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.ProductValue
import mall.kotlin.com.bglstore.model.net.response.ReceivingAddressPageList
import mall.kotlin.com.bglstore.model.net.response.RedeemProductValue
import mall.kotlin.com.bglstore.model.net.response.RestPayValue
import mall.kotlin.com.bglstore.model.net.response.RestTradeValue
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.model.net.response.UserRoleInfoValue
import mall.kotlin.com.bglstore.presenter.ConfirmOrderActivityFromStorePresenter
import mall.kotlin.com.bglstore.ui.activity.NewPayOrderActivity
import mall.kotlin.com.bglstore.ui.activity.PersonalAddressActivity
import mall.kotlin.com.bglstore.ui.activity.ReceivingAddressManagementActivity
import mall.kotlin.com.bglstore.ui.activity.TradeSuccessActivity
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * Order confirmation screen for a store purchase: delivery and payment choice and price totals.
 */
class ConfirmOrderActivityFromStore : BaseActivity() {
    /**
     * Comes from the "storeOwnerId" extra, or -1 when absent, and is only passed on to
     * getStorePortrait together with storeId.
     */
    private var storeOwnerId = -1
    /**
     * Filled by setData from the "productId" extra, with a default of 11. onResume sends it to
     * getProductInfo, which works because onCreate has already run setData by the time onResume
     * runs.
     */
    private var mProductId = 0
    /**
     * Read in onCreate from the "userInfoByPhone" preferences under "userId", or -1 when no user
     * is stored. Every presenter request and every order JSON in this class uses it.
     */
    private var userIdByPhone = -1
    /**
     * Freight for one order. It stays 0.0 until onGetDataInfoSuccess stores trans_price.
     * freightForDelivery and the local in setData read it, and they zero it for self pickup.
     */
    private var productTransPrice = 0.0
    /**
     * Multiplier on the unit price. getUserRoleInfoSuccess sets it to 1.0 for products of type 1,
     * and to the role's ratio for other products. A ratio of 0.8 turns a 100.00 unit price into
     * 80.00. With 1.0 the price is shown plain, without the struck-through original.
     */
    private var userRatio = 1.00
    private var storeRatio = 1.00
    //余额记录
    private var userRestMoney = 0.00
    /**
     * Index into the "listData" extra, from "mmPosition" with a default of 1. An index past the
     * list's end throws wherever it is used.
     */
    private var position = -1
    /**
     * Quantity from "productBuyNum", default 1. setData declares its own local buyNum from the
     * same extra, so both hold the same number.
     */
    private var buyNum = 0
    /**
     * In the code, 0 indexes product prices, 1 indexes storeSellDetail prices, 2 is the points
     * list and 3 is the mall list. setData reads this value again from the intent.
     */
    private var chooseListDataType = -1//0：此商品，1：购物车
    //radiobutton选中记录
    private var payWay = -1    //支付方式：0->微信支付；1->余额支付，2->线下支付；
    /**
     * In the code, 0 is delivery by post and 1 is self pickup. The value is copied into the
     * order's customer_pickUp field, and 1 also drops the freight through freightForDelivery.
     */
    private var deliveryWay = -1  //1->邮寄，2->自取；
    /**
     * Set by onAddTradeSuccess and read by onAppPrePaySuccess. Being lateinit, it throws if the
     * prepay callback arrives first.
     */
    lateinit var tradeInfo: AddTradeValue

    /**
     * The order JSON built by the pay button. getAccessTokenSuccess submits it and
     * payByRestSuccess forwards it, so it must be assigned before either callback runs.
     */
    lateinit var jsonStringTransmit: String
    /**
     * The address page from onGetAddressSuccess. onActivityResult indexes it with the picked
     * position, which throws if no page has arrived yet.
     */
    lateinit var userAddressInfoNew: MutableList<ReceivingAddressPageList>

    /**
     * Text of the checked delivery radio button. The delivery listener compares it with "快递邮寄" to
     * pick deliveryWay.
     */
    lateinit var deliveryWayPosition: String

    /**
     * Text of the checked pay radio button. The pay listener compares it with "微信支付" to pick
     * payWay.
     */
    lateinit var selectedPosition: String
    /**
     * Store sent in each money order. setData sets it from an extra (type 0), from the item's
     * store (type 1) or from the store parcel (type 3).
     */
    private var storeId: Int = 0
    /**
     * -1 means not yet set, distinct from both flag values 1 and 2.
     * -1 until a zero balance is seen, then 1.
     */
    private var restMoneySpecial = -1//余额支付标识 1：默认，2：只有余额支付，不可切换
    private var tradeIdNew = -1
    //声明presenter
    lateinit var confirmOrderActivityFromBorrowProductPresenter: ConfirmOrderActivityFromStorePresenter
    /**
     * Id of the points order returned by addExpOrderSuccess, stored before the redeem request.
     */
    private var experienceId = -1//体验金
    /**
     * Index of the address last picked in the address screen. While it is 0, onGetAddressSuccess
     * fills the receiver fields from the first address of each page it receives.
     */
    private var mPosition = 0


    /**
     * Plain accessors for the fields above. The click handlers and radio listeners go through
     * them, so they read the same values as direct field access.
     */
    fun getStoreId(): Int {
        return storeId
    }

    fun setStoreId(storeId: Int) {
        this.storeId = storeId
    }
    fun getStoreOwnerId(): Int {
        return storeOwnerId
    }

    fun setStoreOwnerId(storeOwnerId: Int) {
        this.storeOwnerId = storeOwnerId
    }
    fun getMProductId(): Int {
        return mProductId
    }

    fun setMProductId(mProductId: Int) {
        this.mProductId = mProductId
    }
    fun getUserIdByPhone(): Int {
        return userIdByPhone
    }

    fun setUserIdByPhone(userIdByPhone: Int) {
        this.userIdByPhone = userIdByPhone
    }

    fun getProductTransPrice(): Double {
        return productTransPrice
    }

    fun setProductTransPrice(productTransPrice: Double) {
        this.productTransPrice = productTransPrice
    }

    fun getPayWay(): Int {
        return payWay
    }

    fun setPayWay(payWay: Int) {
        this.payWay = payWay
    }
    fun getDeliveryWay(): Int {
        return deliveryWay
    }

    fun setDeliveryWay(deliveryWay: Int) {
        this.deliveryWay = deliveryWay
    }

    fun getUserRatio(): Double {
        return userRatio
    }

    fun setUserRatio(userRatio: Double) {
        this.userRatio = userRatio
    }
    fun getStoreRatio(): Double {
        return storeRatio
    }

    fun setStoreRatio(storeRatio: Double) {
        this.storeRatio = storeRatio
    }
    fun getUserRestMoney(): Double {
        return userRestMoney
    }

    fun setUserRestMoney(userRestMoney: Double) {
        this.userRestMoney = userRestMoney
    }
    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }
    fun getBuyNum(): Int {
        return buyNum
    }

    fun setBuyNum(buyNum: Int) {
        this.buyNum = buyNum
    }
    fun getChooseListDataType(): Int {
        return chooseListDataType
    }

    fun setChooseListDataType(chooseListDataType: Int) {
        this.chooseListDataType = chooseListDataType
    }

    fun getRestMoneySpecial(): Int {
        return restMoneySpecial
    }

    fun setRestMoneySpecial(restMoneySpecial: Int) {
        this.restMoneySpecial = restMoneySpecial
    }

    /**
     * Order matters here: the fields are filled from preferences and extras first, then the
     * presenter is built, then the radios are preset before their change listener exists, and
     * setData runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // An unknown user gives -1. That id is still sent to every request.
        val userLoginTrue = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = userLoginTrue.getInt("userId", -1)
        storeOwnerId = intent.getIntExtra("storeOwnerId", -1)
        // The same extra is read again in setData, so both always agree.
        chooseListDataType = intent.getIntExtra("fromStandardproDetail", -1)
        position = intent.getIntExtra("mmPosition", 1)
        buyNum = intent.getIntExtra("productBuyNum", 1)
        // The presenter must exist before getOneUserInfo below and before the onResume requests.
        confirmOrderActivityFromBorrowProductPresenter = ConfirmOrderActivityFromStorePresenter(this)
        // The loading dialog is shown before the user lookup; the role result later sets userRatio
        // and chains the balance request.
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        confirmOrderActivityFromBorrowProductPresenter.getOneUserInfo(userIdByPhone)
        // This check runs before the pay group's OnCheckedChangeListener is attached at the
        // listener below, so the price recompute there does not fire for this preset.
        findViewById<RadioGroup>(R.id.rg_choose_pay_way).check(R.id.rb_rest_money)
        // After the check above, the balance button is checked, so payWay starts at 0 (balance);
        // the else path runs only if the check did not take.
        if (findViewById<RadioButton>(R.id.rb_rest_money).isChecked) {
            payWay = 0
        } else {
            payWay = 1
        }
        // Presets delivery by post, so deliveryWay starts at 0 and the freight row stays shown.
        findViewById<RadioGroup>(R.id.rg_choose_delivery_way).check(R.id.rb_need_to_post)
        if (findViewById<RadioButton>(R.id.rb_need_to_post).isChecked) {
            deliveryWay = 0
        } else {
            deliveryWay = 1
        }


        // A click on self pickup sets deliveryWay 1, hides the freight row and reruns setData.
        // setData's freight local becomes 0.0, so the totals drop the freight.
        findViewById<RadioButton>(R.id.rb_self_get).setOnClickListener {
            setDeliveryWay(1)
            findViewById<LinearLayout>(R.id.ll_trans_fee).visibility = View.GONE
            setData()
        }
        // A click on post restores deliveryWay 0 and the freight row. The rerun of setData adds
        // productTransPrice back into the totals.
        findViewById<RadioButton>(R.id.rb_need_to_post).setOnClickListener {
            setDeliveryWay(0)
            findViewById<LinearLayout>(R.id.ll_trans_fee).visibility = View.VISIBLE
            setData()
        }


        // Points orders (type 2) take no money, so the pay choice is hidden. setData also hides
        // ll_pay_way for them.
        if (chooseListDataType == 2){
            findViewById<RadioGroup>(R.id.rg_choose_pay_way).visibility = View.GONE
        }else{
            findViewById<RadioGroup>(R.id.rg_choose_pay_way).visibility = View.VISIBLE
        }

        // This runs alongside the click listeners above and sets the same deliveryWay from the
        // button text. Any text other than "快递邮寄" counts as self pickup.
        findViewById<RadioGroup>(R.id.rg_choose_delivery_way).setOnCheckedChangeListener { rg, i ->
            findViewById<RadioButton>(i).text
            deliveryWayPosition = findViewById<RadioButton>(i).text.toString()
            if (deliveryWayPosition == "快递邮寄"){
                setDeliveryWay(0)
            }else{
                setDeliveryWay(1)
            }
        }


        // Recompute the shown prices for the chosen pay way; only WeChat pay applies the user ratio
        findViewById<RadioGroup>(R.id.rg_choose_pay_way).setOnCheckedChangeListener { rg, i ->
            // Shadows the class's getProductTransPrice for the totals below, so self pickup adds no freight
            fun getProductTransPrice(): Double = freightForDelivery()
            findViewById<RadioButton>(i).text
            selectedPosition = findViewById<RadioButton>(i).text.toString()
            // Only the text "微信支付" selects payWay 1; every other checked button selects 0.
            if (selectedPosition == "微信支付"){
                setPayWay(1)
            }else{
                setPayWay(0)
            }
            // Logs the pay way chosen by this change.
            Log.d("支付方式", payWay.toString())


            // Types 0, 1 and 3 each redraw the prices. Type 2 has no branch, since its pay group
            // is hidden.
            if ( getChooseListDataType()== 0){

                // The list is taken from the intent again on each change, so it matches what
                // setData drew.
                val mData = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                // Example for pay way 0: price 100, buyNum 2, freight 10 gives 合计￥210.00. The
                // ratio is ignored on this path.
                when (getPayWay()) {
                    0 -> {
                        //余额支付
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = 0
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.ANTI_ALIAS_FLAG
                        // The unit price is shown plain, with two decimals.
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * 1.0) + "元"

                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE


                        // The total is unit price × buyNum + freight, shown in both total views.
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f",mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                    }
                    1 -> {
                        // Exact comparison: only a ratio of exactly 1.0 shows the plain price. Any
                        // other value takes the discounted branch.
                        if (getUserRatio() == 1.0){
                            // repeat(1) runs its block once, so this behaves like a plain block.
                            repeat(1){
                                findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = 0
                                findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.ANTI_ALIAS_FLAG
                                findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * 1.0) + "元"

                                findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE


                                findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                                findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f",mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                            }

                        }else{
                            // Example with a discount: price 100, ratio 0.8, buyNum 2, freight 10.
                            // The ratio price shows 80.00, the original 100.00 is struck through,
                            // and the total becomes 170.00.
                            findViewById<TextView>(R.id.tv_ratio_price).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ratio_price).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * getUserRatio() * 1.0) + "元"
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * 1.0) + "元"
                            // Assigning STRIKE_THRU alone replaces the earlier flags,
                            // anti-aliasing included.
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.isAntiAlias
                            findViewById<TextView>(R.id.tv_ratio_price).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * getUserRatio() * 1.0) + "元"


                            // The ratio applies to the goods only; the freight is added after the
                            // multiply.
                            findViewById<TextView>(R.id.tv_total_money).text = "合计￥"  + String.format("%.2f",mData[getPosition()].currentPrice * buyNum * getUserRatio() * 1.0 + getProductTransPrice() * 1.0) + "元"
                            findViewById<TextView>(R.id.tv_total_real_money).text = "￥"+ String.format("%.2f",mData[getPosition()].currentPrice * buyNum * getUserRatio() * 1.0 + getProductTransPrice() * 1.0) + "元"

                        }
                    }
                }
            }else if ( getChooseListDataType() == 1){
                // prices come from the item's store sell detail
                val mData = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                // Same as the type 0 branch, but prices come from storeSellDetail. Its !! throws
                // if an item has no sell detail.
                when (getPayWay()) {
                    0 -> {
                        //余额支付
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = 0
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.ANTI_ALIAS_FLAG
                        // Balance path: the plain store price is shown.
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * 1.0) + "元"

                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE


                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", mData[getPosition()].storeSellDetail!!.currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                    }
                    1 -> {
                        // Same exact 1.0 test as type 0.
                        if (getUserRatio() == 1.0){
                            repeat(1){
                                findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = 0
                                findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.ANTI_ALIAS_FLAG
                                findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * 1.0) + "元"

                                findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE


                                findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", mData[getPosition()].storeSellDetail!!.currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                                findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                            }

                        }else{
                            // Discounted store price, with the original struck through, as in type
                            // 0.
                            findViewById<TextView>(R.id.tv_ratio_price).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ratio_price).text = "￥"  + String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * getUserRatio() * 1.0) + "元"
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * 1.0) + "元"
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.isAntiAlias
                            // Example: store price 50, buyNum 3, ratio 0.9, freight 5 gives
                            // 50×3×0.9+5 = 140.00.
                            findViewById<TextView>(R.id.tv_total_money).text = "合计￥"  + String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * buyNum * getUserRatio() * 1.0 + getProductTransPrice() * 1.0) + "元"
                            findViewById<TextView>(R.id.tv_total_real_money).text = "￥"+ String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * buyNum * getUserRatio() * 1.0 + getProductTransPrice() * 1.0) + "元"
                        }
                    }
                }
            }else if ( getChooseListDataType() == 3){
                val mData = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                // Mall items use the product's own currentPrice, as in type 0.
                when (getPayWay()) {
                    0 -> {
                        //余额支付
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = 0
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.ANTI_ALIAS_FLAG
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * 1.0) + "元"

                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE


                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f",mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                    }
                    1 -> {
                        // Unlike the other branches, this path has no repeat(1) wrapper, but it
                        // draws the same values.
                        if (getUserRatio() == 1.0){
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = 0
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.ANTI_ALIAS_FLAG
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * 1.0) + "元"

                            findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE


                            findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                            findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f",mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"


                        }else{
                            // Same discounted view as type 0. The factors are multiplied in a
                            // different order here, which gives the same product.
                            findViewById<TextView>(R.id.tv_ratio_price).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ratio_price).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * getUserRatio() * 1.0) + "元"
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * 1.0) + "元"
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.isAntiAlias


                            // Example: 100 × 0.8 × 2 + 10 = 170.00.
                            findViewById<TextView>(R.id.tv_total_money).text = "合计￥"  + String.format("%.2f",mData[getPosition()].currentPrice * getUserRatio() * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                            findViewById<TextView>(R.id.tv_total_real_money).text = "￥"+ String.format("%.2f",mData[getPosition()].currentPrice * getUserRatio() * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                        }
                    }
                }
            }
        }
        // Logs the pay way as it stands after the onCreate presets.
        Log.d("支付方式", payWay.toString())



        // The back icon acts like the system back button.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        // Opens PersonalAddressActivity with judgeId 2 and request code 1. onActivityResult reads
        // the picked index only when it comes back with resultCode 2.
        findViewById<ImageView>(R.id.iv_edit_address_confirm_order_from_store).setOnClickListener {
//          编辑地址
            val intent = Intent(this,PersonalAddressActivity::class.java)
            intent.putExtra("judgeId",2)
            startActivityForResult(intent,1)
        }
        // Draws the first prices. At this point freight is still 0.0 and userRatio is still 1.00,
        // until their callbacks arrive.
        setData()
    }

    // Loads the address and product data when the screen resumes,
    // and fills the receiver fields when an address is picked.
    override fun onResume() {
        // Runs after onCreate and again on every return from another screen, so addresses and
        // freight are fetched each time the screen shows.
        super.onResume()

        // The same loading dialog is shown before each of the two requests.
        mLoadingDialog.setMessage("加载中...")
        mLoadingDialog.show()
        // Asks for page 1 of 15 addresses sorted by "createTime". The result goes to
        // onGetAddressSuccess or onGetAddressFailed.
        confirmOrderActivityFromBorrowProductPresenter.getUserAddressPageInfo(
            userIdByPhone,
            1,
            15,
            "createTime",
            "false"
        )

        mLoadingDialog.setMessage("加载中...")
        mLoadingDialog.show()
        // mProductId was set by setData in onCreate. A freight that differs from productTransPrice
        // leads onGetDataInfoSuccess to redraw.
        confirmOrderActivityFromBorrowProductPresenter.getProductInfo(userIdByPhone, mProductId, 0
        )


    }

    // An address picked in the address list comes back with its position under "mdata"
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Android calls this before onResume when coming back, so the fields set here are in place
        // before onResume refetches the addresses.
        super.onActivityResult(requestCode, resultCode, data)
        // Only the edit-address request (code 1) with result 2 is handled. The 1000 request from
        // onGetAddressFailed is ignored here, but onResume reloads the addresses anyway.
        if (requestCode == 1 && resultCode == 2) {
            // data!! throws if the result carries no intent. A missing "mdata" gives index 0.
            val intExtra = data!!.getIntExtra("mdata", 0)
            // Keeping the index stops onGetAddressSuccess from overwriting these fields after
            // onResume's reload, unless the picked index is 0.
            mPosition = intExtra
            findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text =
                userAddressInfoNew[intExtra].realName
            findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text =
                userAddressInfoNew[intExtra].phone
            findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text =
                userAddressInfoNew[intExtra].address
        }
    }

    /**
     * 找到控件,设置初始属性
     */
    private fun setData() {
        // Self pickup carries no freight; this shadows the productTransPrice field in setData
        val productTransPrice = freightForDelivery()
        //获取跳过来的界面的产品id 默认为11
        mProductId = intent.getIntExtra("productId", 11)
        //获取从哪插查看产品来的没数据(借用哪个list.陈列list,商城list或是体验list)
        chooseListDataType = intent.getIntExtra("fromStandardproDetail", -1)
        // Each case fills the views for its list type and replaces the pay button's single click
        // listener. Any other value leaves the screen as laid out.
        when (chooseListDataType) {
            0 -> {
                //借用list
                //借用产品界面过来的没数据
                val listData = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                // This local shadows the position field but reads the same extra with the same
                // default of 1.
                val position = intent.getIntExtra("mmPosition", 1)
                // For type 0 the store comes from the "storeId" extra, or -1 when absent.
                storeId = intent.getIntExtra("storeId", -1)
                //set数据
                findViewById<TextView>(R.id.tv_store_name).text = intent.getStringExtra("storeName")
                // Sets the text of the pay button.
                findViewById<TextView>(R.id.tv_immediately_pay).text = "立即支付"

                //设置标题
                findViewById<TextView>(R.id.product_name_confirm_order_from_store).text = listData[position].product!!.name

                //顶部产品图片显示
                val iv_img = this.findViewById(R.id.iv_purchase_product_pic_from_store) as ImageView
                // This local shadows the buyNum field; both come from "productBuyNum".
                val buyNum: Int
                buyNum = intent.getIntExtra("productBuyNum", 1)//默认显示一个
                // Picasso loads the image by URL into the view.
                Picasso.with(this).load(listData[position].product!!.listfiles!![0].picture!!.url).into(iv_img)
                // Shows the quantity, e.g. "X2".
                findViewById<TextView>(R.id.tv_buy_num).text = "X" + buyNum.toString()

                //运费
                findViewById<TextView>(R.id.tv_need_to_pay_for_freight).text = "￥" + String.format("%.2f", productTransPrice * 1 * 1.0) + "元"//订单页面显示价格

                // Logs the product id and the received list.
                Log.e("你是谁", mProductId.toString())
                Log.e("你是谁", listData.toString() + "")

                //设置店铺头像
                confirmOrderActivityFromBorrowProductPresenter.getStorePortrait(storeId, storeOwnerId)

                // restMoneySpecial is 1 only after getUserRestMoneySuccess saw a zero balance.
                // Only then does setData draw the ratio price; otherwise it draws the plain price.
                if (restMoneySpecial == 1) {
                    if (userRatio == 1.0) {
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0) + "元"//设置价格显示
                        // With userRatio 1.0, multiplying by it leaves the total as price × buyNum
                        // + freight.
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].currentPrice * userRatio * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE//隐藏前缀
                    } else {
                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.VISIBLE//显示前缀
                        findViewById<TextView>(R.id.tv_ratio_price).text = "￥" + String.format("%.2f", listData[position].currentPrice * userRatio * 1 * 1.0) + "元"//显示前缀
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0) + "元"//设置价格显示
                        // Strikes through the original price next to the ratio price.
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中间划线
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.isAntiAlias
                        findViewById<TextView>(R.id.tv_ratio_price).text = "￥" + String.format("%.2f", listData[position].currentPrice * userRatio * 1 * 1.0) + "元"
                        //设置应付价格
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                    }
                } else {
                    // Plain price, with no ratio, whatever userRatio holds.
                    findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0) + "元"//设置价格显示
                    findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                    findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                    findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE//隐藏前缀
                }

                //点击,提交所有数据
                findViewById<TextView>(R.id.tv_immediately_pay).setOnClickListener {
                    //通过getDeliveryWay()结果 确定
                    var customerPickupWay = -1
                    // Maps 0 to 0 and 1 to 1. Any other deliveryWay leaves -1 in the order.
                    when (deliveryWay) {
                        0 -> {
                            customerPickupWay = 0
                        }
                        1 -> {
                            //自提
                            customerPickupWay = 1
                        }
                    }

                    // payWay decides the path: 0 checks the balance and orders by balance, 1 goes
                    // through the WeChat token.
                    when (payWay) {
                        0 -> {
                            //余额支付
                            //判断余额是否充足
                            if (userRestMoney >= listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) {
                                // The order is single-quoted JSON-like text. jsonText escapes the
                                // receiver fields. Money is formatted to two decimals and read
                                // back as a Double, so 210.00 becomes 210.0 in the text.
                                val jsonString = "{'userId':" + getUserIdByPhone() +
                                        ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                                        "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                                        "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                                        "'," + " 'totalMoney':" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0).toDouble() + ",'originalTotalMoney':'" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + getProductTransPrice() * 1 * 1.0).toDouble() + "','customer_pickUp':'" + customerPickupWay +
                                        "','orderInformation':[{'storeId':" + getStoreId() + ", 'productId':" + getMProductId() + ", " +
                                        " 'quantity':" + buyNum + ", 'money':" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0).toDouble() + ",'originalMoney' :" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0).toDouble() + "}]}"
                                // Kept for payByRestSuccess, which hands it to
                                // TradeSuccessActivity.
                                jsonStringTransmit = jsonString
                                mLoadingDialog.setMessage("下单中...")
                                mLoadingDialog.show()
                                // The order goes in by balance; addRestTradeSuccess then asks the
                                // user to confirm the payment.
                                confirmOrderActivityFromBorrowProductPresenter.addTradeByRest(getUserIdByPhone(), jsonString, 1)
                            } else {
                                // Shown when the balance is below price × buyNum + freight;
                                // nothing is sent.
                                Toasty.custom(this@ConfirmOrderActivityFromStore, "您的余额不足~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                            }
                        }
                        1 -> {
                            //点击,提交所有数据
                            //微信
                            val jsonStringWX = "{'userId':" + getUserIdByPhone() +
                                    ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                                    "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                                    "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                                    "'," + " 'totalMoney':" + String.format("%.2f", listData[position].currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0).toDouble() + ",'originalTotalMoney':'" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + getProductTransPrice() * 1 * 1.0).toDouble() + "','customer_pickUp':'" + customerPickupWay +
                                    "','orderInformation':[{'storeId':" + getStoreId() + ", 'productId':" + getMProductId() + ", " +
                                    " 'quantity':" + buyNum + ", 'money':" + String.format("%.2f", listData[position].currentPrice * userRatio * 1 * 1.0).toDouble() + " ,'originalMoney':" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0).toDouble() + "}]}"
                            // Stored now because getAccessTokenSuccess sends this JSON once the
                            // token comes back.
                            jsonStringTransmit = jsonStringWX
                            mLoadingDialog.setMessage("下单中...")
                            mLoadingDialog.show()
                            // Only the token is requested here; the WeChat order itself is created
                            // in getAccessTokenSuccess.
                            confirmOrderActivityFromBorrowProductPresenter.getAccessToken(getUserIdByPhone())
                            // Logs the WeChat order JSON.
                            Log.e("订单", jsonStringWX)
                        }
                    }
                }
            }
            1 -> {
                // Store-sell items: the store, name, image and prices all come from
                // storeSellDetail.
                val listData = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                val position = intent.getIntExtra("mmPosition", 1)

                //set数据
                //提交的有店铺ID(卖产品的店铺的ID)
                storeId = listData[position].storeSellDetail!!.store!!.id

                //卖Y产品店铺的头像
                val storeImg = findViewById(R.id.iv_store_pic) as CircleImageView
                //店铺名称
                findViewById<TextView>(R.id.tv_store_name).text = listData[position].storeSellDetail!!.store!!.name
                //设置按钮
                findViewById<TextView>(R.id.tv_immediately_pay).text = "立即支付"

                // The portrait request can set the store image again when its callback runs, after
                // the fallback chain below.
                confirmOrderActivityFromBorrowProductPresenter.getStorePortrait(storeId, storeOwnerId)

                Log.e("你是谁", mProductId.toString())
                Log.e("你是谁", listData.toString() + "")
                // Fallback order: the store's headUrl, else its user's picture, else the bundled
                // drawable.
                if (listData[position].storeSellDetail!!.store!!.headUrl == null) {
                    if (listData[position].storeSellDetail!!.store!!.user?.picture == null) {
                        storeImg.setImageResource(R.drawable.a)
                    } else {
                        Picasso.with(this).load(listData[position].storeSellDetail!!.store!!.user!!.picture!!.url).into(storeImg)
                    }
                } else {
                    Picasso.with(this).load(listData[position].storeSellDetail!!.store!!.headUrl).into(storeImg)
                }
                //设置标题
                findViewById<TextView>(R.id.product_name_confirm_order_from_store).text = listData[position].storeSellDetail!!.product!!.name

                //顶部产品图片显示
                val iv_img = this.findViewById(R.id.iv_purchase_product_pic_from_store) as ImageView
                // This local shadows the buyNum field, as in type 0.
                val buyNum: Int
                buyNum = intent.getIntExtra("productBuyNum", 1)//默认显示一个
                Picasso.with(this).load(listData[position].storeSellDetail!!.product!!.listfiles!![0].picture!!.url).into(iv_img)//产品图片
                findViewById<TextView>(R.id.tv_buy_num).text = "X" + buyNum.toString()//产品数量

                // Same zero-balance gate as type 0. Here the freight row is also written in both
                // branches.
                if (restMoneySpecial == 1) {
                    if (userRatio == 1.0) {
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * 1 * 1.0) + "元"//设置价格显示
                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE//售价
                        // Shows freight with two decimals; it is 0.00 when self pickup is chosen.
                        findViewById<TextView>(R.id.tv_need_to_pay_for_freight).text = "￥" + String.format("%.2f", productTransPrice * 1.0) + "元"//运费
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//合计
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                    } else {
                        // Ratio branch: shows the discounted store price.
                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.VISIBLE//售价
                        findViewById<TextView>(R.id.tv_ratio_price).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * userRatio * 1 * 1.0) + "元"//显示前缀
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * 1 * 1.0) + "元"//划线价格
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中间划线
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.isAntiAlias
                        //设置应付价格
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                    }
                } else {
                    // Plain branch: no ratio, freight added once.
                    findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * 1 * 1.0) + "元"//设置价格显示
                    findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE//隐藏前缀
                    //运费
                    findViewById<TextView>(R.id.tv_need_to_pay_for_freight).text = "￥" + String.format("%.2f", productTransPrice * 1.0) + "元"//订单页面显示价格
                    //合计
                    findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                    //应该付款
                    findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                }

                //点击,提交所有数据
                findViewById<TextView>(R.id.tv_immediately_pay).setOnClickListener {
                    //通过getDeliveryWay()结果 确定
                    var customerPickupWay = -1
                    // Same delivery-to-pickup mapping as type 0.
                    when (deliveryWay) {
                        0 -> {
                            customerPickupWay = 0
                        }
                        1 -> {
                            //自提
                            customerPickupWay = 1
                        }
                    }
                    // Same two pay paths as type 0, priced from storeSellDetail.
                    when (payWay) {
                        0 -> {
                            //余额支付
                            //判断余额是否充足
                            if (userRestMoney >= listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) {
                                // Same layout as type 0's balance order, with the store-sell unit
                                // price in money and originalMoney.
                                val jsonString = "{'userId':" + getUserIdByPhone() +
                                        ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                                        "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                                        "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                                        "'," + " 'totalMoney':" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0).toDouble() + ",'originalTotalMoney':'" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + getProductTransPrice() * 1 * 1.0).toDouble() + "','customer_pickUp':'" + customerPickupWay +
                                        "','orderInformation':[{'storeId':" + getStoreId() + ", 'productId':" + getMProductId() + ", " +
                                        " 'quantity':" + buyNum + ", 'money':" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * 1 * 1.0).toDouble() + ", 'originalMoney':" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * 1 * 1.0).toDouble() + " }]}"
                                // Saved for payByRestSuccess.
                                jsonStringTransmit = jsonString
                                mLoadingDialog.setMessage("下单中...")
                                mLoadingDialog.show()
                                // Creates the balance-paid order.
                                confirmOrderActivityFromBorrowProductPresenter.addTradeByRest(getUserIdByPhone(), jsonString, 1)
                                Log.e("订单", jsonString)
                            } else {
                                // Toast for a balance that is too low.
                                Toasty.custom(this@ConfirmOrderActivityFromStore, "您的余额不足~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                            }
                        }
                        1 -> {
                            //微信
                            val jsonStringWX = "{'userId':" + getUserIdByPhone() +
                                    ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                                    "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                                    "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                                    "'," + " 'totalMoney':" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0) + ",'originalTotalMoney':'" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * buyNum * 1 * 1.0 + getProductTransPrice() * 1 * 1.0).toDouble() + "','customer_pickUp':'" + customerPickupWay +
                                    "','orderInformation':[{'storeId':" + getStoreId() + ", 'productId':" + getMProductId() + ", " +
                                    " 'quantity':" + buyNum + ", 'money':" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * userRatio * 1 * 1.0).toDouble() + ",'originalMoney':" + String.format("%.2f", listData[position].storeSellDetail!!.currentPrice * 1 * 1.0).toDouble() + " }]}"
                            jsonStringTransmit = jsonStringWX
                            mLoadingDialog.setMessage("下单中...")
                            mLoadingDialog.show()
                            // Asks for the token; the order follows in getAccessTokenSuccess.
                            confirmOrderActivityFromBorrowProductPresenter.getAccessToken(getUserIdByPhone())
                            Log.e("订单", jsonStringWX)
                        }
                    }
                }
            }
            // Points orders: prices are in 积分, the freight is fixed at zero and there is no pay
            // choice.
            2 -> {
                //point
                //从体验界面过来的
                val dataListPoint = intent.getParcelableArrayListExtra<GoodProductExperiencePageList>("listData")
                // Index into the points list, with a default of 1.
                val positionPoint = intent.getIntExtra("mmPosition", 1)

                // Hides the pay-way block and relabels two rows for the points layout.
                findViewById<LinearLayout>(R.id.ll_pay_way).visibility = View.GONE
                findViewById<TextView>(R.id.tv_num_num).text = "运费"
                findViewById<TextView>(R.id.tv_total_count).text = "小计"
                //店铺头像imageview
                val storeImgPoint = findViewById(R.id.iv_store_pic) as ImageView
                //店铺名称
                findViewById<TextView>(R.id.tv_store_name).text = dataListPoint[positionPoint].product!!.institution!!.name
                // Logs the product id and the points list.
                Log.e("产品id", mProductId.toString())
                Log.e("数据list", dataListPoint.toString() + "")

                //店铺头像设置
                storeImgPoint.setImageResource(R.drawable.shangpu)
                //隐藏前缀
                findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE

                //设置标题
                findViewById<TextView>(R.id.product_name_confirm_order_from_store).text = dataListPoint[positionPoint].product!!.name

                //顶部产品图片显示
                val iv_imgPoint = this.findViewById(R.id.iv_purchase_product_pic_from_store) as ImageView
                // Quantity of the points item, with a default of 1.
                val buyNumPoint: Int
                buyNumPoint = intent.getIntExtra("productBuyNum", 1)//默认显示一个
                // The first listfiles picture must exist, or the !! chain throws.
                Picasso.with(this).load(dataListPoint[positionPoint].product!!.listfiles!![0].picture!!.url).into(iv_imgPoint)
                //设置价格显示
                findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = dataListPoint[positionPoint].productPoint.toString() + "积分"//设置价格显示
                // Shows the quantity, e.g. "X3".
                findViewById<TextView>(R.id.tv_buy_num).text = "X" + buyNumPoint.toString()
                // Freight is shown as 0.00 for points orders.
                findViewById<TextView>(R.id.tv_need_to_pay_for_freight).text = "￥0.00"
                //合计
                findViewById<TextView>(R.id.tv_total_money).text = "合计" + (dataListPoint[positionPoint].productPoint * buyNumPoint).toString() + "积分"
                //总共花了多少分
                findViewById<TextView>(R.id.tv_total_real_money).text = (dataListPoint[positionPoint].productPoint * buyNumPoint).toString() + "积分"//设置应该付款价格显示

                //点击提交所有的数据
                findViewById<TextView>(R.id.tv_immediately_pay).setOnClickListener {
                    //通过getDeliveryWay()结果 确定
                    var customerPickupWay = -1
                    // Same delivery mapping as the money branches.
                    when (deliveryWay) {
                        0 -> {
                            customerPickupWay = 0
                        }
                        1 -> {
                            //自提
                            customerPickupWay = 1
                        }
                    }
                    //点击,提交所有数据
                    val jsonString = "{'userId':" + getUserIdByPhone() +
                            ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                            "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                            "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                            "', 'totalPoint':" + (dataListPoint[positionPoint].productPoint * buyNumPoint * 1.0) + ",'customer_pickUp':'" + customerPickupWay +
                            "','orderInformation':[{'productId':" + getMProductId() + ", " +
                            " 'quantity':" + buyNumPoint + ", 'point':" + dataListPoint[positionPoint].productPoint + " }]}"
                    //订单提交json串开始接口
                    jsonStringTransmit = jsonString
                    // The order goes in through addExperienceByUser; addExpOrderSuccess then
                    // redeems it.
                    mLoadingDialog.setMessage("兑换中...")
                    mLoadingDialog.show()
                    confirmOrderActivityFromBorrowProductPresenter.addExperienceByUser(getUserIdByPhone(), jsonString, 1)
                    // Logs the points order JSON.
                    Log.e("订单", jsonString)
                }
            }
            // Mall items: the store comes from a StoreValue parcel unless the storeId extra is 13.
            3 -> {
                //商城(3)
                val listData = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                val position = intent.getIntExtra("mmPosition", 1)
                // The store id passed by the caller, or -1.
                val mStoreIdFromHomePage = intent.getIntExtra("storeId", -1)
                val storeImg = findViewById(R.id.iv_store_pic) as ImageView
                // For 13 the name and logo are fixed and storeId is set directly; any other value
                // reads the "storeInfoInfo" parcel.
                if (mStoreIdFromHomePage == 13) {
                    storeId = 13
                    findViewById<TextView>(R.id.tv_store_name).text = "示例旗舰店"
                    storeImg.setImageResource(R.drawable.bgllogo)

                } else {
                    //store对象过来的数据
                    val data: StoreValue = intent.getParcelableExtra<StoreValue>("storeInfoInfo")

                    // The parcel must be present; a missing "storeInfoInfo" fails here.
                    findViewById<TextView>(R.id.tv_store_name).text = data.name
                    storeId = data.id
                    // A store with no headUrl gets the bundled logo.
                    if (data.headUrl == null) {
                        storeImg.setImageResource(R.drawable.bgllogo)
                    } else {
                        Picasso.with(this).load(data.headUrl).into(storeImg)
                    }
                }

                // Logs the product id and the list.
                Log.e("你是谁", mProductId.toString())
                Log.e("你是谁", listData.toString() + "")
                findViewById<TextView>(R.id.tv_immediately_pay).text = "立即支付"
                //设置标题
                findViewById<TextView>(R.id.product_name_confirm_order_from_store).text = listData[position].product!!.name

                //顶部产品图片显示
                val iv_img = this.findViewById(R.id.iv_purchase_product_pic_from_store) as ImageView
                // This local shadows the buyNum field, as in the other branches.
                val buyNum: Int
                buyNum = intent.getIntExtra("productBuyNum", 1)//默认显示一个
                Picasso.with(this).load(listData[position].product!!.listfiles!![0].picture!!.url).into(iv_img)
                findViewById<TextView>(R.id.tv_buy_num).text = "X" + buyNum.toString()

                // Same zero-balance gate for ratio pricing as types 0 and 1.
                if (restMoneySpecial == 1) {
                    if (userRatio == 1.0) {
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0) + "元"//设置价格显示
                        findViewById<TextView>(R.id.tv_need_to_pay_for_freight).text = "￥" + String.format("%.2f", productTransPrice * 1 * 1.0) + "元"//订单页面显示价格
                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE//隐藏售价
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                    } else {
                        // Discounted mall price with the original struck through.
                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.VISIBLE//售价
                        findViewById<TextView>(R.id.tv_ratio_price).text = "￥" + String.format("%.2f", listData[position].currentPrice * userRatio * 1 * 1.0) + "元"//显示前缀
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0) + "元"//划线价格
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中间划线
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.isAntiAlias
                        //设置应付价格
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].currentPrice * userRatio * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].currentPrice * userRatio * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                    }
                } else {
                    // Plain mall price and totals.
                    findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0) + "元"//设置价格显示
                    findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE//售价
                    findViewById<TextView>(R.id.tv_need_to_pay_for_freight).text = "￥" + String.format("%.2f", productTransPrice * 1 * 1.0) + "元"//订单页面显示价格
                    findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"
                    findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) + "元"//设置应该付款价格显示
                }

                //点击,提交所有数据
                findViewById<TextView>(R.id.tv_immediately_pay).setOnClickListener {
                    //通过getDeliveryWay()结果 确定
                    var customerPickupWay = -1
                    // Same delivery mapping.
                    when (deliveryWay) {
                        0 -> {
                            customerPickupWay = 0
                        }
                        1 -> {
                            //自提
                            customerPickupWay = 1
                        }
                    }
                    // Same two pay paths as type 0.
                    when (payWay) {
                        0 -> {
                            //余额支付
                            //判断余额是否充足
                            if (userRestMoney >= listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0) {
                                // Unlike the other balance orders, originalMoney here uses the
                                // item's originalPrice, not its currentPrice.
                                val jsonString = "{'userId':" + getUserIdByPhone() +
                                        ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                                        "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                                        "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                                        "'," + " 'totalMoney':" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + productTransPrice * 1 * 1.0).toDouble() + ",'originalTotalMoney':'" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + getProductTransPrice() * 1 * 1.0).toDouble() + "','customer_pickUp':'" + customerPickupWay +
                                        "','orderInformation':[{'storeId':" + getStoreId() + ", 'productId':" + getMProductId() + ", " +
                                        " 'quantity':" + buyNum + ", 'money':" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0).toDouble() + ",'originalMoney':" + String.format("%.2f", listData[position].originalPrice * 1 * 1.0).toDouble() + " }]}"
                                jsonStringTransmit = jsonString
                                mLoadingDialog.setMessage("下单中...")
                                mLoadingDialog.show()
                                // Creates the balance-paid mall order.
                                confirmOrderActivityFromBorrowProductPresenter.addTradeByRest(getUserIdByPhone(), jsonString, 1)
                                Log.e("订单", jsonString)
                            } else {
                                Toasty.custom(this@ConfirmOrderActivityFromStore, "您的余额不足~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                            }
                        }
                        // WeChat mall order priced with userRatio.
                        1 -> {
                            //微信
                            val jsonStringWX = "{'userId':" + getUserIdByPhone() +
                                    ", 'name':'" + jsonText(findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text) +
                                    "', 'phone':'" + jsonText(findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text) +
                                    "', 'address':'" + jsonText(findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text) +
                                    "'," + " 'totalMoney':" + String.format("%.2f", listData[position].currentPrice * buyNum * userRatio * 1 * 1.0 + productTransPrice * 1 * 1.0).toDouble() + ",'originalTotalMoney':'" + String.format("%.2f", listData[position].currentPrice * buyNum * 1 * 1.0 + getProductTransPrice() * 1 * 1.0).toDouble() + "','customer_pickUp':'" + customerPickupWay +
                                    "','orderInformation':[{'storeId':" + getStoreId() + ", 'productId':" + getMProductId() + ", " +
                                    " 'quantity':" + buyNum + ", 'money':" + String.format("%.2f", listData[position].currentPrice * userRatio * 1 * 1.0).toDouble() + ",'originalMoney':" + String.format("%.2f", listData[position].currentPrice * 1 * 1.0).toDouble() + " }]}"
                            // Saved for the token callback.
                            jsonStringTransmit = jsonStringWX
                            mLoadingDialog.setMessage("下单中...")
                            mLoadingDialog.show()
                            // Asks for the token; the order follows in getAccessTokenSuccess.
                            confirmOrderActivityFromBorrowProductPresenter.getAccessToken(getUserIdByPhone())
                            Log.e("订单", jsonStringWX)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Freight for the chosen delivery way; self pickup (1) carries none.
     */
    private fun freightForDelivery(): Double {
        // Example: deliveryWay 1 gives 0.0. Any other value, including the unset -1, gives the
        // stored freight.
        return if (deliveryWay == 1) 0.0 else productTransPrice
    }

    // Part of the activity that handles order confirmation results: trade, address,
    // payment, redeem, store portrait and user role callbacks. Members used here
    // that are not declared in this part: the base activity's loading dialog.
    fun onAddTradeSuccess(data: AddTradeValue) {
        // Kept for onAppPrePaySuccess, which needs the trade's id, order number and total.
        tradeInfo = data

        // Asks for the WeChat prepay data for the new trade id; the result goes to
        // onAppPrePaySuccess.
        confirmOrderActivityFromBorrowProductPresenter.getAppWxpayPrepay(userIdByPhone,data.id,0)
        // Logs the new trade id.
        Log.e("测试",data.id.toString())
    }

    fun onGetDataInfoSuccess(data: ProductValue) {
        // setData() drew 运费 and 合计 before the freight came; they are drawn again once it changes
        if (productTransPrice != data.trans_price) {
            // Example: freight arrives as 12.0 while 0.0 was drawn, so setData reruns and 合计 gains
            // 12.00. An unchanged value skips the redraw and the portrait request that setData
            // makes.
            productTransPrice = data.trans_price
            setData()
        }
    }
    fun onAppPrePaySuccess(data: String) {
        // The prepay answer is parsed with Gson, through kotson's reified fromJson, only to log
        // its "result" member.
        val gson = Gson()
        val jsonElement = gson.fromJson<JsonElement>(data)
        Log.e("支付信息",jsonElement.get("result").toString())

        // FROM_CODE 4 plus the trade's id, order number, total and raw prepay text go to
        // NewPayOrderActivity.
        val intent = Intent(this, NewPayOrderActivity::class.java)
        intent.putExtra("FROM_CODE", 4)

        intent.putExtra("tradeId", tradeInfo.id)
        intent.putExtra("tradeOrderNum", tradeInfo.orderNumber)
        intent.putExtra("money", tradeInfo.totalMoney)
        intent.putExtra("jsonStringPay", data)
        startActivity(intent)
        // Finishing removes this screen, so back does not return to an order that was already
        // placed.
        finish()
    }

    fun onGetAddressSuccess(userAddressInfo: MutableList<ReceivingAddressPageList>) {
        // An address page makes the order form visible; onGetAddressFailed hides it.
        val llBuyToStore = findViewById<LinearLayout>(R.id.ll_confirm_order_from_store)
        llBuyToStore.visibility = View.VISIBLE
        userAddressInfoNew = userAddressInfo

        // With no picked index, the first address fills the fields. An empty list throws at [0].
        if (mPosition == 0) {
            findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text = userAddressInfoNew[0].realName
            findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text = userAddressInfoNew[0].phone
            findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text = userAddressInfoNew[0].address
        }
    }

    /**
     * Used when no address came back: the form is hidden and a dialog that cannot be cancelled
     * offers to add one or to leave.
     */
    fun onGetAddressFailed() {
        Log.d("hero","111")

        val llBuyToStore = findViewById<LinearLayout>(R.id.ll_confirm_order_from_store)
        llBuyToStore.visibility = View.GONE
        // Builds the dialog that forces a choice between adding an address and leaving.
        val dialog = AlertDialog.Builder(this)


        dialog.setTitle("您的收货地址为空，是否添加收货地址")
        dialog.setPositiveButton("添加", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                // Opens the address manager for result 1000. onActivityResult ignores that code,
                // but onResume reloads the addresses on return.
                val intent = Intent(this@ConfirmOrderActivityFromStore, ReceivingAddressManagementActivity::class.java)
                dialog.show().dismiss()
                startActivityForResult(intent, 1000)
            }
        })
        dialog.setNegativeButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                // Declining closes the screen, since an order cannot be placed without an address.
                finish()
            }
        })
        // setCancelable(false) stops back and outside taps from dismissing the dialog.
        dialog.setCancelable(false).show()
        // A toast repeats the prompt to add an address.
        Toasty.custom(this, "请您先添加地址~",  resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }

    fun addExpOrderSuccess(data: AddExperienceValue) {
        // Keeps the points order id, then redeems that order for this user.
        experienceId = data.id

        // The redeem result goes to redeemProductSuccess.
        confirmOrderActivityFromBorrowProductPresenter.redeemProduct(data.id,userIdByPhone)

    }
    fun redeemProductSuccess(data: RedeemProductValue) {
        // Shows the redeem success toast before leaving.
        Toasty.custom(this, "兑换商品成功~",  resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()

        // These reads use the activity's intent; the local named intent declared below shadows it
        // only from that line on.
        var ll = intent.getParcelableArrayListExtra<ProductBorrowPageList?>("listData")
        val mmPosition = intent.getIntExtra("mmPosition",1)
        val productBuyNum = intent.getIntExtra("productBuyNum",1)

        // ByWhat 0, the redeem result, the list, the position and the count go to
        // TradeSuccessActivity.
        val intent = Intent(this, TradeSuccessActivity::class.java)
        intent.putExtra("ByWhat", 0)
        intent.putExtra("RedeemProductdata", data)
        intent.putExtra("productData", ll)
        intent.putExtra("position", mmPosition)
        intent.putExtra("buyNum", productBuyNum)
        startActivity(intent)
        // This screen closes after handing over to the success screen.
        finish()
    }
    fun onGetStorePortraitSuccess(data: GetStorePortraitValue) {


        // No portrait uses the bundled logo. Otherwise portrait!!.url is loaded, which throws if
        // the portrait has no image.
        if (data.storePortrait == null) {
            findViewById<CircleImageView>(R.id.iv_store_pic).setImageResource(R.drawable.bgllogo)
        } else {
            Picasso.with(this).load(data.storePortrait!!.portrait!!.url).into(findViewById<CircleImageView>(R.id.iv_store_pic))
        }

    }

    /**
     * Sets userRatio from the product type: type 1 products keep 1.0, others take the role's
     * ratio. Type 2 has no case, so its ratio stays 1.00.
     */
    fun getUserRoleInfoSuccess(data: UserRoleInfoValue) {
        when (chooseListDataType) {
            0->{
                // Uses the position field. The "listData" extra must be present and hold a
                // product, or !! throws.
                if (intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")!![position].product!!.type == 1) {
                    userRatio = 1.0

                } else {
                    userRatio = data.ratio

                }
            }
            1->{
                // For store-sell items the type is read from storeSellDetail's product.
                if (intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")!![position].storeSellDetail!!.product!!.type == 1) {
                    userRatio = 1.0
                } else {
                    userRatio = data.ratio
                }
            }
            3->{
                if (intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")!![position].product!!.type == 1) {
                    userRatio = 1.0

                } else {
                    userRatio = data.ratio

                }
            }
        }

        // A loading dialog is shown again before the balance request.
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()

        // The balance is requested only after the ratio is set, so getUserRestMoneySuccess can
        // rely on it when it checks the WeChat button.
        confirmOrderActivityFromBorrowProductPresenter.getUserRestMoney(userIdByPhone)
    }

    fun getStoreRatioSuccess(data: UserRoleInfoValue) {
        // Stores the ratio from the store role callback.
        storeRatio = data.ratio
    }

    fun getUserRestMoneySuccess(data: Double) {
        // Stored first, so the balance test in the pay button handler sees the fetched amount.
        userRestMoney = data
        when (chooseListDataType) {
            0 -> {
                val mDatas = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                val product = mDatas[position].product
                // Products of type 1 cannot be paid by balance: the button is hidden and WeChat is
                // checked. Checking it fires the pay listener, which recomputes the prices.
                if (product!!.type == 1) {
                    findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rb_wxpay).isChecked = true
                    // Set directly as well, so payWay is 1 whatever the listener read from the
                    // text.
                    payWay = 1
                } else {
                    // A zero balance hides the balance option and marks restMoneySpecial 1. The
                    // ratio price in setData shows from the next setData run, such as a delivery
                    // click or a new freight.
                    if (data == 0.0) {
                        restMoneySpecial = 1
                        Log.d("测试", "1111111")
                        findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.GONE
                        // check() on the group fires its change listener, which sets payWay and
                        // redraws the prices for WeChat.
                        findViewById<RadioGroup>(R.id.rg_choose_pay_way).check(R.id.rb_wxpay)
                        payWay = 1
                    } else {
                        findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.VISIBLE
                        // Example: a balance of 35.5 gives the label "余额支付(￥35.50元）".
                        findViewById<RadioButton>(R.id.rb_rest_money).text =
                            "余额支付(￥" + String.format("%.2f", data * 1.0) + "元）"
                    }
                }
            }
            1 -> {
                val mDatas = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                // Store-sell items take the product type from storeSellDetail; a missing detail or
                // product throws.
                val storeSellDetail = mDatas[position].storeSellDetail
                val product = storeSellDetail!!.product
                if (product!!.type == 1) {
                    findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rb_wxpay).isChecked = true
                    payWay = 1
                } else {
                    // The balance button is shown first, then hidden again if the balance is zero.
                    findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.VISIBLE
                    if (data == 0.0) {
                        restMoneySpecial = 1
                        Log.d("测试", "1111111")
                        findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.GONE
                        findViewById<RadioGroup>(R.id.rg_choose_pay_way).check(R.id.rb_wxpay)
                        payWay = 1
                    } else {
                        findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.VISIBLE
                        findViewById<RadioButton>(R.id.rb_rest_money).text =
                            "余额支付(￥" + String.format("%.2f", data * 1.0) + "元）"
                    }
                }
            }
            3 -> {
                // Mall items follow the same rules as type 0.
                val mDatas = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                val product = mDatas[position].product
                if (product!!.type == 1) {
                    findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rb_wxpay).isChecked = true
                    payWay = 1
                } else {
                    // Shown first, then hidden again for a zero balance.
                    findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.VISIBLE
                    if (data == 0.0) {
                        restMoneySpecial = 1
                        Log.d("测试", "1111111")
                        findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.GONE
                        findViewById<RadioGroup>(R.id.rg_choose_pay_way).check(R.id.rb_wxpay)
                        payWay = 1
                    } else {
                        findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.VISIBLE
                        findViewById<RadioButton>(R.id.rb_rest_money).text =
                            "余额支付(￥" + String.format("%.2f", data * 1.0) + "元）"
                    }
                }
            }
        }
    }

    fun addRestTradeSuccess(data: RestTradeValue) {
        // The dialog uses mContext from the base activity. Yes pays the created order by balance;
        // no closes the screen and leaves the order unpaid.
        val alertDialog = AlertDialog.Builder(mContext)
        alertDialog.setTitle("您确认要用余额支付吗")
        alertDialog.setPositiveButton("是",
            DialogInterface.OnClickListener { dialog, which ->
                confirmOrderActivityFromBorrowProductPresenter.paySuccessByRest(
                    userIdByPhone,
                    data.id,
                    data.totalMoney
                )
            })
        alertDialog.setNegativeButton("否",
            DialogInterface.OnClickListener { dialog, which ->
                alertDialog.show().dismiss()
                // Declining closes the screen.
                finish()
            })
        // The confirm dialog is shown here; payment waits for the user's answer.
        alertDialog.show()
    }

    fun payByRestSuccess(data: RestPayValue) {
        val intent = Intent(this@ConfirmOrderActivityFromStore, TradeSuccessActivity::class.java)
        // ByWhat 2, the payment result and the saved order JSON go to TradeSuccessActivity.
        intent.putExtra("ByWhat", 2)
        intent.putExtra("data",data)
        intent.putExtra("orderInfoJson",jsonStringTransmit)
        Toasty.custom(
            this@ConfirmOrderActivityFromStore, "购买成功~", this@ConfirmOrderActivityFromStore
                .resources.getDrawable(R.drawable.bgllogo), this@ConfirmOrderActivityFromStore
                .resources.getColor(R.color.colorMain), this@ConfirmOrderActivityFromStore
                .resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true
        )
            .show()
        // A success toast is shown, then the success screen opens and this one closes.
        startActivity(intent)
        finish()
    }

    fun getUserTradeListSuccess(data: List<GetUserTradeListList>) {
        // data.get(0) throws on an empty list. A null or empty order list counts as a cancelled
        // payment and closes the screen.
        if (data.get(0).orderList == null || data.get(0).orderList!!.size <= 0){
            Toasty.custom(
                this@ConfirmOrderActivityFromStore, "您取消了付款~", this@ConfirmOrderActivityFromStore
                    .resources.getDrawable(R.drawable.bgllogo), this@ConfirmOrderActivityFromStore
                    .resources.getColor(R.color.colorMain), this@ConfirmOrderActivityFromStore
                    .resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true
            )
            .show()
            finish()
        }else{
            val orders = data.get(0).orderList!![0].order
            // An order still waiting for payment leaves the screen open; any other status shows
            // success and closes it.
            if (orders!!.status == "待付款"){
            }else{
                Toasty.custom(
                    this@ConfirmOrderActivityFromStore, "购买成功~", this@ConfirmOrderActivityFromStore
                        .resources.getDrawable(R.drawable.bgllogo), this@ConfirmOrderActivityFromStore
                        .resources.getColor(R.color.colorMain), this@ConfirmOrderActivityFromStore
                        .resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true
                )
                    .show()
                finish()
            }
        }
    }

    /**
     * The token and the saved order JSON go to addTradeByUser; its result reaches
     * onAddTradeSuccess, which asks for prepay.
     */
    fun getAccessTokenSuccess(data: String) {
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        confirmOrderActivityFromBorrowProductPresenter.addTradeByUser(
            userIdByPhone,
            jsonStringTransmit, data, 1
        )
    }

    /**
     * A failed balance payment closes the screen.
     */
    fun payByRestFailed() {
        finish()
    }

    /**
     * These failure callbacks do nothing, so the screen and dialogs stay as they are when a
     * request fails.
     */
    fun onGetDataInfoFailed() {}
    fun onGetStorePortraitFailed() {}
    fun onAppPrePayFailed() {}

    /**
     * The base activity's init hooks do nothing here; the setup work happens in onCreate.
     */
    override fun initViews() {}
    override fun initDatas() {}
    override fun initEvents() {}
    /**
     * The layout whose views every findViewById call in this class looks up.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_confirm_order_from_store
    }

    /**
     * Failure callbacks with no handling.
     */
    fun getStoreRatioFailed() {}
    fun getUserRestMoneyFailed() {}
    fun addRestTradeFailed() {}

    fun getUserTradeListFailed() {}

    /**
     * A token or order failure is not shown to the user.
     */
    fun getAccessTokenFailed() {}
    fun addExpOrderFailed() {}
    fun redeemProductFailed() {}
    fun onAddTradeFailed() {}

    /**
     * A missing role leaves userRatio at its last value, 1.00 at first, and no balance request
     * follows.
     */
    fun getUserRoleInfoFailed() {}
}

/**
 * 转义字符串值,用于拼接到单引号包围的json字段中
 */
fun jsonText(value: CharSequence): String {
    val sb = StringBuilder()
    for (c in value) {
        when {
            // Backslash goes first in this test, so an escape added here is never escaped a second
            // time.
            c == '\\' || c == '\'' || c == '"' -> sb.append('\\').append(c)
            c < ' ' -> sb.append(String.format("\\u%04x", c.toInt()))
            else -> sb.append(c)
        }
    }
    // Returns the escaped text; an empty value gives an empty result.
    return sb.toString()
}
