/*
 * Shows the delivery-tracking list for one ordered product. onCreate reads the user id from the
 * "userInfoByPhone" preferences and the order, product and display details from the launching
 * intent. It then wires the recycler view to its adapter, creates the presenter with this activity
 * and asks it for logistics data. getLogisticsInfoSuccess and getLogisticsInfoFailed are the entry
 * points for the result, filling the adapter or showing a notice.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.squareup.picasso.Picasso
import es.dmoral.toasty.Toasty
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.Data
import mall.kotlin.com.bglstore.presenter.LogisticsInfomationActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.LogisticsInfomationActivityRvAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

class LogisticsInfomationActivity : BaseActivity() {
    lateinit var rvLogisticsInfo: XRecyclerView
    /**
     * Declared nullable, but onCreate always assigns both ids from intent extras before the
     * request, so the !! calls in the when block cannot throw.
     */
    var productId: Int?=null
    var tradeId: Int?=null
    /**
     * Stays -1 when the launching intent has no "productType" extra, and then onCreate makes no
     * logistics request.
     */
    var productType = -1
    lateinit var logisticsInfomationActivityRvAdapter: LogisticsInfomationActivityRvAdapter
    var listData: ArrayList<Data> = ArrayList()
    var current = 1
    lateinit var logisticsInfomationActivityPresenter: LogisticsInfomationActivityPresenter
    lateinit var productNameText: TextView
    lateinit var logisticsInfo: TextView
    lateinit var productPicImage: ImageView
    fun setDatas() {}

    override fun getContentViewId(): Int {
        return R.layout.activity_logistics_information
    }

    override fun initDatas() {

    }

    override fun initEvents() {

    }

    override fun initViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        findViewById<ImageView>(R.id.iv_back_to_last_activity).setOnClickListener { onBackPressed() }
        // Falls back to -1 when no user id has been stored; that value is still passed to the
        // presenter.
        val userId = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        productType = intent.getIntExtra("productType", -1)
        rvLogisticsInfo = findViewById<XRecyclerView>(R.id.xrv_logistics_info)
        rvLogisticsInfo.layoutManager = LinearLayoutManager(this)
        logisticsInfo = findViewById(R.id.tv_jd_logistics)
        productNameText = findViewById(R.id.tv_logistics_product_name)
        productPicImage = findViewById(R.id.iv__logistics_product_pic)
        logisticsInfomationActivityRvAdapter = LogisticsInfomationActivityRvAdapter(this)
        rvLogisticsInfo.adapter = logisticsInfomationActivityRvAdapter
        logisticsInfomationActivityPresenter = LogisticsInfomationActivityPresenter(this)
        // A missing extra yields 1 for either id; the product id is read under the key
        // "MproductId".
        tradeId = intent.getIntExtra("tradeId", 1)
        productId = intent.getIntExtra("MproductId", 1)
        //这里只适配了京东
        val productPic = intent.getStringExtra("productPic")
        Picasso.with(this).load(productPic).into(productPicImage)
        val productName = intent.getStringExtra("productName");
        productNameText.text = productName
        // Types 0, 1 and 2 all make the same call with 0 as the second argument; any other value
        // makes no request, so the list stays empty.
        when(productType){
            0 -> logisticsInfomationActivityPresenter.getJdLogisticsInfo(userId,0, tradeId!!, productId!!)
            1 -> logisticsInfomationActivityPresenter.getJdLogisticsInfo(userId,0, tradeId!!, productId!!)
            2 -> logisticsInfomationActivityPresenter.getJdLogisticsInfo(userId,0, tradeId!!, productId!!)
        }
        // With paging and pull-to-refresh both off, the list shows only what the single request in
        // onCreate returns.
        rvLogisticsInfo.setLoadingMoreEnabled(false)
        rvLogisticsInfo.setPullRefreshEnabled(false)
    }


    override fun onResume() {
        super.onResume()
    }
    /**
     * The caller must pass an ArrayList, because the cast throws for any other List
     * implementation.
     */
    fun getLogisticsInfoSuccess(data: List<Data>) {
        logisticsInfomationActivityRvAdapter.setData(data as ArrayList<Data>)
    }

    fun getLogisticsInfoFailed(){
        // Shows a short toast with the app logo, main-colour background and white text, then
        // replaces the logistics header text.
        Toasty.custom(this,"暂时没有物流信息", resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain),resources.getColor(R.color.colorWhite),Toast.LENGTH_SHORT,false,true).show()
        logisticsInfo.text = "京东物流:暂无信息"
    }
}
