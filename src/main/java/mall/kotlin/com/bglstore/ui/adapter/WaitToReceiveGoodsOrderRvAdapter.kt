package mall.kotlin.com.bglstore.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.squareup.picasso.Picasso

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.event.ConfirmReceiveEvent
import mall.kotlin.com.bglstore.model.net.Urls
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.presenter.WaitToReceiveGoodsOrderRvAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.LookLogisticsActivity
import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity
import mall.kotlin.com.bglstore.ui.activity.SpecificStoreInformationActivity

import org.greenrobot.eventbus.EventBus

/**
 * Adapter for the "待收货" order list. Each row is one NewTradeMaxPageList, and the first non-empty
 * list among experienceOrderList, orderList and restOrderList decides how it is drawn.
 */
class WaitToReceiveGoodsOrderRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the row that the success callbacks remove from mData.
     */
    var selectPosition = 0
    /**
     * 0 means experience order, 1 normal order, 2 rest order, and -1 until a row is bound. There
     * is one value for the whole adapter, so it holds the type of the row bound last.
     */
    var productType = -1
    var userIdByPhone = -1
    lateinit var mPresenter:WaitToReceiveGoodsOrderRvAdapterPresenter
    var mData = ArrayList<NewTradeMaxPageList>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The presenter and user id are set again on every onCreateViewHolder call, so both exist
        // before any row is bound. userIdByPhone stays -1 when no "userId" is stored. A null
        // context throws here.
        mPresenter= WaitToReceiveGoodsOrderRvAdapterPresenter(this)
        val sharedPreferences = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = sharedPreferences.getInt("userId", -1)
        return NeedToPayOrderHolder(LayoutInflater.from(this.context).inflate(R.layout.item_order_wait_to_receive_goods,parent,false))
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NeedToPayOrderHolder).bindData(mData,position)
    }

    inner class NeedToPayOrderHolder(val item: View) : RecyclerView.ViewHolder(item) {
        var mPosition = 0
        val tradeStatus: TextView = item.findViewById(R.id.tv_trade_status_all_order)//状态
        val point: ImageView = item.findViewById(R.id.iv_point_to_store)//查看门店
        val storePic: ImageView = item.findViewById(R.id.store_pic_need_to_pay_order)//门店标识
        val storeName: TextView = item.findViewById(R.id.store_name_need_to_pay_order)//门店名称
        val productPic: ImageView = item.findViewById(R.id.product_pic_need_to_pay_order)//商品图片
        val tradeDetail: TextView = item.findViewById(R.id.tv_show_the_trade_need_to_pay_order_detail)//交易信息
        val productName: TextView = item.findViewById(R.id.tv_product_name_need_to_pay_order)//商品名称
        val confirmReceive: TextView = item.findViewById(R.id.tv_to_confirm_receive_goods)//确认收货按钮
        val lookLogistics: TextView = item.findViewById(R.id.to_look_logistics)//查看物流
        val orderDetail: LinearLayout = item.findViewById(R.id.ll_order_detail)

        @SuppressLint("SetTextI18n")
        fun bindData(data: ArrayList<NewTradeMaxPageList>, position: Int) {
            mPosition = position
            // Lists are checked in the order experience, normal, rest. If none has items,
            // productType keeps its earlier value and lookLogistics keeps its old visibility.
            if (data[position].experienceOrderList != null && data[position].experienceOrderList!!.size > 0) {
                productType = 0
                // customer_pickUp 1 hides logistics and 0 shows it. Any other value leaves the
                // visibility as it was.
                if (data[position].experienceOrderList!![0].experience!!.customer_pickUp == 1) {
                    lookLogistics.visibility = View.GONE
                } else if (data[position].experienceOrderList!![0].experience!!.customer_pickUp == 0) {
                    lookLogistics.visibility = View.VISIBLE
                }
            } else if (data[position].orderList != null && data[position].orderList!!.size > 0) {
                productType = 1
                if (data[position].orderList!![0].order!!.trade!!.customer_pickUp == 1) {
                    lookLogistics.visibility = View.GONE
                } else if (data[position].orderList!![0].order!!.trade!!.customer_pickUp == 0) {
                    lookLogistics.visibility = View.VISIBLE
                }
            } else if (data[position].restOrderList != null && data[position].restOrderList!!.size > 0) {
                productType = 2
                if (data[position].restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp == 1) {
                    lookLogistics.visibility = View.GONE
                } else if (data[position].restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp == 0) {
                    lookLogistics.visibility = View.VISIBLE
                }
            }
            when (productType) {
                0 -> {
                    with(data[position].experienceOrderList!!) {
                        tradeStatus.text = this[0].status //状态
                        Picasso.with(context).load(this[0].product!!.files!![0].file!!.url).into(productPic)  //商品图片
                        // Example: quantity 2 and totalPoint 300 give "共2件 实付300积分  (含运费￥0.00元)".
                        // Shipping is always shown as 0.00.
                        tradeDetail.text = "共" + this[0].quantity + "件 " + "实付" + data[position].experience!!.totalPoint + "积分  (含运费￥0.00元)"//交易信息
                        productName.text = this[0].product!!.name //商品名称
                        //门店名称
                        storeName.text = this[0].product!!.institution!!.name
                        //门店标识
                        point.visibility = View.GONE
                        storePic.setImageResource(R.drawable.shangpu)
                        //确认收货
                        if (this[0].experience!!.customer_pickUp == 0) {
                            // The button gets a click listener only once a non-empty mail number
                            // exists. Otherwise its label becomes "待发货".
                            if (this[0].experience!!.mailNumber != null && this[0].experience!!.mailNumber != "") {
                                confirmReceive.setOnClickListener {
                                    // The status is compared when the button is clicked, so a
                                    // click does nothing unless the status reads "待收货".
                                    if (data[position].experienceOrderList!![position].status == "待收货") {
                                        mPresenter.confirmReceive(Urls.CONFIRM_RECEIVE_EXPERIENCE_GOODS, userIdByPhone, data[position].experienceOrderList!![position].experienceId)
                                    }
                                }
                            } else {
                                confirmReceive.text = "待发货"
                            }


                        } else if (this[0].experience!!.customer_pickUp == 1) {
                            confirmReceive.setOnClickListener {
                                // For pick-up orders, "待准备" first confirms the pick-up through
                                // CONFIRM_TRADE_MUTE_PICK_UP, and "待收货" then confirms receipt. Any
                                // other status does nothing.
                                if (data[position].experienceOrderList!![position].status == "待准备") {
                                    mPresenter.confirmExperienceTradePickUp(Urls.CONFIRM_TRADE_MUTE_PICK_UP, userIdByPhone, data[position].experienceOrderList!![position].experienceId)
                                } else if (data[position].experienceOrderList!![position].status == "待收货") {
                                    mPresenter.confirmReceive(Urls.CONFIRM_RECEIVE_EXPERIENCE_GOODS, userIdByPhone, data[position].experienceOrderList!![position].experienceId)
                                }
                            }
                        }
                    }
                }
                1 -> {
                    with(data[position].orderList!!) {
                        tradeStatus.text = this[0].order!!.status
                        Picasso.with(context).load(this[0].order!!.product!!.files!![0].file!!.url).into(productPic)  //商品图片
                        // Multiplying by 1.0 yields a Double, which %.2f needs. For example,
                        // totalMoney 12 gives "12.00". The default locale decides the decimal
                        // separator.
                        tradeDetail.text = "共" + data[position].orderListSize + "类 " + "实付款￥" + String.format("%.2f", data[position].trade!!.totalMoney * 1.0) + "元 (含运费￥0.00元)"
                        productName.text = this[0].order!!.product!!.name //商品名称
                        //门店名称
                        storeName.text = this[0].order!!.store!!.name
                        //门店标识
                        point.visibility = View.VISIBLE
                        point.setOnClickListener {
                            val intent = Intent(context, SpecificStoreInformationActivity::class.java)
                            // The store page is opened for the first order's store.
                            intent.putExtra("shopId", data[position].orderList!![0].order!!.store!!.id)
                            context!!.startActivity(intent)
                        }
                        storePic.setImageResource(R.drawable.a)
                        if (this[0].order!!.trade!!.customer_pickUp == 0) {
                            if (this[0].order!!.mailNumber != null && this[0].order!!.mailNumber != "") {
                                confirmReceive.setOnClickListener {
                                    if (data[position].orderList!![position].status == "待收货") {
                                        mPresenter.confirmReceive(Urls.CONFIRM_RECEIVE_GOODS, userIdByPhone, data[position].orderList!![position].orderId)
                                    }
                                }
                            } else {
                                confirmReceive.text = "待发货"
                            }
                        } else if (this[0].order!!.trade!!.customer_pickUp == 1) {
                            //确认收货
                            confirmReceive.setOnClickListener {
                                if (data[position].orderList!![position].status == "待准备") {
                                    mPresenter.confirmReceive(Urls.CONFIRM_TRADE_MUTE_PICK_UP, userIdByPhone, data[position].orderList!![position].orderId)
                                } else if (data[position].orderList!![position].status == "待收货") {
                                    mPresenter.confirmReceive(Urls.CONFIRM_RECEIVE_GOODS, userIdByPhone, data[position].orderList!![position].orderId)
                                }
                            }
                        }
                    }
                }
                2 -> {
                    with(data[position].restOrderList!!) {
                        // Rest rows wire the button before they fill the text fields below.
                        if (data[position].restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp == 0) {
                            if (this[0].restOrder!!.mailNumber != null && this[0].restOrder!!.mailNumber != "") {
                                confirmReceive.setOnClickListener {
                                    if (data[position].restOrderList!![position].status == "待收货") {
                                        mPresenter.confirmReceive(Urls.CONFIRM_RECEIVE_REST_GOODS, userIdByPhone, data[position].restOrderList!![position].restOrderId)
                                    }
                                }
                            } else {
                                confirmReceive.text = "待发货"
                            }
                        } else if (data[position].restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp == 1) {
                            //确认收货
                            confirmReceive.setOnClickListener {
                                if (data[position].restOrderList!![position].status == "待准备") {
                                    // Pick-up confirmation sends restTradeId, while receipt
                                    // confirmation sends restOrderId.
                                    mPresenter.confirmReceive(Urls.CONFIRM_TRADE_MUTE_PICK_UP, userIdByPhone, data[position].restOrderList!![position].restTradeId)
                                } else if (data[position].restOrderList!![position].status == "待收货") {
                                    mPresenter.confirmReceive(Urls.CONFIRM_RECEIVE_REST_GOODS, userIdByPhone, data[position].restOrderList!![position].restOrderId)
                                }
                            }
                        }
                        Log.d("余额商品", "1111")
                        if (this.size > 0 && data[position].restOrderList != null) {
                            if (this[0].restOrder != null) {
                                //状态
                                tradeStatus.text = this[0].restOrder!!.status!!
                                Picasso.with(context).load(this[0].restOrder!!.product!!.files!![0].file!!.url).into(productPic)  //商品图片
                                // The category count here is the size of restOrderList, while type
                                // 1 rows use orderListSize.
                                tradeDetail.text = "共" + this.size + "类 " + "实付款￥" + String.format("%.2f", this[0].restOrder!!.restTrade!!.totalMoney * 1.0) + "元 (含运费￥0.00元)"//交易信息
                                productName.text = this[0].restOrder!!.product!!.name //商品名称
                                //门店名称
                                storeName.text = this[0].restOrder!!.store!!.name
                                //门店标识
                                point.visibility = View.VISIBLE
                                storePic.setImageResource(R.drawable.a)
                                point.setOnClickListener {
                                    val intent = Intent(context, SpecificStoreInformationActivity::class.java)
                                    intent.putExtra("shopId", data[position].restOrderList!![0].restOrder!!.store!!.id)
                                    context!!.startActivity(intent)
                                }
                            }
                        }
                    }
                }
            }
            //查看物流
            lookLogistics.setOnClickListener {
                // The id source is chosen by null checks alone, in the order orderList,
                // restOrderList, experienceOrderList. This order differs from the one bindData
                // uses to set productType.
                if (data[position].orderList != null) {
                    val intent = Intent(context, LookLogisticsActivity::class.java)
                    // All three branches use the same "trade_id" key. For experience rows it
                    // carries the experience id.
                    intent.putExtra("trade_id", data[position].orderList!![0].order!!.trade!!.id)
                    context!!.startActivity(intent)
                } else if (data[position].restOrderList != null) {
                    val intent = Intent(context, LookLogisticsActivity::class.java)
                    intent.putExtra("trade_id", data[position].restOrderList!![0].restOrder!!.restTrade!!.id)
                    context!!.startActivity(intent)
                } else if (data[position].experienceOrderList != null) {
                    val intent = Intent(context, LookLogisticsActivity::class.java)
                    intent.putExtra("trade_id", data[position].experienceOrderList!![0].experience!!.id)
                    context!!.startActivity(intent)
                }
            }
            // productType is read when the row is clicked, not when it is bound. Each type uses
            // its own extra key for the list: orderData, restOrderData or experienceOrderData.
            orderDetail.setOnClickListener {
                when (productType) {
                    1 -> {
                        val intent = Intent(context, OrderDetailActivity::class.java)
                        intent.putExtra("position", position)
                        intent.putExtra("productType", productType)
                        intent.putExtra("accessType", 0)
                        // The whole list goes through the Serializable overload of putExtra, so
                        // NewTradeMaxPageList and every nested type must be serializable or this
                        // call throws.
                        intent.putExtra("orderData", data)
                        context!!.startActivity(intent)
                    }
                    2 -> {
                        val intent = Intent(context, OrderDetailActivity::class.java)
                        intent.putExtra("position", position)
                        intent.putExtra("productType", productType)
                        intent.putExtra("accessType", 0)
                        intent.putExtra("restOrderData", data)
                        context!!.startActivity(intent)
                    }
                    0 -> {
                        val intent = Intent(context, OrderDetailActivity::class.java)
                        intent.putExtra("position", position)
                        intent.putExtra("productType", productType)
                        intent.putExtra("accessType", 0)
                        intent.putExtra("experienceOrderData", data)
                        context!!.startActivity(intent)
                    }
                }
            }
        }
    }


    /**
     * Keeps the caller's list as it is and redraws every row.
     */
    fun setData(data: ArrayList<NewTradeMaxPageList>) {
        this.mData = data
        this.notifyDataSetChanged()
    }

    /**
     * Shows a toast, removes the confirmed row, redraws, and posts a ConfirmReceiveEvent to
     * EventBus subscribers.
     */
    fun onConfirmReceiveGoodsSuccess() {
        Toasty.custom(context!!, "收货成功~", context!!.resources.getDrawable(R.drawable.bgllogo), context!!.resources.getColor(R.color.colorMain), context!!.resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        // Removal is by value, so the first element equal to the one at selectPosition is removed.
        mData.remove(mData[selectPosition])
        notifyDataSetChanged()
        val confirmReceiveEvent = ConfirmReceiveEvent(0, "", 0)
        EventBus.getDefault().post(confirmReceiveEvent)
    }

    fun onConfirmReceiveGoodsFailed() {
    }

    /**
     * Same steps as onConfirmReceiveGoodsSuccess, but for experience orders.
     */
    fun onConfirmReceiveExperienceGoodsSuccess() {
        Toasty.custom(context!!, "收货成功~", context!!.resources.getDrawable(R.drawable.bgllogo), context!!.resources.getColor(R.color.colorMain), context!!.resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        Log.d("积分商品", "" + mData[selectPosition])
        mData.remove(mData[selectPosition])
        notifyDataSetChanged()
        val confirmReceiveEvent = ConfirmReceiveEvent(0, "", 0)
        EventBus.getDefault().post(confirmReceiveEvent)
    }

    fun onConfirmReceiveExperienceGoodsFailed() {
    }

    /**
     * Unlike the other success callbacks, this one keeps the row in mData and only shows the toast
     * and posts the event.
     */
    fun onConfirmRestOrderSuccess() {
        Toasty.custom(context!!, "收货成功~", context!!.resources.getDrawable(R.drawable.bgllogo), context!!.resources.getColor(R.color.colorMain), context!!.resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        val confirmReceiveEvent = ConfirmReceiveEvent(0, "", 0)
        EventBus.getDefault().post(confirmReceiveEvent)
    }

    fun onConfirmRestOrderFailed() {
    }
}
