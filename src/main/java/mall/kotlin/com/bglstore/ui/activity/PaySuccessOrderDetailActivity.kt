/*
 * Shows a paid order's details. After setting the status text, it checks the intent's
 * IdentificationCode; when it is 1, it parses the orderInfo JSON string into the receiver's name,
 * phone and address and copies each orderInformation entry into a string list. It also fills a
 * non-scrolling list with the parcelable cart items and shows their summed money times quantity as
 * the amount paid, with two decimals. Any other code leaves only the status text set.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.TextView
import com.github.salomonbrys.kotson.fromJson
import com.github.salomonbrys.kotson.get
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.jcodecraeer.xrecyclerview.XRecyclerView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductCartPageList
import mall.kotlin.com.bglstore.ui.adapter.XrvPaySuccessOrderAdapter
import mall.kotlin.com.bglstore.utils.NoScrollLinearLayoutManager
import mall.kotlin.com.bglstore.views.BaseActivity

class PaySuccessOrderDetailActivity : BaseActivity() {
    /**
     * Set only in the IdentificationCode 1 branch, so reading it on other paths throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderInfoString: String
    lateinit var orderJson: JsonElement
    lateinit var xrvCartOrderAdapter: XrvPaySuccessOrderAdapter
    lateinit var xrvCartOrder: XRecyclerView
    /**
     * Starts at 0.0 and grows once per cart item in onCreate.
     */
    var totalMoney: Double = 0.0
    lateinit var orderString: String
    lateinit var orderJsonArray: JsonArray
    var orderList: ArrayList<String> = ArrayList()
    /**
     * Stays -1 when the intent carries no IdentificationCode extra.
     */
    var identificationCode: Int = -1

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        val tvOrderStatus = findViewById<TextView>(R.id.tv_order_status)
        tvOrderStatus.text = "买家已付款"

        //获取实体类
        identificationCode = intent.getIntExtra("IdentificationCode",-1)
        // Only the value 1 fills the page; the lateinit fields below stay unset otherwise.
        if (identificationCode == 1){
            orderInfoString = intent.getStringExtra("orderInfo")
            orderJson = Gson().fromJson<JsonElement>(orderInfoString)

            //初始化recyclerView
            xrvCartOrder = findViewById(R.id.xrv_confirm_order)
            xrvCartOrder.layoutManager = LinearLayoutManager(this)
            xrvCartOrder.setLoadingMoreEnabled(false)
            xrvCartOrder.setPullRefreshEnabled(false)
            xrvCartOrderAdapter = XrvPaySuccessOrderAdapter(this)
            xrvCartOrder.adapter = xrvCartOrderAdapter
            // This replaces the LinearLayoutManager set above, and the cast on the next line
            // relies on it.
            xrvCartOrder.layoutManager = NoScrollLinearLayoutManager(this)
            val layoutManager: NoScrollLinearLayoutManager = xrvCartOrder.layoutManager as NoScrollLinearLayoutManager
            layoutManager.disableScrolling()

            //用orderjson_object更新布局
            //姓名
            val tvName = findViewById<TextView>(R.id.tv_receiver_name_confirm_order)
            // fieldText() gives the plain value of the field. For example, "\"Li\"" becomes Li, and a
            // JSON null becomes empty text.
            tvName.text = fieldText(orderJson["name"])

            //电话
            val tvPhone = findViewById<TextView>(R.id.receiver_phone_confirm_order)
            tvPhone.text = fieldText(orderJson["phone"])


            //地址
            val tvAddress = findViewById<TextView>(R.id.tv_detail_address_in_list)
            tvAddress.text = fieldText(orderJson["address"])



            //购物车列表,json转化为list
            orderString = orderJson["orderInformation"].toString()
            orderJsonArray = Gson().fromJson<JsonArray>(orderString)
            // Each entry is stored as its JSON text, so a string entry keeps its quotes.
            for (index in 0 until orderJsonArray.size()){
                orderList.add(orderJsonArray[index].toString())
            }


            val productCartPageBeanList = intent.getParcelableArrayListExtra<ProductCartPageList>("cartList")
            for (index in productCartPageBeanList.indices){
                // For example, money 12.5 with quantity 2 adds 25.0 to the total.
                totalMoney += productCartPageBeanList[index].money * productCartPageBeanList[index].quantity.toDouble() * 1
            }
            xrvCartOrderAdapter.setData(productCartPageBeanList)
            Log.d("order",orderList.toString())


            //支付金额
            val tvTotalPrice = findViewById<TextView>(R.id.tv_need_to_pay)
            // For example, 25.0 becomes 25.00; without a locale argument, the device's default
            // locale may use a comma as the decimal mark.
            val formattedTotal = totalMoney.let { String.format("%.2f", it*1) }
            tvTotalPrice.text = "￥" + formattedTotal +"元"

        }


    }


    /**
     * An object or array falls through to its raw JSON text, and a number primitive gives its
     * digits, so 138 becomes 138.
     */
    private fun fieldText(element: JsonElement): String = when {
        element.isJsonNull -> ""
        element.isJsonPrimitive -> element.asString
        else -> element.toString()
    }

    override fun getContentViewId(): Int {
        return R.layout.act_pay_success_order_detail
    }

    /**
     * Left empty, since all setup for this screen happens in onCreate.
     */
    override fun initViews() {

    }

    override fun initDatas() {
    }

    override fun initEvents() {

    }
}
