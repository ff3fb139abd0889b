package mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import es.dmoral.toasty.Toasty
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.GetUserTradeListList
import mall.kotlin.com.bglstore.model.net.response.OrderMore
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.RestPayValue
import mall.kotlin.com.bglstore.model.net.response.RestTradeValue
import mall.kotlin.com.bglstore.model.net.response.UserRoleInfoValue
import mall.kotlin.com.bglstore.presenter.ConfirmOrderActivityFromStorePresenter
import mall.kotlin.com.bglstore.ui.activity.TradeSuccessActivity
import mall.kotlin.com.bglstore.views.BaseActivity

class ConfirmOrderActivityFromStore : BaseActivity(){
    //radiobutton选中记录
    private var payWay = -1
    /**
     * Stays at 1.0 until getStoreRatioSuccess replaces it.
     */
    private var storeRatio = 1.0
    //余额记录
    private var userRestMoney = 0.0
    /**
     * -1 until a zero balance is seen, then 1.
     */
    private var restMoneySpecial =-1

    lateinit var confirmOrderActivityFromBorrowProductPresenter: ConfirmOrderActivityFromStorePresenter
    var userIdByPhone = -1
    private var position = -1
    lateinit var jsonStringTransmit:String
    private var chooseListDataType = -1

    fun getStoreRatioSuccess(data: UserRoleInfoValue) {
        storeRatio = data.ratio
    }

    fun getUserRestMoneySuccess(data: Double) {
        userRestMoney = data
        // Only types 0, 1 and 3 are handled; any other value stores the balance but leaves the pay
        // options unchanged. Types 0 and 3 read the product from listData[position], while type 1
        // reads it through storeSellDetail; a null there throws.
        when (chooseListDataType) {
            0 -> {
                val mDatas = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                val product = mDatas[position].product
                // Products of type 1 never offer balance payment: the balance option is hidden and
                // rb_wxpay is forced, whatever the balance is.
                if (product!!.type == 1) {
                    findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rb_wxpay).isChecked = true
                    payWay = 1
                } else {
                    // A zero balance is handled like type 1, and restMoneySpecial records that the
                    // balance option was removed for this reason.
                    if (data == 0.0) {
                        restMoneySpecial = 1
                        Log.d("测试", "1111111")
                        findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.GONE
                        findViewById<RadioGroup>(R.id.rg_choose_pay_way).check(R.id.rb_wxpay)
                        payWay = 1
                    } else {
                        findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.VISIBLE
                        // The label shows the balance to two decimals, e.g. 12.5 becomes "12.50".
                        findViewById<RadioButton>(R.id.rb_rest_money).text =
                            "余额支付(￥" + String.format("%.2f", data * 1.0) + "元）"
                    }
                }
            }
            1 -> {
                val mDatas = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                val storeSellDetail = mDatas[position].storeSellDetail
                val product = storeSellDetail!!.product
                if (product!!.type == 1) {
                    findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rb_wxpay).isChecked = true
                    payWay = 1
                } else {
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
                val mDatas = intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")
                val product = mDatas[position].product
                if (product!!.type == 1) {
                    findViewById<RadioButton>(R.id.rb_rest_money).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rb_wxpay).isChecked = true
                    payWay = 1
                } else {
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
        // The balance is charged only after this confirmation. Choosing "否" sends no payment
        // request and closes the screen.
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
                finish()
            })
        alertDialog.show()
    }

    fun payByRestSuccess(data: RestPayValue) {
        val intent = Intent(this@ConfirmOrderActivityFromStore, TradeSuccessActivity::class.java)
        intent.putExtra("ByWhat", 2)
        intent.putExtra("data",data)
        // The success screen receives the same order JSON that was submitted for the trade.
        intent.putExtra("orderInfoJson",jsonStringTransmit)
        Toasty.custom(
            this@ConfirmOrderActivityFromStore, "购买成功~", this@ConfirmOrderActivityFromStore
                .resources.getDrawable(R.drawable.bgllogo), this@ConfirmOrderActivityFromStore
                .resources.getColor(R.color.colorMain), this@ConfirmOrderActivityFromStore
                .resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true
        )
            .show()
        // finish() follows startActivity, so Back from the success screen does not return here.
        startActivity(intent)
        finish()
    }

    fun getUserTradeListSuccess(data: List<GetUserTradeListList>) {
        // Only the first element of data is read, so an empty list throws. An empty or null
        // orderList is reported as a cancelled payment.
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
            val orders = (data.get(0).orderList!![0] as OrderMore).order
            // Only the first order's status is checked. If it still equals "待付款", no toast is
            // shown and the screen stays open.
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

    fun getAccessTokenSuccess(data: String) {
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        // jsonStringTransmit must be set before this runs, or the lateinit access throws. The
        // loading dialog is shown before the trade request goes out.
        confirmOrderActivityFromBorrowProductPresenter.addTradeByUser(
            userIdByPhone,
            jsonStringTransmit, data, 1
        )
    }

    /**
     * A failed balance payment closes the screen without a message.
     */
    fun payByRestFailed() {
        finish()
    }

    /**
     * Failure callbacks that do nothing leave the screen as it is, with no message.
     */
    fun onGetDataInfoFailed() {}
    fun onGetStorePortraitFailed() {}
    fun onAppPrePayFailed() {}

    override fun initViews() {}
    override fun initDatas() {}
    override fun initEvents() {}
    override val contentViewId: Int
        get() = R.layout.activity_confirm_order_from_store

    fun getStoreRatioFailed() {}
    fun getUserRestMoneyFailed() {}
    fun addRestTradeFailed() {}

    fun getUserTradeListFailed() {}

    fun getAccessTokenFailed() {}
    fun addExpOrderFailed() {}
    fun redeemProductFailed() {}
    fun onAddTradeFailed() {}

    fun getUserRoleInfoFailed() {}
}
