/*
 * Shows the detail of one exchange or after-sale record that arrives as the Parcelable extra
 * "exchangeData". onCreate fills the product picture, name, quantity and reason from that record
 * at once, and passes its id to the presenter's getOneRefund. getOneRefundSuccess fills the
 * description, apply time and order line from a OneRefundValue and keeps it in mRefundData.
 * getOneRefundFailed changes nothing on screen.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.OneRefundValue
import mall.kotlin.com.bglstore.model.net.response.RefundPageList
import mall.kotlin.com.bglstore.presenter.ExchangeOrAfterSaleDetailActivityPresenter
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.views.BaseActivity

class ExchangeOrAfterSaleDetailActivity : BaseActivity() {
    lateinit var exchangeOrAfterSaleDetailActivityPresenter: ExchangeOrAfterSaleDetailActivityPresenter
    lateinit var exchangeData: RefundPageList
    lateinit var productIv: ImageView
    /**
     * Stays null until getOneRefundSuccess stores the fetched value.
     */
    var mRefundData: OneRefundValue? = null
    override fun initViews() {}
    override fun initEvents() {}
    override fun getContentViewId(): Int {
        return R.layout.act_exchange_or_after_sale
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        exchangeOrAfterSaleDetailActivityPresenter = ExchangeOrAfterSaleDetailActivityPresenter(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }

        productIv = findViewById(R.id.iv_product_pic)
        // The extra must be present, because the lines below read exchangeData right away.
        exchangeData = intent.getParcelableExtra("exchangeData")

        // The request is sent before the product views are filled, so the fetch and the local
        // binding run side by side.
        exchangeOrAfterSaleDetailActivityPresenter.getOneRefund(exchangeData.id)
        // Needs reProduct, a non-empty files list and a file in its first entry; any missing piece
        // throws through !!.
        Picasso.with(this).load(exchangeData.reProduct!!.files!![0].file!!.url).into(productIv)

        findViewById<TextView>(R.id.tv_product_name).text = exchangeData.reProduct!!.name
        findViewById<TextView>(R.id.iv_product_buy_num).text = "数量：X${exchangeData.quantity}"

        // Code 0 sets the quality-problem label and 1 sets the other-reason label; any other value
        // leaves the layout's text as it is.
        when (exchangeData.refund) {
            0 -> findViewById<TextView>(R.id.tv_apply_reason).text = "质量问题"
            1 -> findViewById<TextView>(R.id.tv_apply_reason).text = "其他原因"
        }
    }

    override fun initDatas() {}
    fun getOneRefundSuccess(data: OneRefundValue) {
        mRefundData = data
        findViewById<TextView>(R.id.tv_problem_description).text = data.content
        findViewById<TextView>(R.id.tv_apply_time).text = TimeUtils.transmitUnixTime(data.createTime)
        // The time shown here is the product's createTime, not the refund's createTime shown on
        // the apply-time line.
        findViewById<TextView>(R.id.tv_order_detail).text = "订单编号：${data.orderNumber} 下单时间：${TimeUtils.transmitUnixTime(data.reProduct.createTime)}"
    }

    fun getOneRefundFailed() {}
}
