/*
 * Shows orders that wait for receipt in a RecyclerView, one row per NewTradeMaxPageList, and lets
 * the user confirm receipt from a row. NeedToPayOrderHolder.bindData works out the row's order
 * kind from whichever of its three lists is non-empty first, then fills the views from that list's
 * first entry. A confirm tap stores the row index in selectPosition and calls the presenter built
 * in onCreateViewHolder, passing userIdByPhone read from shared preferences. The onConfirm…
 * methods handle the outcome: the success ones show a toast and post a ConfirmReceiveEvent on the
 * default EventBus, and two of them also remove the confirmed row from mData.
 */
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
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.presenter.WaitToReceiveGoodsOrderRvAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity

import org.greenrobot.eventbus.EventBus

/**
 * context is nullable but is force-unwrapped when holders are created, in the store-link clicks
 * and in the success handlers, so it must be non-null by then.
 */
class WaitToReceiveGoodsOrderRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index in mData of the row whose confirm button was tapped last. The success handlers remove
     * mData[selectPosition], so it must still point at that row when the result arrives.
     */
    var selectPosition = 0
    /**
     * Order kind of the row being bound: 0 experience list, 1 normal order list, 2 rest list, -1
     * none. All holders share it and bindData resets it, so it only has meaning during a bind.
     */
    var productType = -1
    /**
     * Stays -1 until the first onCreateViewHolder runs, and is also -1 when the "userId" key is
     * missing from the preferences.
     */
    var userIdByPhone = -1
    /**
     * Assigned only in onCreateViewHolder, so reading it before the first holder is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter:WaitToReceiveGoodsOrderRvAdapterPresenter
    var mData = ArrayList<NewTradeMaxPageList>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A new presenter is built, and the user id read again, for every holder created. The
        // click lambdas read mPresenter through the adapter at click time, so they all use
        // whichever presenter was built most recently.
        mPresenter= WaitToReceiveGoodsOrderRvAdapterPresenter(this)
        val sharedPreferences = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = sharedPreferences.getInt("userId", -1)
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return NeedToPayOrderHolder(LayoutInflater.from(this.context).inflate(R.layout.item_order_wait_to_receive_goods,parent,false))
    }

    override fun getItemCount(): Int = mData.size

    /**
     * onCreateViewHolder only ever returns NeedToPayOrderHolder, so this cast holds for every row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NeedToPayOrderHolder).bindData(mData,position)
    }

    inner class NeedToPayOrderHolder(val item: View) : RecyclerView.ViewHolder(item) {
        val adapter = this@WaitToReceiveGoodsOrderRvAdapter // the outer adapter, for the row listener classes
        /**
         * Set on each bind, but the click handlers use the position captured at bind time, not
         * this field.
         */
        var mPosition = 0
        val tradeStatus: TextView = item.findViewById(R.id.tv_trade_status_all_order)//状态
        val point: ImageView = item.findViewById(R.id.iv_point_to_store)//查看门店
        val storePic: ImageView = item.findViewById(R.id.store_pic_need_to_pay_order)//门店标识
        val storeName: TextView = item.findViewById(R.id.store_name_need_to_pay_order)//门店名称
        val productPic: ImageView = item.findViewById(R.id.product_pic_need_to_pay_order)//商品图片
        val tradeDetail: TextView = item.findViewById(R.id.tv_show_the_trade_need_to_pay_order_detail)//交易信息
        val productName: TextView = item.findViewById(R.id.tv_product_name_need_to_pay_order)//商品名称
        val confirmReceive: TextView = item.findViewById(R.id.tv_to_confirm_receive_goods)//确认收货按钮
        /**
         * The label the layout gives the button, captured once so bindData can restore it after a
         * recycled row showed "待发货".
         */
        private val confirmReceiveLabel: CharSequence = confirmReceive.text
        val lookLogistics: TextView = item.findViewById(R.id.to_look_logistics)//查看物流
        val orderDetail: LinearLayout = item.findViewById(R.id.ll_order_detail)

        @SuppressLint("SetTextI18n")
        fun bindData(data: ArrayList<NewTradeMaxPageList>, position: Int) {
            // Holders are recycled, so the kind, the button label and the button listener are
            // reset first. Without this, a row whose branch sets no listener (the "待发货" case)
            // would keep the previous row's handler.
            mPosition = position
            productType = -1
            confirmReceive.text = confirmReceiveLabel
            confirmReceive.setOnClickListener(null)
            // Lists are checked in the order experience, normal, rest. If none has items,
            // productType stays -1 and lookLogistics keeps its old visibility.
            if (data[position].experienceOrderList != null && data[position].experienceOrderList!!.size > 0) {
                productType = 0
                // customer_pickUp 1 hides the logistics link and 0 shows it; any other value
                // leaves the recycled visibility unchanged.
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
            // With productType -1 no branch matches, so status, texts and images keep whatever the
            // recycled row last showed.
            when (productType) {
                0 -> {
                    with(data[position].experienceOrderList!!) {
                        tradeStatus.text = this[0].status //状态
                        // Loads the first file of the first entry's product; an empty files list
                        // throws IndexOutOfBoundsException.
                        Picasso.with(context).load(this[0].product!!.files!![0].file!!.url).into(productPic)  //商品图片
                        // The point total comes from the item's own experience, not from the list
                        // entry. For example, quantity 2 and totalPoint 300 give "共2件 实付300积分
                        // (含运费￥0.00元)"; the shipping part is fixed text.
                        tradeDetail.text = "共" + this[0].quantity + "件 " + "实付" + data[position].experience!!.totalPoint + "积分  (含运费￥0.00元)"//交易信息
                        productName.text = this[0].product!!.name //商品名称
                        //门店名称
                        storeName.text = this[0].product!!.institution!!.name
                        //门店标识
                        point.visibility = View.GONE
                        // Experience rows hide the store link and use a fixed image.
                        storePic.setImageResource(R.drawable.shangpu)
                        //确认收货
                        if (this[0].experience!!.customer_pickUp == 0) {
                            // A null or empty mailNumber shows "待发货" and leaves the button without
                            // a listener, since it was cleared at the top of bindData.
                            if (this[0].experience!!.mailNumber != null && this[0].experience!!.mailNumber != "") {
                                // The lambda captures data and position from this bind, and
                                // re-reads the status when it is tapped.
                                confirmReceive.setOnClickListener {
                                    selectPosition = position
                                    // For delivery orders only the status "待收货" sends a
                                    // confirmation; any other status ignores the tap.
                                    if (data[position].experienceOrderList!![0].status == "待收货") {
                                        mPresenter.ConfirmJifenProduct(userIdByPhone, data[position].experienceOrderList!![0].experienceId, data[position].experienceOrderList!![0].product!!.id)
                                    }
                                }
                            } else {
                                confirmReceive.text = "待发货"
                            }


                        } else if (this[0].experience!!.customer_pickUp == 1) {
                            confirmReceive.setOnClickListener {
                                selectPosition = position
                                // For pick-up orders, "待准备" (pick-up) and "待收货" both confirm
                                // receipt. Any other status does nothing.
                                if (data[position].experienceOrderList!![0].status == "待准备") {
                                    mPresenter.ConfirmJifenProduct(userIdByPhone, data[position].experienceOrderList!![0].experienceId, data[position].experienceOrderList!![0].product!!.id)
                                } else if (data[position].experienceOrderList!![0].status == "待收货") {
                                    mPresenter.ConfirmJifenProduct(userIdByPhone, data[position].experienceOrderList!![0].experienceId, data[position].experienceOrderList!![0].product!!.id)
                                }
                            }
                        }
                    }
                }
                1 -> {
                    with(data[position].orderList!!) {
                        tradeStatus.text = this[0].order!!.status
                        Picasso.with(context).load(this[0].order!!.product!!.files!![0].file!!.url).into(productPic)  //商品图片
                        // totalMoney * 1.0 gives a Double, so %.2f formats any numeric type. For
                        // example, orderListSize 3 and totalMoney 12.5 give "共3类 实付款￥12.50元
                        // (含运费￥0.00元)".
                        tradeDetail.text = "共" + data[position].orderListSize + "类 " + "实付款￥" + String.format("%.2f", data[position].trade!!.totalMoney * 1.0) + "元 (含运费￥0.00元)"
                        productName.text = this[0].order!!.product!!.name //商品名称
                        //门店名称
                        storeName.text = this[0].order!!.store!!.name
                        //门店标识
                        point.visibility = View.VISIBLE
                        // Opens the store screen for the first order's store, passing the owner
                        // phone, store id, owner id and store name as extras.
                        point.setOnClickListener {
                            val intent = Intent(context, NewStandardStoreNotIncludingExperienceActivity::class.java)
                            intent.putExtra("storeOwnerPhone", data[position].orderList!![0].order!!.store!!.user!!.phone)
                            intent.putExtra("storeId", data[position].orderList!![0].order!!.store!!.id)
                            intent.putExtra("storeOwnerId", data[position].orderList!![0].order!!.store!!.user!!.id)
                            intent.putExtra("storeName", data[position].orderList!![0].order!!.store!!.name)
                            context!!.startActivity(intent)
                        }
                        // Normal and rest rows share this store image, while experience rows use a
                        // different one.
                        storePic.setImageResource(R.drawable.a)
                        if (this[0].order!!.trade!!.customer_pickUp == 0) {
                            if (this[0].order!!.mailNumber != null && this[0].order!!.mailNumber != "") {
                                confirmReceive.setOnClickListener {
                                    selectPosition = position
                                    if (data[position].orderList!![0].order!!.status == "待收货") {
                                        // Normal orders are confirmed by the trade id of the first
                                        // order, even if the item holds several orders.
                                        mPresenter.confirmRecieveGoods(userIdByPhone, data[position].orderList!![0].order!!.trade!!.id)
                                    }
                                }
                            } else {
                                confirmReceive.text = "待发货"
                            }
                        } else if (this[0].order!!.trade!!.customer_pickUp == 1) {
                            //确认收货
                            confirmReceive.setOnClickListener {
                                selectPosition = position
                                if (data[position].orderList!![0].order!!.status == "待准备") {
                                    mPresenter.confirmRecieveGoods(userIdByPhone, data[position].orderList!![0].order!!.trade!!.id)
                                } else if (data[position].orderList!![0].order!!.status == "待收货") {
                                    mPresenter.confirmRecieveGoods(userIdByPhone, data[position].orderList!![0].order!!.trade!!.id)
                                }
                            }
                        }
                    }
                }
                2 -> {
                    with(data[position].restOrderList!!) {
                        // For rest rows the button is wired before the views are filled, and the
                        // pick-up rules match the other kinds.
                        if (data[position].restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp == 0) {
                            if (this[0].restOrder!!.mailNumber != null && this[0].restOrder!!.mailNumber != "") {
                                confirmReceive.setOnClickListener {
                                    selectPosition = position
                                    if (data[position].restOrderList!![0].restOrder!!.status == "待收货") {
                                        // Rest orders are confirmed with the restTrade id of the
                                        // first entry.
                                        mPresenter.confirmRestOrder(userIdByPhone, data[position].restOrderList!![0].restOrder!!.restTrade!!.id)
                                    }
                                }
                            } else {
                                confirmReceive.text = "待发货"
                            }
                        } else if (data[position].restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp == 1) {
                            //确认收货
                            confirmReceive.setOnClickListener {
                                selectPosition = position
                                if (data[position].restOrderList!![0].restOrder!!.status == "待准备") {
                                    mPresenter.confirmRestOrder(userIdByPhone, data[position].restOrderList!![0].restOrder!!.restTrade!!.id)
                                } else if (data[position].restOrderList!![0].restOrder!!.status == "待收货") {
                                    mPresenter.confirmRestOrder(userIdByPhone, data[position].restOrderList!![0].restOrder!!.restTrade!!.id)
                                }
                            }
                        }
                        Log.d("余额商品", "1111")
                        // productType 2 is only chosen when restOrderList is non-empty, so this
                        // check always passes once this branch is reached.
                        if (this.size > 0 && data[position].restOrderList != null) {
                            if (this[0].restOrder != null) {
                                //状态
                                tradeStatus.text = this[0].restOrder!!.status!!
                                Picasso.with(context).load(this[0].restOrder!!.product!!.files!![0].file!!.url).into(productPic)  //商品图片
                                // The count here is the size of restOrderList, not orderListSize,
                                // and the total comes from the first entry's restTrade. For
                                // example, 2 entries with totalMoney 30 give "共2类 实付款￥30.00元
                                // (含运费￥0.00元)".
                                tradeDetail.text = "共" + this.size + "类 " + "实付款￥" + String.format("%.2f", this[0].restOrder!!.restTrade!!.totalMoney * 1.0) + "元 (含运费￥0.00元)"//交易信息
                                productName.text = this[0].restOrder!!.product!!.name //商品名称
                                //门店名称
                                storeName.text = this[0].restOrder!!.store!!.name
                                //门店标识
                                point.visibility = View.VISIBLE
                                storePic.setImageResource(R.drawable.a)
                                // Same store link as for normal rows, but built from the first
                                // rest order's store.
                                point.setOnClickListener {
                                    val intent = Intent(context, NewStandardStoreNotIncludingExperienceActivity::class.java)
                                    intent.putExtra("storeOwnerPhone", data[position].restOrderList!![0].restOrder!!.store!!.user!!.phone)
                                    intent.putExtra("storeId", data[position].restOrderList!![0].restOrder!!.store!!.id)
                                    intent.putExtra("storeOwnerId", data[position].restOrderList!![0].restOrder!!.store!!.user!!.id)
                                    intent.putExtra("storeName", data[position].restOrderList!![0].restOrder!!.store!!.name)
                                    context!!.startActivity(intent)
                                }
                            }
                        }
                    }
                }
            }
            //查看物流
            lookLogistics.setOnClickListener(NeedToPayOrderClickListener(this, data, position))
            // The detail screen gets the whole item as the "orderDetail" extra. The kind, and with it
            // the screen, is worked out again at click time.
            orderDetail.setOnClickListener(OrderDetailClickListenerForWaitToReceiveGoods(this, position, data))
        }
    }


    /**
     * Keeps the caller's list itself, not a copy, so the removals in the success handlers also
     * change that list. notifyDataSetChanged rebinds every visible row.
     */
    fun setData(data: ArrayList<NewTradeMaxPageList>) {
        this.mData = data
        this.notifyDataSetChanged()
    }

    /**
     * Handles a successful normal-order confirmation. remove(element) drops the first element
     * equal to mData[selectPosition], which is that row unless an earlier element compares equal
     * to it.
     */
    fun onConfirmReceiveGoodsSuccess() {
        Toasty.custom(context!!, "收货成功~", context!!.resources.getDrawable(R.drawable.bgllogo), context!!.resources.getColor(R.color.colorMain), context!!.resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        mData.remove(mData[selectPosition])
        notifyDataSetChanged()
        // The event carries fixed arguments and goes to every subscriber on the default bus.
        val confirmReceiveEvent = ConfirmReceiveEvent(0, "", 0)
        EventBus.getDefault().post(confirmReceiveEvent)
    }

    /**
     * Does nothing, so the row and its button stay as they were and a new tap sends the request
     * again.
     */
    fun onConfirmReceiveGoodsFailed() {
    }

    /**
     * Handles a successful experience-order confirmation in the same way as
     * onConfirmReceiveGoodsSuccess, and also logs the removed item.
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
     * Handles a successful rest-order confirmation by showing the toast and posting the event
     * only; mData and the list on screen are left as they are.
     */
    fun onConfirmRestOrderSuccess() {
        Toasty.custom(context!!, "收货成功~", context!!.resources.getDrawable(R.drawable.bgllogo), context!!.resources.getColor(R.color.colorMain), context!!.resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        val confirmReceiveEvent = ConfirmReceiveEvent(0, "", 0)
        EventBus.getDefault().post(confirmReceiveEvent)
    }

    /**
     * Does nothing, so the row keeps its button and listener.
     */
    fun onConfirmRestOrderFailed() {
    }
}
