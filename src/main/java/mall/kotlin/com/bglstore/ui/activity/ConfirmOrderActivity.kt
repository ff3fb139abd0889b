/*
 * Builds an order-confirmation screen: onCreate reads launch extras and, for source code 2, fills
 * in product name, unit price, quantity, image and total, then hides the shipping-fee row. Each
 * onResume asks the presenter for the user's address page, and the presenter answers through
 * onSuccess or onFailed. Tapping the edit icon opens PersonalAddressActivity for a result, and the
 * returned index is stored in mPosition. That index selects an entry from the list kept by
 * onSuccess, so a reply must have arrived before an index can be used.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.ReceivingAddressPageList
import mall.kotlin.com.bglstore.presenter.ConfirmOrderActivityPresenter
import mall.kotlin.com.bglstore.views.BaseActivity

class ConfirmOrderActivity : BaseActivity() {

    /**
     * Holds the last address page passed to onSuccess; entries are read by the index held in
     * mPosition.
     */
    lateinit var userAddressInfoNew: List<ReceivingAddressPageList>
    lateinit var confirmOrderActivityPresenter: ConfirmOrderActivityPresenter
    /**
     * A value of 0 means the first address is shown. Because onActivityResult runs before
     * onResume, a picked index is already set when the refresh arrives, and onSuccess then leaves
     * that choice on screen.
     */
    var mPosition:Int = 0
    override fun getContentViewId(): Int {
       return R.layout.activity_confirm_order
    }

    override fun initViews() {

    }

    override fun initEvents() {

    }

    override fun initDatas() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A value of 2 selects the borrow flow and 1 only shows a toast; the default 0 takes
        // neither branch.
        val fromBorrowOrExperienceOr = intent.getIntExtra("fromBorrowOrExperienceOr", 0)
        if (fromBorrowOrExperienceOr == 2){
            initListener()
            val toast = Toast.makeText(this, "来自赊货", Toast.LENGTH_SHORT)
            toast.show()
            val purchaseQuantity = intent.getIntExtra("PurchaseQuantity", 0)
            // The position is 1-based, so every lookup subtracts one; a value of 3 reads list
            // index 2, and the default 1 reads the first item.
            val selectposition = intent.getIntExtra("selectposition", 1)
            val prductDetail = intent.getParcelableArrayListExtra<ProductBorrowPageList>("prductDetail")
            findViewById<TextView>(R.id.product_name_confirm_order).setText(prductDetail!!.get(selectposition-1).product!!.name)
            // Multiplying by 1.0 gives a Double for "%.2f", so a price of 12 shows as "12.00".
            findViewById<TextView>(R.id.product_current_price_confirm_order).setText(String.format("%.2f",prductDetail!!.get(selectposition-1).currentPrice*1.0))
            findViewById<TextView>(R.id.tv_purchase_num_confirm_order).setText("*"+purchaseQuantity.toString())
            Picasso.with(this).load(prductDetail.get(selectposition-1).product!!.listfiles!![0]!!.picture!!.url).into(findViewById<ImageView>(R.id.iv_purchase_product_pic))
            findViewById<ImageView>(R.id.iv_product_maker_name).setImageResource(R.drawable.shangpu)
            findViewById<TextView>(R.id.tv_product_maker_name).setText("示例商铺")
            findViewById<TextView>(R.id.tv_immediately_pay_confirm_order).setText("立即赊货")
            // The total is quantity times unit price, so 3 items at 12.5 show as "37.50".
            findViewById<TextView>(R.id.tv_need_to_pay).setText(String.format("%.2f",1.0*purchaseQuantity.toDouble()*prductDetail.get(selectposition-1).currentPrice))
            findViewById<TextView>(R.id.tv_all_num_confirm_order).setText("合计"+purchaseQuantity+"件")
            findViewById<LinearLayout>(R.id.ll_express_fee).visibility = View.GONE
        }
        if (fromBorrowOrExperienceOr==1){
            val toast = Toast.makeText(this, "来自优品体验", Toast.LENGTH_SHORT)
            toast.show()
        }
        // The presenter must exist before onResume, which calls it right after onCreate.
        confirmOrderActivityPresenter = ConfirmOrderActivityPresenter(this)

        // The click listener is attached only if the icon is visible when the activity is created.
        if (findViewById<ImageView>(R.id.iv_edit_address_confirm_order).visibility == View.VISIBLE){
            findViewById<ImageView>(R.id.iv_edit_address_confirm_order).setOnClickListener({
                val intent = Intent(this, PersonalAddressActivity::class.java)
                //为了表示从哪个页面过来的
                intent.putExtra("judgeId", 2)
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1)
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The address picker answers with result code 2 and puts the chosen index under the "data"
        // extra.
        if (requestCode == 1 && resultCode == 2) {
            mPosition = data!!.getIntExtra("data", 0)
            findViewById<TextView>(R.id.tv_receiver_name_confirm_order).text = userAddressInfoNew[mPosition].realName
            findViewById<TextView>(R.id.receiver_phone_confirm_order).text = userAddressInfoNew[mPosition].phone
            findViewById<TextView>(R.id.tv_detail_address_in_list).text= userAddressInfoNew[mPosition].address
        }

    }
    /**
     * This is called only from the borrow branch in onCreate, so the pay button gets this
     * confirmation dialog only in that flow.
     */
    private fun initListener() {
        findViewById<TextView>(R.id.tv_immediately_pay_confirm_order).setOnClickListener {
            var dialog = android.support.v7.app.AlertDialog.Builder(this)

            dialog.setTitle("确认付款？")
            dialog.setPositiveButton("确定",
                    DialogInterface.OnClickListener { dialog, which ->
                    })

            dialog.setNegativeButton("取消",
                    DialogInterface.OnClickListener { dialog, which -> })

            dialog.show()
        }

    }
 override fun onResume() {
        super.onResume()
        // A missing userId is sent as -1. The request asks for page 1 with 15 entries sorted by
        // createTime, and it runs on every resume, so the list is fetched again after returning
        // from any other screen.
        confirmOrderActivityPresenter.getUserAddressPageInfo(getSharedPreferences("userInfoByPhone", MODE_PRIVATE).getInt("userId", -1), 1, 15, "createTime", "false")
    }

    /**
     * Shows the order and bottom bars, which stay hidden until addresses arrive.
     */
    fun onSuccess(userAddressInfo: List<ReceivingAddressPageList>) {
        findViewById<LinearLayout>(R.id.ll_confirm_order).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_confirm_order_bottom).visibility = View.VISIBLE
        userAddressInfoNew = userAddressInfo
        if (mPosition == 0) {
            findViewById<TextView>(R.id.tv_receiver_name_confirm_order).text = userAddressInfoNew[0].realName
            findViewById<TextView>(R.id.receiver_phone_confirm_order).text = userAddressInfoNew[0].phone
            findViewById<TextView>(R.id.tv_detail_address_in_list).text = userAddressInfoNew[0].address
        }
    }

    /**
     * Offers to open address management; once the user comes back, onResume queries the addresses
     * again.
     */
    fun onFailed() {
        var dialog = android.support.v7.app.AlertDialog.Builder(this)
        dialog.setTitle("您的收货地址为空，是否添加收货地址")
        dialog.setPositiveButton("添加",
                DialogInterface.OnClickListener { dialog, which ->
                    val intent = Intent(this, ReceivingAddressManagementActivity::class.java)
                    startActivity(intent)
                })
        dialog.setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which -> })
        dialog.show()

        val toast = Toast.makeText(this, "请您先添加地址", Toast.LENGTH_SHORT)
        toast.show()
    }

}
