/*
 * Lets a user file an after-sale request for one product of an order. onCreate builds the
 * presenter, reads the user id from shared preferences and calls setData. setData fills the
 * product header from intent extras and wires the reason picker, the service-type radio group and
 * the submit button. On submit, the code checks that a reason was picked and a detail text
 * entered, maps both choices to numeric codes and passes them to the presenter's applyAfterSales.
 * The id fields and serviceType are shared state that the listeners read at tap time.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.squareup.picasso.Picasso
import es.dmoral.toasty.Toasty
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.presenter.ApplyToAfterSaleActivityPresenter
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.views.BaseActivity

class ApplyToAfterSaleActivity : BaseActivity() {
    lateinit var applyReasonTv: TextView
    lateinit var detailReasonContent: EditText
    /**
     * Each id defaults to -1 when its preference or intent extra is absent, and is passed to the
     * presenter unchanged.
     */
    var userIdByPhone: Int = -1
    var tradeId: Int = -1
    var productId: Int = -1
    var storeId: Int = -1
    //服务类型
    var serviceType: String? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_apply_to_after_sale

    }

    override fun initViews() {
        applyReasonTv = findViewById(R.id.tv_apply_reason)as TextView
        detailReasonContent = findViewById(R.id.edt_detail_reason) as EditText
    }

    override fun initDatas() {

    }

    override fun initEvents() {
        val mback = findViewById<ImageView>(R.id.mback)
        mback.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }
        })
    }

    /**
     * Created in onCreate; the submit listener calls it, so it has to be set before any tap can
     * arrive.
     */
    lateinit var applyToAfterSaleActivityPresenter: ApplyToAfterSaleActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        applyToAfterSaleActivityPresenter =
            ApplyToAfterSaleActivityPresenter(this@ApplyToAfterSaleActivity)
        val userinfo = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        // Read from the private "userInfoByPhone" preferences; gives -1 when no "userId" was
        // stored.
        userIdByPhone = userinfo.getInt("userId", -1)
        // setData finds views with findViewById, so it needs the layout to be in place once
        // super.onCreate returns.
        setData()
    }

    fun setData() {
        val rg_service_type = findViewById<RadioGroup>(R.id.rg_service_type)
        rg_service_type.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                findViewById<RadioButton>(checkedId).text
                // Keeps the label of the checked button; it stays null until the user checks one.
                serviceType = findViewById<RadioButton>(checkedId).text.toString()
                Log.e("选中的服务类型", findViewById<RadioButton>(checkedId).text.toString())
            }
        })
        val iv_product_pic = findViewById<ImageView>(R.id.iv_product_pic)
        val tv_product_name = findViewById<TextView>(R.id.tv_product_name)
        val tv_order_detail = findViewById<TextView>(R.id.tv_order_detail)
        val iv_product_buy_num = findViewById<TextView>(R.id.iv_product_buy_num)
        // Missing extras fall back to -1 for the numeric ones and null for the string ones.
        tradeId = intent.getIntExtra("tradeId", -1)
        var orderNum = intent.getStringExtra("orderNum")
        var productPic = intent.getStringExtra("productPic")
        var productName = intent.getStringExtra("productName")
        storeId = intent.getIntExtra("storeId", -1)
        productId = intent.getIntExtra("productId", -1)
        var createTime = intent.getLongExtra("orderCreateTime", -1)
        var productNum = intent.getIntExtra("productNum", -1)
        Picasso.with(this@ApplyToAfterSaleActivity).load(productPic).into(iv_product_pic)

        tv_order_detail.text = "订单编号：" + orderNum + " 下单时间：" + TimeUtils.transmitUnixTime(createTime) + " "

        iv_product_buy_num.text = "数量：" + productNum

        tv_product_name.text = productName.toString()
        val toProductList = findViewById<TextView>(R.id.tv_choose_apply_reason)
        toProductList.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var ss = arrayOf("质量问题", "其他原因")
                // Back and outside touches cannot close this dialog, so it stays open until one of
                // the two reasons is tapped.
                AlertDialog.Builder(this@ApplyToAfterSaleActivity)
                    .setSingleChoiceItems(ss, 0, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                            applyReasonTv.text = ss[which]
                        }
                    })
                    .setCancelable(false)
                    .show()

            }
        })

        val tv_apply_after_sale = findViewById<TextView>(R.id.tv_apply_after_sale)
        tv_apply_after_sale.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The reason is checked before the detail text, so only the first missing field
                // shows its toast and nothing is sent.
                if (TextUtils.isEmpty(applyReasonTv.text.trim())) {

                    Toasty.custom(
                        this@ApplyToAfterSaleActivity, "请选择申请原因~",
                        resources.getDrawable(R.drawable.bgllogo),
                        resources.getColor(R.color.colorMain),
                        resources.getColor(R.color.colorWhite),
                        Toast.LENGTH_SHORT, false, true
                    ).show()
                } else if (TextUtils.isEmpty(detailReasonContent.text.toString().trim())) {
                    Toasty.custom(
                        this@ApplyToAfterSaleActivity, "请输入具体原因~",
                        resources.getDrawable(R.drawable.bgllogo),
                        resources.getColor(R.color.colorMain),
                        resources.getColor(R.color.colorWhite),
                        Toast.LENGTH_SHORT, false, true
                    ).show()

                } else {
                    //申请售后
                    var id = if (applyReasonTv.text!="质量问题") 1 else 0
                    // Reason "质量问题" gives id 0 and any other text gives 1; serviceType "退货" gives
                    // 0, while any other label or a null (nothing checked) gives 1.
                    var serviceId=if (serviceType!="退货")1 else 0
                    // The detail text is trimmed before sending, matching the emptiness check
                    // above.
                    applyToAfterSaleActivityPresenter.applyAfterSales(
                        id,
                        detailReasonContent.text.toString().trim(),
                        userIdByPhone, tradeId, productId, storeId,serviceId
                    )

                }
            }
        })
    }

    /**
     * Ends this activity, so the user returns to the previous screen.
     */
    fun applySalesSuccess() {
        finish()
    }

    fun applySalesFailed() {

    }


}
