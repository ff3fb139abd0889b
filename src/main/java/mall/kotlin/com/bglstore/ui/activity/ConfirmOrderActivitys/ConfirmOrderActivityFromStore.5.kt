package mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.LinearLayout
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
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.ProductValue
import mall.kotlin.com.bglstore.model.net.response.ReceivingAddressPageList
import mall.kotlin.com.bglstore.model.net.response.RedeemProductValue
import mall.kotlin.com.bglstore.model.net.response.UserRoleInfoValue
import mall.kotlin.com.bglstore.presenter.ConfirmOrderActivityFromStorePresenter
import mall.kotlin.com.bglstore.ui.activity.NewPayOrderActivity
import mall.kotlin.com.bglstore.ui.activity.ReceivingAddressManagementActivity
import mall.kotlin.com.bglstore.ui.activity.TradeSuccessActivity
import mall.kotlin.com.bglstore.views.BaseActivity

// Part of the activity that handles order confirmation results: trade, address,
// payment, redeem, store portrait and user role callbacks. Members used here
// that are not declared in this part: the base activity's loading dialog.
class ConfirmOrderActivityFromStore : BaseActivity() {
    lateinit var confirmOrderActivityFromBorrowProductPresenter: ConfirmOrderActivityFromStorePresenter
    private var mPosition = 0
    private var productTransPrice = 0.0
    lateinit var tradeInfo: AddTradeValue
    lateinit var userAddressInfoNew: List<ReceivingAddressPageList>
    private var userIdByPhone = -1
    private var userRatio = 1.0
    private var position = -1
    private var chooseListDataType = -1
    var experienceId = -1

    /**
     * tradeInfo has to be stored before the prepay request, because onAppPrePaySuccess reads its
     * id, order number and total money.
     */
    fun onAddTradeSuccess(data: AddTradeValue) {
        tradeInfo = data

        confirmOrderActivityFromBorrowProductPresenter.getAppWxpayPrepay(userIdByPhone,data.id,0)
        Log.e("测试",data.id.toString())
    }

    fun onGetDataInfoSuccess(data: ProductValue) {
        productTransPrice = data.trans_price
    }
    fun onAppPrePaySuccess(data: String) {
        val gson = Gson()
        val jsonElement = gson.fromJson<JsonElement>(data)
        Log.e("支付信息",jsonElement.get("result").toString())

        val intent = Intent(this, NewPayOrderActivity::class.java)
        intent.putExtra("FROM_CODE", 4)

        intent.putExtra("tradeId", tradeInfo.id)
        intent.putExtra("tradeOrderNum", tradeInfo.orderNumber)
        intent.putExtra("money", tradeInfo.totalMoney)
        // The raw response string is passed on unchanged; the parsed element above only feeds the
        // log.
        intent.putExtra("jsonStringPay", data)
        startActivity(intent)
        // Finishing removes this screen, so pressing back from payment does not return to
        // confirmation.
        finish()
    }

    fun onGetAddressSuccess(userAddressInfo: MutableList<ReceivingAddressPageList>) {
        val llBuyToStore = findViewById<LinearLayout>(R.id.ll_confirm_order_from_store)
        llBuyToStore.visibility = View.VISIBLE
        userAddressInfoNew = userAddressInfo

        // The first address fills the receiver fields only while mPosition is 0; any other value
        // leaves them as they are.
        if (mPosition == 0) {
            findViewById<TextView>(R.id.tv_receiver_name_confirm_order_from_store).text = userAddressInfoNew[0].realName
            findViewById<TextView>(R.id.receiver_phone_confirm_order_from_store).text = userAddressInfoNew[0].phone
            findViewById<TextView>(R.id.tv_detail_address_in_list_from_store).text = userAddressInfoNew[0].address
        }
    }

    fun onGetAddressFailed() {
        Log.d("hero","111")

        val llBuyToStore = findViewById<LinearLayout>(R.id.ll_confirm_order_from_store)
        llBuyToStore.visibility = View.GONE
        val dialog = AlertDialog.Builder(this)


        dialog.setTitle("您的收货地址为空，是否添加收货地址")
        dialog.setPositiveButton("添加", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                val intent = Intent(this@ConfirmOrderActivityFromStore, ReceivingAddressManagementActivity::class.java)
                dialog.show().dismiss()
                // The result comes back through onActivityResult under request code 1000.
                startActivityForResult(intent, 1000)
            }
        })
        dialog.setNegativeButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                finish()
            }
        })
        // Not cancelable, so back or an outside tap cannot close it; the user must choose add, or
        // cancel, which finishes this screen.
        dialog.setCancelable(false).show()
        Toasty.custom(this, "请您先添加地址~",  resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }

    fun addExpOrderSuccess(data: AddExperienceValue) {
        // The id is kept in experienceId and also passed straight to the redeem request.
        experienceId = data.id

        confirmOrderActivityFromBorrowProductPresenter.redeemProduct(data.id,userIdByPhone)

    }
    fun redeemProductSuccess(data: RedeemProductValue) {
        Toasty.custom(this, "兑换商品成功~",  resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()

        // These extras come from the intent that launched this activity; the local `intent`
        // declared below shadows it, so they must be read first. Missing position or count extras
        // default to 1.
        var ll = intent.getParcelableArrayListExtra<ProductBorrowPageList?>("listData")
        val mmPosition = intent.getIntExtra("mmPosition",1)
        val productBuyNum = intent.getIntExtra("productBuyNum",1)

        val intent = Intent(this, TradeSuccessActivity::class.java)
        intent.putExtra("ByWhat", 0)
        intent.putExtra("RedeemProductdata", data)
        intent.putExtra("productData", ll)
        intent.putExtra("position", mmPosition)
        intent.putExtra("buyNum", productBuyNum)
        startActivity(intent)
        finish()
    }
    fun onGetStorePortraitSuccess(data: GetStorePortraitValue) {


        // A missing portrait falls back to the app logo. Otherwise both portrait and its url are
        // asserted non-null.
        if (data.storePortrait == null) {
            findViewById<CircleImageView>(R.id.iv_store_pic).setImageResource(R.drawable.bgllogo)
        } else {
            Picasso.with(this).load(data.storePortrait!!.portrait!!.url).into(findViewById<CircleImageView>(R.id.iv_store_pic))
        }

    }

    fun getUserRoleInfoSuccess(data: UserRoleInfoValue) {
        // Types 0 and 3 read the product type from `product`, type 1 from
        // `storeSellDetail.product`. Any other value, including the initial -1, leaves userRatio
        // as it was (1.0 unless set earlier).
        when (chooseListDataType) {
            0->{
                // `position` starts at -1, so it must already hold a valid index into listData
                // when this callback runs.
                if (intent.getParcelableArrayListExtra<ProductBorrowPageList>("listData")!![position].product!!.type == 1) {
                    // A product of type 1 always uses ratio 1.0; any other type takes the ratio
                    // returned for the user.
                    userRatio = 1.0

                } else {
                    userRatio = data.ratio

                }
            }
            1->{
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

        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()

        confirmOrderActivityFromBorrowProductPresenter.getUserRestMoney(userIdByPhone)
    }
}
