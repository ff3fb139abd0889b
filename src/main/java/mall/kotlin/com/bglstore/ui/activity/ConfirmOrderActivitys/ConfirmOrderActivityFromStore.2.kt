package mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.presenter.ConfirmOrderActivityFromStorePresenter
import mall.kotlin.com.bglstore.ui.activity.PersonalAddressActivity
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * Order confirmation screen for a store purchase: delivery and payment choice and price totals.
 */
class ConfirmOrderActivityFromStore : BaseActivity() {


    private var buyNum = 0
    private var payWay = -1
    private var deliveryWay = -1
    var storeOwnerId = -1
    var userIdByPhone = -1


    lateinit var  confirmOrderActivityFromBorrowProductPresenter : ConfirmOrderActivityFromStorePresenter
    private var chooseListDataType = -1
    private var position = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        val userLoginTrue = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        // When no user id is stored, -1 is passed on to getOneUserInfo.
        userIdByPhone = userLoginTrue.getInt("userId", -1)
        storeOwnerId = intent.getIntExtra("storeOwnerId", -1)
        chooseListDataType = intent.getIntExtra("fromStandardproDetail", -1)
        // The default here is 1, not -1. It is used as an index into listData, so a missing extra
        // selects the second item.
        position = intent.getIntExtra("mmPosition", 1)
        buyNum = intent.getIntExtra("productBuyNum", 1)
        confirmOrderActivityFromBorrowProductPresenter = ConfirmOrderActivityFromStorePresenter(this)
        // The loading dialog is shown before the user info request is issued.
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        confirmOrderActivityFromBorrowProductPresenter.getOneUserInfo(userIdByPhone)
        // These check() calls run before the group listeners below are registered, so they fire no
        // price recompute. The if/else that follows therefore always yields payWay 0 and
        // deliveryWay 0 at startup.
        findViewById<RadioGroup>(R.id.rg_choose_pay_way).check(R.id.rb_rest_money)
        if (findViewById<RadioButton>(R.id.rb_rest_money).isChecked) {
            payWay = 0
        } else {
            payWay = 1
        }
        findViewById<RadioGroup>(R.id.rg_choose_delivery_way).check(R.id.rb_need_to_post)
        if (findViewById<RadioButton>(R.id.rb_need_to_post).isChecked) {
            deliveryWay = 0
        } else {
            deliveryWay = 1
        }


        // Both this click listener and the group listener run on a tap. A tap on the
        // already-checked button fires only this one, since the checked id does not change.
        findViewById<RadioButton>(R.id.rb_self_get).setOnClickListener {
            setDeliveryWay(1)
            findViewById<LinearLayout>(R.id.ll_trans_fee).visibility = View.GONE
        }
        findViewById<RadioButton>(R.id.rb_need_to_post).setOnClickListener {
            setDeliveryWay(0)
            findViewById<LinearLayout>(R.id.ll_trans_fee).visibility = View.VISIBLE
        }


        // Type 2 hides the pay way choice, and the pay listener below has no branch for 2, so no
        // recompute happens for it.
        if (chooseListDataType == 2){
            findViewById<RadioGroup>(R.id.rg_choose_pay_way).visibility = View.GONE
        }else{
            findViewById<RadioGroup>(R.id.rg_choose_pay_way).visibility = View.VISIBLE
        }

        findViewById<RadioGroup>(R.id.rg_choose_delivery_way).setOnCheckedChangeListener { rg, i ->
            findViewById<RadioButton>(i).text
            setDeliveryWayPosition(findViewById<RadioButton>(i).text.toString())
            // Only the express-mail label maps to 0. Any other label, including a renamed one,
            // counts as self pickup (1).
            if (getDeliveryWayPosition() == "快递邮寄"){
                setDeliveryWay(0)
            }else{
                setDeliveryWay(1)
            }
        }


        // Recompute the shown prices for the chosen pay way; only WeChat pay applies the user ratio
        findViewById<RadioGroup>(R.id.rg_choose_pay_way).setOnCheckedChangeListener { rg, i ->
            findViewById<RadioButton>(i).text
            setSelectedPosition(findViewById<RadioButton>(i).text.toString())
            // The pay way comes from the radio button's label. Any label other than the WeChat one
            // maps to 0, so renaming that label in the layout silently switches pricing to balance
            // pay.
            if (getSelectedPosition() == "微信支付"){
                setPayWay(1)
            }else{
                setPayWay(0)
            }
            Log.d("支付方式", payWay.toString())


            if ( getChooseListDataType()== 0){

                // listData is read from the launching intent on every change. A missing extra or
                // an index past its end throws here.
                val mData = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                when (getPayWay()) {
                    0 -> {
                        //余额支付
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = 0
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.ANTI_ALIAS_FLAG
                        // "%.2f" formats with the default locale, so some locales render a decimal
                        // comma. An example is "12,50".
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * 1.0) + "元"

                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE


                        // Total is unit price times buyNum plus transport. For example, 20*3+10 =
                        // 70.00. Both total views always show the same amount.
                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f",mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                    }
                    1 -> {
                        // This is an exact double comparison. A ratio of 1.0 means no discount, so
                        // only the plain price is shown.
                        if (getUserRatio() == 1.0){
                            // repeat(1) runs its block exactly once.
                            repeat(1){
                                findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = 0
                                findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.ANTI_ALIAS_FLAG
                                findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * 1.0) + "元"

                                findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE


                                findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                                findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f",mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                            }

                        }else{
                            findViewById<TextView>(R.id.tv_ratio_price).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ratio_price).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * getUserRatio() * 1.0) + "元"
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * 1.0) + "元"
                            // Striking through the original price marks it as replaced by the
                            // ratio price shown in tv_ratio_price.
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.isAntiAlias
                            findViewById<TextView>(R.id.tv_ratio_price).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * getUserRatio() * 1.0) + "元"


                            // The ratio applies to the goods only, never to the transport price.
                            // For example, price 20, buyNum 3, ratio 0.8 and transport 10 give
                            // 20*3*0.8+10 = 58.00, against 70.00 with balance pay.
                            findViewById<TextView>(R.id.tv_total_money).text = "合计￥"  + String.format("%.2f",mData[getPosition()].currentPrice * buyNum * getUserRatio() * 1.0 + getProductTransPrice() * 1.0) + "元"
                            findViewById<TextView>(R.id.tv_total_real_money).text = "￥"+ String.format("%.2f",mData[getPosition()].currentPrice * buyNum * getUserRatio() * 1.0 + getProductTransPrice() * 1.0) + "元"

                        }
                    }
                }
            }else if ( getChooseListDataType() == 1){
                // prices come from the item's store sell detail
                val mData = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                when (getPayWay()) {
                    0 -> {
                        //余额支付
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = 0
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.ANTI_ALIAS_FLAG
                        // Type 1 takes prices from storeSellDetail. The !! throws if the item
                        // carries no sell detail.
                        findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * 1.0) + "元"

                        findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE


                        findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", mData[getPosition()].storeSellDetail!!.currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                        findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                    }
                    1 -> {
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
                            findViewById<TextView>(R.id.tv_ratio_price).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ratio_price).text = "￥"  + String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * getUserRatio() * 1.0) + "元"
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * 1.0) + "元"
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.isAntiAlias
                            findViewById<TextView>(R.id.tv_total_money).text = "合计￥"  + String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * buyNum * getUserRatio() * 1.0 + getProductTransPrice() * 1.0) + "元"
                            findViewById<TextView>(R.id.tv_total_real_money).text = "￥"+ String.format("%.2f",mData[getPosition()].storeSellDetail!!.currentPrice * buyNum * getUserRatio() * 1.0 + getProductTransPrice() * 1.0) + "元"
                        }
                    }
                }
            }else if ( getChooseListDataType() == 3){
                val mData = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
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
                        if (getUserRatio() == 1.0){
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = 0
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.ANTI_ALIAS_FLAG
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * 1.0) + "元"

                            findViewById<TextView>(R.id.tv_ratio_price).visibility = View.GONE


                            findViewById<TextView>(R.id.tv_total_money).text = "合计￥" + String.format("%.2f", mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                            findViewById<TextView>(R.id.tv_total_real_money).text = "￥" + String.format("%.2f",mData[getPosition()].currentPrice * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"


                        }else{
                            findViewById<TextView>(R.id.tv_ratio_price).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ratio_price).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * getUserRatio() * 1.0) + "元"
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).text = "￥"  + String.format("%.2f",mData[getPosition()].currentPrice * 1.0) + "元"
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                            findViewById<TextView>(R.id.product_current_price_confirm_order_from_store).paint.isAntiAlias


                            // The factors are in a different order than in the other branches, but
                            // the product is the same.
                            findViewById<TextView>(R.id.tv_total_money).text = "合计￥"  + String.format("%.2f",mData[getPosition()].currentPrice * getUserRatio() * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                            findViewById<TextView>(R.id.tv_total_real_money).text = "￥"+ String.format("%.2f",mData[getPosition()].currentPrice * getUserRatio() * buyNum * 1.0 + getProductTransPrice() * 1.0) + "元"
                        }
                    }
                }
            }
        }
        // This logs the startup value, which is always 0 after the default check.
        Log.d("支付方式", payWay.toString())



        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.iv_edit_address_confirm_order_from_store).setOnClickListener {
//          编辑地址
            val intent = Intent(this,PersonalAddressActivity::class.java)
            // judgeId 2 is passed to the address screen. Request code 1 tags the result that comes
            // back to this activity.
            intent.putExtra("judgeId",2)
            startActivityForResult(intent,1)
        }
        // setData runs last, after every listener and default selection is in place.
        setData()
    }
}
