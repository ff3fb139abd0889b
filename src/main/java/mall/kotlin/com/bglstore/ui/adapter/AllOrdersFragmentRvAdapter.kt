/*
 * Shows a user's orders in a RecyclerView, one row per item of mDatas, where each item carries an
 * experience, order or rest list and the first non-empty list decides how the row is drawn.
 * onCreateViewHolder reads the user id from shared preferences and builds a presenter. binData
 * then picks a branch by kind and by the exact status string of the first entry, and sets texts,
 * visibility and click listeners. Clicks either start another activity with extras taken from the
 * item, or record selectedPosition and call the presenter. The presenter's results come back
 * through the public success methods, which show a toast and post an EventBus event or, for
 * prepay, read mDatas[selectedPosition] to open the pay screen.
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

import com.github.salomonbrys.kotson.fromJson
import com.github.salomonbrys.kotson.get
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.squareup.picasso.Picasso

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.Event.NeedPayToastEvent
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.event.ConfirmReceiveEvent
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.model.net.response.RestPayValue
import mall.kotlin.com.bglstore.presenter.AllOrdersFragmentRvAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.ApplyToAfterSaleActivity
import mall.kotlin.com.bglstore.ui.activity.LogisticsInfomationActivity
import mall.kotlin.com.bglstore.ui.activity.NewPayOrderActivity
import mall.kotlin.com.bglstore.ui.activity.ProductCommentActivity
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity
import mall.kotlin.com.bglstore.ui.activity.UserPurchaseCommentActivity

import org.greenrobot.eventbus.EventBus

/**
 * Holds the item list and the state that every row shares: the user id, the presenter, the last
 * clicked position and productType. context is nullable in the type, but onCreateViewHolder and
 * the success callbacks force it with !!, so they throw if the adapter was built with null.
 */
class AllOrdersFragmentRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from the key "userId" of the "userInfoByPhone" preferences each time a holder is
     * created. If nothing is stored it stays -1, and that -1 is passed to the presenter calls
     * unchanged.
     */
    var userIdByPhone: Int = -1
    /**
     * Written only by getUserRestMoneySuccess, with the value delivered after onCreateViewHolder
     * asks the presenter for it; it is 0.0 until then.
     */
    var userRestMoney: Double = 0.0
    /**
     * Replaced by a new presenter on every onCreateViewHolder call. The click lambdas read this
     * property when they run, not when they were built, so each click goes to the most recently
     * created presenter. As with any lateinit, reading it before the first holder exists throws.
     */
    lateinit var allOrdersFragmentRvAdapterPresenter: AllOrdersFragmentRvAdapterPresenter
    /**
     * The list that is shown. setData swaps the reference without copying, so later changes the
     * caller makes to that list appear on the next bind.
     */
    var mDatas: ArrayList<NewTradeMaxPageList> = ArrayList()
    /**
     * Index into mDatas of the row whose confirm or pay button was clicked last, -1 before any
     * such click. onAppPrePaySuccess indexes mDatas with it, so a prepay result that arrives while
     * it is -1, or after setData has shrunk the list below it, throws.
     */
    var selectedPosition = -1

    /**
     * type 0, we called it experience
     * type 1, we called it order
     * type 2, we called it restOrder
     */
    var productType: Int = -1

    /**
     * Besides inflating item_all_order, every call re-reads the user id, builds a fresh presenter
     * bound to this adapter and asks it for the user's remaining money. RecyclerView calls this
     * once per holder it creates, so these steps repeat for each new holder rather than once per
     * adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // context!! throws when the adapter holds a null context. MODE_PRIVATE opens the
        // preferences file that belongs to this app.
        userIdByPhone = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        allOrdersFragmentRvAdapterPresenter = AllOrdersFragmentRvAdapterPresenter(this)
        allOrdersFragmentRvAdapterPresenter.getUserRestMoney(userIdByPhone)
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params of the item root are resolved.
        val view = LayoutInflater.from(context).inflate(R.layout.item_all_order, parent, false)
        return AllOrdersFragmentHolder(view)
    }

    /**
     * The row count follows mDatas directly, so it changes as soon as setData assigns a new list.
     */
    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns AllOrdersFragmentHolder. Because
     * binData's parameter shadows the adapter field, its click lambdas keep the list given at bind
     * time; after setData they still read the old list until the row is bound again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AllOrdersFragmentHolder).binData(mDatas, position)
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which is what replaces the click lambdas
     * that still hold the old list.
     */
    fun setData(data: ArrayList<NewTradeMaxPageList>) {
        this.mDatas = data
        notifyDataSetChanged()
    }

    /**
     * Declared inner so that binData can write the adapter's productType and selectedPosition and
     * reach its presenter and context directly. The findViewById lookups below run once per holder
     * and are reused across binds.
     */
    inner class AllOrdersFragmentHolder(val item: View) : RecyclerView.ViewHolder(item) {
        val adapter = this@AllOrdersFragmentRvAdapter // the outer adapter, for the row listener classes
        var mPosition = -1
        /**
         * The whole-row area whose click opens the order detail screen. The views after it are the
         * store header, the product picture and name, the summary line and three action buttons.
         */
        val toOrderDetail: LinearLayout = item.findViewById(R.id.ll_to_order_detail)
        val storeName: TextView = item.findViewById(R.id.store_name_all_order)
        val storePic: ImageView = item.findViewById(R.id.store_pic_all_order)
        val tradeStatus: TextView = item.findViewById(R.id.tv_trade_status_all_order)
        val productPic: ImageView = item.findViewById(R.id.product_pic_all_order)
        val productName: TextView = item.findViewById(R.id.tv_product_name_all_order)
        val orderDetail: TextView = item.findViewById(R.id.tv_show_the_trade_order_detail)
        /**
         * Arrow beside the store name. Order and rest rows show it and wire it to the store page;
         * experience rows hide it.
         */
        val point: ImageView = item.findViewById(R.id.iv_point_to_store)
        /**
         * Main action button. Its label and listener change with the status: view comment, write
         * comment, confirm receipt, waiting for shipment or pay.
         */
        val aboutComments: TextView = item.findViewById(R.id.tv_to_look_comments)
        /**
         * After-sale button. In the statuses binData handles, it ends up visible only for order
         * rows in "待评价" and "已评价"; every other handled case hides it.
         */
        val aboutServices: TextView = item.findViewById(R.id.to_look_after_service)
        /**
         * Logistics button. Where a branch checks customer_pickUp, 0 shows it and wires it to
         * LogisticsInfomationActivity, and 1 hides it.
         */
        val aboutLogistics: TextView = item.findViewById(R.id.to_look_logistics)


        /**
         * Lint's SetTextI18n warning is suppressed because every label here is built by string
         * concatenation. When a holder is recycled, any text, visibility or listener a branch
         * leaves unset is kept from the previous item, so each branch sets its buttons again. A
         * status outside the four handled strings leaves the buttons as the last bound item had
         * them. Example: an item with an empty experienceOrderList and an orderList whose first
         * order is "待付款" takes kind 1. Its button reads "去付款", and a click records the position
         * and asks the presenter to prepay.
         */
        @SuppressLint("SetTextI18n")
        fun binData(mDatas: ArrayList<NewTradeMaxPageList>, position: Int) {
            // The first non-empty list decides the kind, checked in this order: experience, order,
            // rest. productType is a field on the adapter, not on the holder. If an item's three
            // lists are all null or empty, productType becomes -1 and no kind branch runs.
            if (mDatas[position].experienceOrderList != null && mDatas[position].experienceOrderList!!.size > 0) {
                productType = 0
            } else if (mDatas[position].orderList != null && mDatas[position].orderList!!.size > 0) {
                productType = 1
            } else if (mDatas[position].restOrderList != null && mDatas[position].restOrderList!!.size > 0) {
                productType = 2
            } else {
                productType = -1
            }
            // Reset on every bind because the experience "待付款" case hides this button. Without the
            // reset, a recycled holder would keep it hidden for the next item.
            aboutComments.visibility = View.VISIBLE
            when (productType) {
                // Experience kind. It reads experienceOrderList[0] and assumes that its product,
                // product.institution and product.files[0].file are non-null; a null anywhere on
                // those paths throws during binding.
                0 -> {
                    tradeStatus.visibility = View.VISIBLE
                    // Always true here, since kind 0 is chosen only for a non-empty list. "已评价" is
                    // shown as "交易完成" and any other status is shown unchanged.
                    if (mDatas[position].experienceOrderList!!.isNotEmpty()) {
                        if (mDatas[position].experienceOrderList!![0].status == "已评价") {
                            tradeStatus.text = "交易完成"
                        } else {
                            tradeStatus.text = mDatas[position].experienceOrderList!![0].status
                        }
                    }
                    point.visibility = View.GONE
                    // Experience rows use the fixed shangpu drawable as the store picture and the
                    // name of the product's institution as the store name.
                    storePic.setImageResource(R.drawable.shangpu)
                    storeName.text = mDatas[position].experienceOrderList!![0].product!!.institution!!.name
                    // The status string must match exactly, so any other value, including null,
                    // skips all four cases and leaves the buttons as they were.
                    when (mDatas[position].experienceOrderList!![0].status) {
                        "已评价" -> {
                            tradeStatus.text = "交易完成"
                            aboutServices.visibility = View.GONE
                            aboutLogistics.visibility = View.VISIBLE
                            // customer_pickUp 0 wires the logistics button. 1 hides it. Any other
                            // value leaves it visible from the line above, with whatever listener
                            // the holder had before.
                            when (mDatas[position].experienceOrderList!![0].experience!!.customer_pickUp) {
                                0 -> {
                                    aboutLogistics.setOnClickListener {
                                        val intent = Intent(context, LogisticsInfomationActivity::class.java)
                                        intent.putExtra("productType", 0)
                                        // tradeId here is the id of the experience inside
                                        // experienceOrderList[0], and the product id goes under
                                        // the key "MproductId", not the "productId" that the
                                        // comment screen receives.
                                        intent.putExtra("tradeId", mDatas[position].experienceOrderList!![0].experience!!.id)
                                        intent.putExtra("MproductId", mDatas[position].experienceOrderList!![0].product!!.id)
                                        intent.putExtra("productName", mDatas[position].experienceOrderList!![0].product!!.name)
                                        intent.putExtra("productPic", mDatas[position].experienceOrderList!![0].product!!.files!![0].file!!.url)
                                        context?.startActivity(intent)
                                    }
                                }
                                1 -> {
                                    aboutLogistics.visibility = View.GONE
                                }
                            }
                            aboutComments.text = "查看评价"
                            // Reads experienceComment from the item itself, not from
                            // experienceOrderList[0]. It and its score must be non-null when the
                            // button is clicked, or the click throws.
                            aboutComments.setOnClickListener {
                                val intent = Intent(context, UserPurchaseCommentActivity::class.java)
                                intent.putExtra("productType", 0)
                                intent.putExtra("commentScore", mDatas[position].experienceComment!!.score!!)
                                intent.putExtra("commentTime", mDatas[position].experienceComment!!.createTime)
                                intent.putExtra("commentContent", mDatas[position].experienceComment!!.content)
                                context?.startActivity(intent)
                            }
                        }
                        "待评价" -> {
                            aboutServices.visibility = View.GONE
                            // Same pick-up rule as in the "已评价" case, except that this case sets
                            // the logistics button visible itself for pick-up 0 instead of
                            // beforehand.
                            when (mDatas[position].experienceOrderList!![0].experience!!.customer_pickUp) {
                                0 -> {
                                    aboutLogistics.visibility = View.VISIBLE
                                    aboutLogistics.setOnClickListener {
                                        val intent = Intent(context, LogisticsInfomationActivity::class.java)
                                        intent.putExtra("productType", 0)
                                        intent.putExtra("tradeId", mDatas[position].experienceOrderList!![0].experience!!.id)
                                        intent.putExtra("MproductId", mDatas[position].experienceOrderList!![0].product!!.id)
                                        intent.putExtra("productName", mDatas[position].experienceOrderList!![0].product!!.name)
                                        intent.putExtra("productPic", mDatas[position].experienceOrderList!![0].product!!.files!![0].file!!.url)
                                        context?.startActivity(intent)
                                    }
                                }
                                1 -> {
                                    aboutLogistics.visibility = View.GONE
                                }
                            }
                            tradeStatus.text = "待评价"
                            // "去评价" opens ProductCommentActivity with the same trade, product,
                            // name and picture as the logistics intent; here the product id
                            // travels as "productId".
                            aboutComments.text = "去评价"
                            aboutComments.setOnClickListener {
                                val intent = Intent(context, ProductCommentActivity::class.java)
                                intent.putExtra("productType", 0)
                                intent.putExtra("tradeId", mDatas[position].experienceOrderList!![0].experience!!.id)
                                intent.putExtra("productId", mDatas[position].experienceOrderList!![0].product!!.id)
                                intent.putExtra("productName", mDatas[position].experienceOrderList!![0].product!!.name)
                                intent.putExtra("productPic", mDatas[position].experienceOrderList!![0].product!!.files!![0].file!!.url)
                                context?.startActivity(intent)
                            }
                        }
                        "待收货" -> {
                            tradeStatus.text = "待收货"
                            aboutServices.visibility = View.GONE

                            // Pick-up 0 means the goods are delivered, so the receipt button works
                            // only once a mail number exists. Pick-up 1 always offers confirmation
                            // and hides logistics.
                            when (mDatas[position].experienceOrderList!![0].experience!!.customer_pickUp) {
                                0 -> {
                                    // A null or empty mail number labels the button "待发货" and
                                    // clears its click listener.
                                    if (mDatas[position].experienceOrderList!![0].experience!!.mailNumber != null && mDatas[position].experienceOrderList!![0].experience!!.mailNumber != "") {
                                        aboutComments.text = "确认收货"
                                        aboutComments.setOnClickListener {
                                            selectedPosition = position
                                            // Records the row, then confirms through
                                            // ConfirmJifenProduct with the item-level experience
                                            // id. That field is different from the
                                            // experienceOrderList[0].experience id that the
                                            // logistics and comment intents send.
                                            allOrdersFragmentRvAdapterPresenter.ConfirmJifenProduct(userIdByPhone, mDatas[position].experience!!.id, mDatas[position].experienceOrderList!![0].product!!.id)
                                        }
                                    } else {
                                        aboutComments.text = "待发货"
                                        aboutComments.setOnClickListener(null)
                                    }
                                    aboutLogistics.visibility = View.VISIBLE
                                    aboutLogistics.setOnClickListener {
                                        val intent = Intent(context, LogisticsInfomationActivity::class.java)
                                        intent.putExtra("productType", 0)
                                        intent.putExtra("tradeId", mDatas[position].experienceOrderList!![0].experience!!.id)
                                        intent.putExtra("MproductId", mDatas[position].experienceOrderList!![0].product!!.id)
                                        intent.putExtra("productName", mDatas[position].experienceOrderList!![0].product!!.name)
                                        intent.putExtra("productPic", mDatas[position].experienceOrderList!![0].product!!.files!![0].file!!.url)
                                        context?.startActivity(intent)
                                    }
                                }
                                1 -> {
                                    aboutLogistics.visibility = View.GONE
                                    aboutComments.text = "确认收货"
                                    aboutComments.setOnClickListener {
                                        selectedPosition = position
                                        allOrdersFragmentRvAdapterPresenter.ConfirmJifenProduct(userIdByPhone, mDatas[position].experience!!.id, mDatas[position].experienceOrderList!![0].product!!.id)
                                    }
                                }
                            }
                        }
                        "待付款" -> {
                            tradeStatus.text = "待付款"
                            aboutServices.visibility = View.GONE
                            aboutLogistics.visibility = View.GONE
                            aboutComments.text = "去付款"
                            // The button is hidden, so its listener, which only records
                            // selectedPosition, cannot fire from this row. The reset at the top of
                            // binData makes the button visible again on the next bind.
                            aboutComments.visibility = View.GONE
                            aboutComments.setOnClickListener {
                                selectedPosition = position
                            }
                        }
                    }
                    tradeStatus.text = mDatas[position].experienceOrderList!![0].status
                    Picasso.with(context).load(mDatas[position].experienceOrderList!![0].product!!.files!![0].file!!.url)
                            .into(productPic)
                    // Summary for experience rows counts pieces of the first entry and the
                    // experience's totalPoint. Example: quantity 2 and totalPoint 300 give "共2件
                    // 实付300积分  (含运费￥0.00元)".
                    orderDetail.text = "共" + mDatas[position].experienceOrderList!![0].quantity + "件 实付" +
                            mDatas[position].experience!!.totalPoint + "积分  (含运费￥0.00元)"
                    productName.text = mDatas[position].experienceOrderList!![0].product!!.name
                }
                1 -> {
                    // orderListSize is a field of its own, separate from orderList's size. This
                    // check and the summary count use it; the later blocks use orderList!!.size,
                    // which kind 1 guarantees to be above zero.
                    if (mDatas[position].orderListSize > 0) {
                        if (mDatas[position].orderList!![0].order!!.status == "已评价") {
                            tradeStatus.text = "交易完成"
                        } else {
                            tradeStatus.text = mDatas[position].orderList!![0].order!!.status
                        }
                    }
                    // Order rows show the store arrow. The listener reads orderList[0] when
                    // clicked, so the first order's store and store.user must be non-null by then.
                    point.visibility = View.VISIBLE
                    if (mDatas[position].orderList!!.size > 0) {
                        storeName.text = mDatas[position].orderList!![0].order!!.store!!.name

                    }
                    point.setOnClickListener {
                        val intent = Intent(context, NewStandardStoreNotIncludingExperienceActivity::class.java)
                        // The store page gets the owner's phone and id from store.user, plus the
                        // store's id and name.
                        intent.putExtra("storeOwnerPhone", mDatas[position].orderList!![0].order!!.store!!.user!!.phone)
                        intent.putExtra("storeId", mDatas[position].orderList!![0].order!!.store!!.id)
                        intent.putExtra("storeOwnerId", mDatas[position].orderList!![0].order!!.store!!.user!!.id)
                        intent.putExtra("storeName", mDatas[position].orderList!![0].order!!.store!!.name)
                        context?.startActivity(intent)
                    }

                    // Order and rest rows share the fixed drawable a as the store picture.
                    storePic.setImageResource(R.drawable.a)

                    if (mDatas[position].orderList!!.size > 0) {
                        when (mDatas[position].orderList!![0].order!!.status) {
                            "待收货" -> {
                                tradeStatus.text = "待收货"
                                aboutServices.visibility = View.GONE
                                // For order rows, pick-up is read from order.trade, whereas
                                // experience rows read it from experience.
                                when (mDatas[position].orderList!![0].order!!.trade!!.customer_pickUp) {
                                    0 -> {
                                        aboutLogistics.visibility = View.VISIBLE
                                        aboutLogistics.setOnClickListener {
                                            val intent = Intent(context, LogisticsInfomationActivity::class.java)
                                            intent.putExtra("productType", 1)
                                            intent.putExtra("tradeId", mDatas[position].orderList!![0].order!!.trade!!.id)
                                            intent.putExtra("MproductId", mDatas[position].orderList!![0].order!!.product!!.id)
                                            intent.putExtra("productName", mDatas[position].orderList!![0].order!!.product!!.name)
                                            intent.putExtra("productPic", mDatas[position].orderList!![0].order!!.product!!.files!![0].file!!.url)
                                            context?.startActivity(intent)

                                        }
                                        // Same mail-number rule as for experience rows. A null or
                                        // empty number shows "待发货" and removes the listener, so a
                                        // recycled button cannot confirm the wrong trade.
                                        if (mDatas[position].orderList!![0].order!!.mailNumber != null && mDatas[position].orderList!![0].order!!.mailNumber != "") {
                                            aboutComments.text = "确认收货"
                                            aboutComments.setOnClickListener {
                                                selectedPosition = position
                                                // Confirms receipt through confirmRecieveGoods with
                                                // the trade id of the first order, even when
                                                // orderListSize counts several entries.
                                                allOrdersFragmentRvAdapterPresenter.confirmRecieveGoods(userIdByPhone, mDatas[position].orderList!![0].order!!.trade!!.id)
                                            }
                                        } else {
                                            aboutComments.text = "待发货"
                                            aboutComments.setOnClickListener(null)
                                        }
                                    }
                                    1 -> {
                                        aboutLogistics.visibility = View.GONE
                                        aboutComments.text = "确认收货"
                                        aboutComments.setOnClickListener {
                                            selectedPosition = position
                                            allOrdersFragmentRvAdapterPresenter.confirmRecieveGoods(userIdByPhone, mDatas[position].orderList!![0].order!!.trade!!.id)
                                        }
                                    }
                                }
                            }
                            "待评价" -> {
                                // For order rows, "待评价" adds the after-sale button next to comment
                                // and logistics; aboutServices is made visible after the logistics
                                // choice.
                                tradeStatus.text = "待评价"
                                when (mDatas[position].orderList!![0].order!!.trade!!.customer_pickUp) {
                                    0 -> {
                                        aboutLogistics.visibility = View.VISIBLE
                                        aboutLogistics.setOnClickListener {
                                            val intent = Intent(context, LogisticsInfomationActivity::class.java)
                                            intent.putExtra("productType", 1)
                                            intent.putExtra("tradeId", mDatas[position].orderList!![0].order!!.trade!!.id)
                                            intent.putExtra("MproductId", mDatas[position].orderList!![0].order!!.product!!.id)
                                            intent.putExtra("productName", mDatas[position].orderList!![0].order!!.product!!.name)
                                            intent.putExtra("productPic", mDatas[position].orderList!![0].order!!.product!!.files!![0].file!!.url)
                                            context?.startActivity(intent)

                                        }
                                    }
                                    1 -> {
                                        aboutLogistics.visibility = View.GONE
                                    }
                                }
                                aboutServices.visibility = View.VISIBLE
                                aboutServices.setOnClickListener {
                                    // The after-sale screen receives the product, store, trade id
                                    // and order number, plus the picture, name, creation time and
                                    // quantity of the first order.
                                    val intent = Intent(context, ApplyToAfterSaleActivity::class.java)
                                    intent.putExtra("productId", mDatas[position].orderList!![0].order!!.product!!.id)
                                    intent.putExtra("storeId", mDatas[position].orderList!![0].order!!.store!!.id)
                                    intent.putExtra("tradeId", mDatas[position].orderList!![0].order!!.trade!!.id)
                                    intent.putExtra("orderNum", mDatas[position].orderList!![0].order!!.trade!!.orderNumber)
                                    intent.putExtra("productPic", mDatas[position].orderList!![0].order!!.product!!.files!![0].file!!.url)
                                    intent.putExtra("productName", mDatas[position].orderList!![0].order!!.product!!.name)
                                    intent.putExtra("orderCreateTime", mDatas[position].orderList!![0].order!!.createTime)
                                    intent.putExtra("productNum", mDatas[position].orderList!![0].order!!.quantity)
                                    context!!.startActivity(intent)
                                }
                                aboutComments.text = "去评价"
                                aboutComments.setOnClickListener {
                                    val intent = Intent(context, ProductCommentActivity::class.java)
                                    // Unlike the experience version, this comment intent also
                                    // sends storeId.
                                    intent.putExtra("productType", 1)
                                    intent.putExtra("tradeId", mDatas[position].orderList!![0].order!!.trade!!.id)
                                    intent.putExtra("productId", mDatas[position].orderList!![0].order!!.product!!.id)
                                    intent.putExtra("productName", mDatas[position].orderList!![0].order!!.product!!.name)
                                    intent.putExtra("productPic", mDatas[position].orderList!![0].order!!.product!!.files!![0].file!!.url)
                                    intent.putExtra("storeId", mDatas[position].orderList!![0].order!!.store!!.id)
                                    context?.startActivity(intent)
                                }
                            }
                            "待付款" -> {
                                // tradeStatus keeps the text set at the top of the branch. Both
                                // side buttons are hidden and the main one becomes the pay button.
                                aboutServices.visibility = View.GONE
                                aboutLogistics.visibility = View.GONE
                                aboutComments.text = "去付款"
                                aboutComments.setOnClickListener {
                                    // onAppPrePaySuccess reads the clicked item through selectedPosition
                                    selectedPosition = position
                                    allOrdersFragmentRvAdapterPresenter.getAppWxpayPrepay(userIdByPhone, mDatas[position].orderList!![0].order!!.trade!!.id, 0)
                                }
                            }
                            "已评价" -> {
                                // "已评价" shows "交易完成", the after-sale button and the view-comment
                                // button. The comment comes from orderList[0].comment, not from an
                                // item-level field as it does for experience rows.
                                tradeStatus.text = "交易完成"
                                aboutComments.text = "查看评价"
                                aboutServices.visibility = View.VISIBLE

                                when (mDatas[position].orderList!![0].order!!.trade!!.customer_pickUp) {
                                    0 -> {
                                        aboutLogistics.visibility = View.VISIBLE
                                        aboutLogistics.setOnClickListener {
                                            val intent = Intent(context, LogisticsInfomationActivity::class.java)
                                            intent.putExtra("productType", 1)
                                            intent.putExtra("tradeId", mDatas[position].orderList!![0].order!!.trade!!.id)
                                            intent.putExtra("MproductId", mDatas[position].orderList!![0].order!!.product!!.id)
                                            intent.putExtra("productName", mDatas[position].orderList!![0].order!!.product!!.name)
                                            intent.putExtra("productPic", mDatas[position].orderList!![0].order!!.product!!.files!![0].file!!.url)
                                            context?.startActivity(intent)

                                        }
                                    }
                                    1 -> {
                                        aboutLogistics.visibility = View.GONE
                                    }
                                }
                                aboutServices.setOnClickListener {
                                    val intent = Intent(context, ApplyToAfterSaleActivity::class.java)
                                    intent.putExtra("productId", mDatas[position].orderList!![0].order!!.product!!.id)
                                    intent.putExtra("storeId", mDatas[position].orderList!![0].order!!.store!!.id)
                                    intent.putExtra("tradeId", mDatas[position].orderList!![0].order!!.trade!!.id)
                                    intent.putExtra("orderNum", mDatas[position].orderList!![0].order!!.trade!!.orderNumber)
                                    intent.putExtra("productPic", mDatas[position].orderList!![0].order!!.product!!.files!![0].file!!.url)
                                    intent.putExtra("productName", mDatas[position].orderList!![0].order!!.product!!.name)
                                    intent.putExtra("orderCreateTime", mDatas[position].orderList!![0].order!!.createTime)
                                    intent.putExtra("productNum", mDatas[position].orderList!![0].order!!.quantity)
                                    context!!.startActivity(intent)
                                }
                                aboutComments.visibility = View.VISIBLE
                                aboutComments.setOnClickListener {
                                    val intent = Intent(context, UserPurchaseCommentActivity::class.java)
                                    intent.putExtra("productType", 1)
                                    // score!! throws if the first order's comment has no score.
                                    intent.putExtra("commentScore", mDatas[position].orderList!![0].comment!!.score!!)
                                    intent.putExtra("commentTime", mDatas[position].orderList!![0].comment!!.createTime)
                                    intent.putExtra("commentContent", mDatas[position].orderList!![0].comment!!.content)
                                    context?.startActivity(intent)
                                }
                            }
                        }
                    }
                    if (mDatas[position].orderList!!.size > 0) {
                        tradeStatus.text = mDatas[position].orderList!![0].order!!.status
                        Picasso.with(context).load(mDatas[position].orderList!![0].order!!.product!!.files!![0].file!!.url).into(productPic)
                        // Order summary uses orderListSize and the item-level trade total.
                        // "%.2f".format follows the device's default locale for the decimal
                        // separator. Example: orderListSize 3 and totalMoney 59.9 give "共3类
                        // 实付款￥59.90元 (含运费￥0.00元)".
                        orderDetail.text = "共" + mDatas[position].orderListSize +
                                "类 实付款￥" + "%.2f".format(mDatas[position].trade!!.totalMoney * 1.0) +
                                "元 (含运费￥0.00元)"
                        productName.text = mDatas[position].orderList!![0].order!!.product!!.name
                    }
                }
                // Rest kind. restOrderList[0] exists because kind 2 needs a non-empty list, but
                // the restOrder inside it may be null, so each block below checks it. With a null
                // restOrder the row shows only the arrow and the store picture, and clicking the
                // arrow throws.
                2 -> {
                    if (mDatas[position].restOrderList!![0].restOrder != null) {
                        if (mDatas[position].restOrderList!![0].restOrder!!.status == "已评价") {
                            tradeStatus.text = "交易完成"
                        } else {
                            tradeStatus.text = mDatas[position].restOrderList!![0].restOrder!!.status
                        }
                    }

                    point.visibility = View.VISIBLE
                    if (mDatas[position].restOrderList!![0].restOrder != null) {
                        storeName.text = mDatas[position].restOrderList!![0].restOrder!!.store!!.name
                    }
                    point.setOnClickListener {
                        val intent = Intent(context, NewStandardStoreNotIncludingExperienceActivity::class.java)
                        intent.putExtra("storeOwnerPhone", mDatas[position].restOrderList!![0].restOrder!!.store!!.user!!.phone)
                        intent.putExtra("storeId", mDatas[position].restOrderList!![0].restOrder!!.store!!.id)
                        intent.putExtra("storeOwnerId", mDatas[position].restOrderList!![0].restOrder!!.store!!.user!!.id)
                        intent.putExtra("storeName", mDatas[position].restOrderList!![0].restOrder!!.store!!.name)
                        context?.startActivity(intent)
                    }

                    storePic.setImageResource(R.drawable.a)

                    if (mDatas[position].restOrderList!![0].restOrder != null) {
                        when (mDatas[position].restOrderList!![0].restOrder!!.status) {
                            "待收货" -> {
                                tradeStatus.text = "待收货"
                                aboutServices.visibility = View.GONE
                                when (mDatas[position].restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp) {
                                    0 -> {
                                        // For pick-up 0, the mail-number rule decides between a
                                        // live confirm button and "待发货" with no listener.
                                        if (mDatas[position].restOrderList!![0].restOrder!!.mailNumber != null && mDatas[position].restOrderList!![0].restOrder!!.mailNumber != "") {
                                            aboutComments.text = "确认收货"
                                            aboutComments.setOnClickListener {
                                                selectedPosition = position
                                                // Confirmation and logistics for rest rows use the
                                                // item-level restTrade id, while the comment intent
                                                // sends restOrder.restTrade's id.
                                                allOrdersFragmentRvAdapterPresenter.confirmRestOrder(userIdByPhone, mDatas[position].restTrade!!.id)
                                            }
                                        } else {
                                            aboutComments.text = "待发货"
                                            aboutComments.setOnClickListener(null)
                                        }
                                        aboutLogistics.visibility = View.VISIBLE
                                        aboutLogistics.setOnClickListener {
                                            val intent = Intent(context, LogisticsInfomationActivity::class.java)
                                            intent.putExtra("productType", 2)
                                            intent.putExtra("tradeId", mDatas[position].restTrade!!.id)
                                            intent.putExtra("MproductId", mDatas[position].restOrderList!![0].restOrder!!.product!!.id)
                                            intent.putExtra("productName", mDatas[position].restOrderList!![0].restOrder!!.product!!.name)
                                            intent.putExtra("productPic", mDatas[position].restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
                                            context?.startActivity(intent)

                                        }
                                    }
                                    1 -> {
                                        // Pick-up 1 offers confirmation whatever the mail number
                                        // is, and hides logistics.
                                        aboutComments.text = "确认收货"
                                        aboutComments.setOnClickListener {
                                            selectedPosition = position
                                            allOrdersFragmentRvAdapterPresenter.confirmRestOrder(userIdByPhone, mDatas[position].restTrade!!.id)
                                        }
                                        aboutLogistics.visibility = View.GONE
                                    }
                                }
                            }
                            "待评价" -> {
                                tradeStatus.text = "待评价"
                                aboutServices.visibility = View.GONE
                                when (mDatas[position].restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp) {
                                    0 -> {
                                        aboutLogistics.visibility = View.VISIBLE
                                        aboutLogistics.setOnClickListener {
                                            val intent = Intent(context, LogisticsInfomationActivity::class.java)
                                            intent.putExtra("productType", 2)
                                            intent.putExtra("tradeId", mDatas[position].restTrade!!.id)
                                            intent.putExtra("MproductId", mDatas[position].restOrderList!![0].restOrder!!.product!!.id)
                                            intent.putExtra("productName", mDatas[position].restOrderList!![0].restOrder!!.product!!.name)
                                            intent.putExtra("productPic", mDatas[position].restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
                                            context?.startActivity(intent)

                                        }
                                    }
                                    1 -> {
                                        aboutLogistics.visibility = View.GONE
                                    }
                                }
                                aboutComments.text = "去评价"
                                aboutComments.setOnClickListener {
                                    val intent = Intent(context, ProductCommentActivity::class.java)
                                    intent.putExtra("productType", 2)
                                    intent.putExtra("tradeId", mDatas[position].restOrderList!![0].restOrder!!.restTrade!!.id)
                                    intent.putExtra("productId", mDatas[position].restOrderList!![0].restOrder!!.product!!.id)
                                    intent.putExtra("productName", mDatas[position].restOrderList!![0].restOrder!!.product!!.name)
                                    intent.putExtra("productPic", mDatas[position].restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
                                    intent.putExtra("storeId", mDatas[position].restOrderList!![0].restOrder!!.store!!.id)
                                    context?.startActivity(intent)
                                }
                            }
                            "待付款" -> {
                                aboutServices.visibility = View.GONE
                                aboutLogistics.visibility = View.GONE
                                aboutComments.text = "去付款"
                                aboutComments.setOnClickListener {
                                    selectedPosition = position
                                    // Unlike order rows, the pay click passes the amount itself:
                                    // the id and totalMoney of the item-level restTrade.
                                    allOrdersFragmentRvAdapterPresenter.paySuccessByRest(userIdByPhone, mDatas[position].restTrade!!.id, mDatas[position].restTrade!!.totalMoney)
                                }
                            }
                            "已评价" -> {
                                tradeStatus.text = "交易完成"
                                aboutComments.text = "查看评价"
                                // aboutServices is set visible here and hidden again further down,
                                // so rest rows end with no after-sale button and no after-sale
                                // listener.
                                aboutServices.visibility = View.VISIBLE
                                when (mDatas[position].restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp) {
                                    0 -> {
                                        aboutLogistics.visibility = View.VISIBLE
                                        aboutLogistics.setOnClickListener {
                                            val intent = Intent(context, LogisticsInfomationActivity::class.java)
                                            intent.putExtra("productType", 2)
                                            intent.putExtra("tradeId", mDatas[position].restTrade!!.id)
                                            intent.putExtra("MproductId", mDatas[position].restOrderList!![0].restOrder!!.product!!.id)
                                            intent.putExtra("productName", mDatas[position].restOrderList!![0].restOrder!!.product!!.name)
                                            intent.putExtra("productPic", mDatas[position].restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
                                            context?.startActivity(intent)

                                        }
                                    }
                                    1 -> {
                                        aboutLogistics.visibility = View.GONE
                                    }
                                }
                                aboutServices.visibility = View.GONE
                                aboutComments.visibility = View.VISIBLE
                                aboutComments.setOnClickListener {
                                    val intent = Intent(context, UserPurchaseCommentActivity::class.java)
                                    intent.putExtra("productType", 2)
                                    // The comment shown comes from restOrderList[0].comment, and
                                    // its score must be non-null when clicked.
                                    intent.putExtra("commentScore", mDatas[position].restOrderList!![0].comment!!.score!!)
                                    intent.putExtra("commentTime", mDatas[position].restOrderList!![0].comment!!.createTime)
                                    intent.putExtra("commentContent", mDatas[position].restOrderList!![0].comment!!.content)
                                    context?.startActivity(intent)
                                }
                            }
                        }
                    }
                    if (mDatas[position].restOrderList!![0].restOrder != null) {
                        tradeStatus.text = mDatas[position].restOrderList!![0].restOrder!!.status
                        Picasso.with(context).load(mDatas[position].restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
                                .into(productPic)
                        // Rest summary counts the entries of restOrderList. Example: two entries
                        // and a restTrade totalMoney of 120 give "共2类 实付款￥120.00元 (含运费￥0.00元)".
                        orderDetail.text = "共" + mDatas[position].restOrderList!!.size +
                                "类 实付款￥" + "%.2f".format(mDatas[position].restTrade!!.totalMoney * 1.0) +
                                "元 (含运费￥0.00元)"
                        productName.text = mDatas[position].restOrderList!![0].restOrder!!.product!!.name
                    }
                }
            }

            // The detail screen gets the whole item as the "orderDetail" extra. The kind, and with it
            // the screen, is worked out again at click time.
            toOrderDetail.setOnClickListener(OrderDetailClickListenerForAllOrders(this, position, mDatas as ArrayList<Any>))
        }
    }

    /**
     * Called by the presenter after getAppWxpayPrepay succeeds. data must be non-null and parse as
     * a JSON object with a "result" member. Only that member is logged. The whole raw string is
     * forwarded as "jsonStringPay".
     */
    fun onAppPrePaySuccess(data: String?) {
        val gson = Gson()
        // kotson's reified fromJson turns the string into a JsonElement tree; element["result"] on
        // the next line then needs that tree to be a JsonObject.
        val element: JsonElement = gson.fromJson(data!!)
        Log.e("支付信息", element["result"].toString())
        val intent = Intent(context, NewPayOrderActivity::class.java)
        // activity comes from the item-level trade, while the ids and the amount come from
        // orderList[0].order.trade. selectedPosition must therefore point at an order row; the
        // order "待付款" click is the only place that sets it before calling getAppWxpayPrepay.
        intent.putExtra("activity", mDatas[selectedPosition].trade!!.activity)
        intent.putExtra("fromNeedToOrder", 1)
        intent.putExtra("FROM_CODE", 2)
        intent.putExtra("tradeId", mDatas[selectedPosition].orderList!![0].order!!.trade!!.id)
        intent.putExtra("tradeOrderNum", mDatas[selectedPosition].orderList!![0].order!!.trade!!.orderNumber)
        // money is the first order's trade totalMoney, passed in whatever numeric type that field
        // has.
        intent.putExtra("money", mDatas[selectedPosition].orderList!![0].order!!.trade!!.totalMoney)
        intent.putExtra("jsonStringPay", data)
        context?.startActivity(intent)
    }

    fun onAppPrePayFailed() {

    }

    /**
     * Shows a receipt toast and posts a ConfirmReceiveEvent that names this adapter as its source.
     * mDatas is not changed here, so the row changes only when a subscriber reloads the list and
     * calls setData.
     */
    fun onConfirmReceiveExperienceGoodsSuccess() {
        // context!! smart-casts the val context to non-null, so the later context.resources calls
        // need no further check; a null context throws before any toast is built.
        Toasty.custom(context!!, "收货成功~", context.resources.getDrawable(R.drawable.bgllogo),
                context.resources.getColor(R.color.colorMain),
                context.resources.getColor(R.color.colorWhite),
                Toast.LENGTH_SHORT, false, true).show()
        val msg = ConfirmReceiveEvent(0, "AllOrdersFragmentRvAdapter", 0)
        EventBus.getDefault().post(msg)
    }

    fun onConfirmReceiveExperienceGoodsFailed() {

    }

    /**
     * Same toast and same ConfirmReceiveEvent(0, ..., 0) as the experience callback, so a
     * subscriber cannot tell from the event alone which kind of row was confirmed.
     */
    fun onConfirmReceiveGoodsSuccess() {
        Toasty.custom(context!!, "收货成功~", context.resources.getDrawable(R.drawable.bgllogo),
                context.resources.getColor(R.color.colorMain),
                context.resources.getColor(R.color.colorWhite),
                Toast.LENGTH_SHORT, false, true).show()
        val msg = ConfirmReceiveEvent(0, "AllOrdersFragmentRvAdapter", 0)
        EventBus.getDefault().post(msg)
    }

    fun onConfirmReceiveGoodsFailed() {
    }

    /**
     * A rest-order receipt ends the same way, with the same toast and the same event.
     */
    fun onConfirmRestOrderSuccess() {
        Toasty.custom(context!!, "收货成功~", context.resources.getDrawable(R.drawable.bgllogo),
                context.resources.getColor(R.color.colorMain),
                context.resources.getColor(R.color.colorWhite),
                Toast.LENGTH_SHORT, false, true).show()
        val msg = ConfirmReceiveEvent(0, "AllOrdersFragmentRvAdapter", 0)
        EventBus.getDefault().post(msg)
    }

    fun onConfirmRestOrderFailed() {
    }

    /**
     * Shows the purchase toast and posts NeedPayToastEvent with code 2 and this adapter's name.
     * The row is not updated here; as with the receipt events, that is left to subscribers.
     */
    fun payByRestSuccess(data: RestPayValue?) {
        Toasty.custom(context!!, "购买成功~", context.resources.getDrawable(R.drawable.bgllogo),
                context.resources.getColor(R.color.colorMain),
                context.resources.getColor(R.color.colorWhite),
                Toast.LENGTH_SHORT, false, true).show()
        val message = NeedPayToastEvent(2, "AllOrdersFragmentRvAdapter")
        EventBus.getDefault().post(message)
    }

    fun payByRestFailed() {

    }

    /**
     * Overwrites userRestMoney. Each new holder triggers another request, so the value from the
     * last answer to arrive is the one kept.
     */
    fun getUserRestMoneySuccess(data: Double) {
        userRestMoney = data
    }

    fun getUserRestMoneyFailed() {
    }

}
