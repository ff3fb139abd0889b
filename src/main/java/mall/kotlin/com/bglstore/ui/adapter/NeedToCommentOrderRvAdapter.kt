/*
 * Shows a list of orders awaiting comment in a RecyclerView, one row per NewTradeMaxPageList
 * entry. Each row is classified by which of its three order lists is non-empty:
 * experienceOrderList gives productType 0, orderList gives 1 and restOrderList gives 2, checked in
 * that order. bindData fills the row from the first entry of the chosen list and attaches click
 * listeners that start store, order detail, comment or logistics screens with matching extras.
 * Callers supply rows through setData. The holder keeps productType and mPosition per row, and the
 * adapter-wide selectPosition records the row last acted on.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.ui.activity.JifenMallOrderDetailActivity
import mall.kotlin.com.bglstore.ui.activity.LogisticsInfomationActivity
import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity
import mall.kotlin.com.bglstore.ui.activity.ProductCommentActivity
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity

/**
 * The context is used for inflation and Picasso loading, while the click handlers start activities
 * from each row view's own context.
 */
class NeedToCommentOrderRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the list passed to setData by reference; every bind and the logistics click read from
     * it.
     */
    var mData = ArrayList<NewTradeMaxPageList>()
    /**
     * Set to the holder's mPosition when the service or logistics view is clicked, so it names the
     * row last acted on through those views.
     */
    var selectPosition = 0

    /**
     * Swaps in the caller's list and redraws every row; changing the list afterwards without
     * another notify call leaves the shown rows out of step.
     */
    fun setData(data: ArrayList<NewTradeMaxPageList>) {

        mData = data
        notifyDataSetChanged()

    }

    /**
     * There is only one view type, so every row is inflated from the same layout and wrapped in
     * the same holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false gives the item the parent's layout params while
        // leaving attachment to RecyclerView. LayoutInflater.from needs a non-null context here.
        val view = LayoutInflater.from(context).inflate(R.layout.item_order_need_to_comment, parent, false)
        return NeedToPayOrderHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates NeedToPayOrderHolder.
        val needToPayOrderHolder = holder as NeedToPayOrderHolder
        needToPayOrderHolder.bindData(mData, position)
    }

    /**
     * Inner so its click handlers can write the adapter's selectPosition and read mData.
     */
    inner class NeedToPayOrderHolder(val item: View) : RecyclerView.ViewHolder(item) {
        val tradeStatus: TextView
        val point: ImageView
        val storePic: ImageView
        val storeName: TextView
        val productPic: ImageView
        val tradeDetail: TextView
        val productName: TextView
        val aboutService: TextView
        val aboutLogistics: TextView
        val orderDetail: LinearLayout
        val aboutComment: TextView
        /**
         * Position of the row this holder was last bound to; the comment and logistics handlers
         * index the data with it.
         */
        var mPosition: Int = 0
        /**
         * Starts at -1 and is overwritten on each bind when one of the three order lists has
         * entries. If none does, it keeps its previous value; on a new holder that is -1, which
         * matches no branch below.
         */
        var productType = -1

        /**
         * Looks up each child view once per holder, so rebinding a recycled row only changes
         * contents and listeners.
         */
        init {
            tradeStatus = item.findViewById(R.id.tv_trade_status_all_order)
            point = item.findViewById(R.id.iv_point_to_store)
            storePic = item.findViewById(R.id.store_pic_need_to_pay_order)
            storeName = item.findViewById(R.id.store_name_need_to_pay_order)
            productPic = item.findViewById(R.id.product_pic_need_to_pay_order)
            tradeDetail = item.findViewById(R.id.tv_show_the_trade_need_to_pay_order_detail)
            productName = item.findViewById(R.id.tv_product_name_need_to_pay_order)
            aboutService = item.findViewById(R.id.to_look_after_service)
            aboutLogistics = item.findViewById(R.id.to_look_logistics_comment)
            orderDetail = item.findViewById(R.id.ll_order_detail)
            aboutComment = item.findViewById(R.id.tv_to_make_comments)
        }

        /**
         * Views are recycled, so every bind resets visibility and replaces listeners. Each
         * listener captures the data and position given to this call, and a later bind overwrites
         * it.
         */
        fun bindData(data: ArrayList<NewTradeMaxPageList>, position: Int) {
            mPosition = position
            // For each order kind, customer_pickUp on the first entry sets the logistics link: 0
            // shows it, 1 hides it, and any other value leaves the visibility from the previous
            // bind.
            if (data[position].experienceOrderList != null && data[position].experienceOrderList!!.size > 0) {
                productType = 0
                when (data[position].experienceOrderList!![0].experience!!.customer_pickUp) {
                    0 -> aboutLogistics.visibility = View.VISIBLE
                    1 -> aboutLogistics.visibility = View.GONE

                }
            } else if (data[position].orderList != null && data[position].orderList!!.size > 0) {
                // Reached only when the experience list is null or empty, so a row holding both
                // kinds is treated as an experience order.
                productType = 1
                when (data[position].orderList!![0].order!!.trade!!.customer_pickUp) {
                    0 -> aboutLogistics.visibility = View.VISIBLE
                    1 -> aboutLogistics.visibility = View.GONE

                }
            } else if (data[position].restOrderList != null && data[position].restOrderList!!.size > 0) {
                productType = 2
                when (data[position].restOrderList!![0].restOrder!!.restTrade!!.customer_pickUp) {
                    0 -> aboutLogistics.visibility = View.VISIBLE
                    1 -> aboutLogistics.visibility = View.GONE
                }
            }

            // Every branch reads only the first entry of its list for status, picture and name,
            // and needs the chain of !! fields, including a non-empty files list, to be present.
            when (productType) {
                0 -> {
                    tradeStatus.text = data[position].experienceOrderList!![0].status
                    Picasso.with(context).load(data[position].experienceOrderList!![0].product!!.files!![0].file!!.url).into(productPic)
                    // Builds the summary text from the first entry's quantity and the experience's
                    // totalPoint, with a fixed zero shipping note.
                    tradeDetail.text = "共" + data[position].experienceOrderList!![0].quantity + "件 实付" + data[position].experience!!.totalPoint + "积分  (含运费￥0.00元)"
                    productName.text = data[position].experienceOrderList!![0].product!!.name
                    aboutService.visibility = View.GONE

                    storeName.text = data[position].experienceOrderList!![0].product!!.institution!!.name
                    // Experience rows hide the store arrow and show a fixed store image. No store
                    // listener is set in this branch, so one left from an earlier bind stays
                    // attached but cannot be tapped while hidden.
                    point.visibility = View.GONE
                    storePic.setImageResource(R.drawable.shangpu)
                    aboutService.visibility = View.GONE
                }
                1 -> {
                    tradeStatus.text = data[position].orderList!![0].order!!.status
                    Picasso.with(context).load(data[position].orderList!![0].order!!.product!!.files!![0].file!!.url).into(productPic)
                    // Multiplying by 1.0 makes the argument a Double whatever numeric type
                    // totalMoney has, because %.2f rejects integer arguments. For example 12
                    // becomes "12.00" and 9.5 becomes "9.50". The item count here comes from
                    // orderListSize rather than the list's size.
                    tradeDetail.text = "共" + data[position].orderListSize + "类 实付款￥" + String.format("%.2f", data[position].trade!!.totalMoney * 1.0) + "元 (含运费￥0.00元)"
                    productName.text = data[position].orderList!![0].order!!.product!!.name
                    aboutService.visibility = View.VISIBLE

                    storeName.text = data[position].orderList!![0].order!!.store!!.name
                    point.visibility = View.VISIBLE
                    // Tapping the arrow opens the store screen with the owner's phone and id plus
                    // the store id and name, all read from the first order's store.
                    point.setOnClickListener { v ->
                        val intent = Intent(item.context, NewStandardStoreNotIncludingExperienceActivity::class.java)
                        intent.putExtra("storeOwnerPhone", data[position].orderList!![0].order!!.store!!.user!!.phone)
                        intent.putExtra("storeId", data[position].orderList!![0].order!!.store!!.id)
                        intent.putExtra("storeOwnerId", data[position].orderList!![0].order!!.store!!.user!!.id)
                        intent.putExtra("storeName", data[position].orderList!![0].order!!.store!!.name)
                        item.context.startActivity(intent)
                    }

                    storePic.setImageResource(R.drawable.a)
                    aboutService.visibility = View.VISIBLE
                    // productType is read when the view is tapped, not when this listener is set.
                    // Because the branch is chosen from the same field, a tap normally takes the
                    // OrderDetailActivity path that matches this row.
                    aboutService.setOnClickListener { v ->
                        selectPosition = mPosition
                        when (productType) {
                            0 -> {
                                val intent = Intent(item.context, JifenMallOrderDetailActivity::class.java)//jifen
                                intent.putExtra("from", 1)
                                intent.putExtra("selectedPosition", position)
                                // Putting the whole row into the intent requires
                                // NewTradeMaxPageList to be Serializable or Parcelable.
                                intent.putExtra("orderDetail", data[position])
                                item.context.startActivity(intent)
                            }
                            1 -> {
                                val intent = Intent(item.context, OrderDetailActivity::class.java)
                                intent.putExtra("productType", 1)
                                intent.putExtra("selectedPosition", position)
                                intent.putExtra("orderDetail", data[position])
                                item.context.startActivity(intent)
                            }
                            else -> {
                                val intent = Intent(item.context, OrderDetailActivity::class.java)
                                intent.putExtra("productType", 2)
                                intent.putExtra("selectedPosition", position)
                                intent.putExtra("orderDetail", data[position])
                                item.context.startActivity(intent)
                            }
                        }
                    }
                }
                2 -> {
                    tradeStatus.text = data[position].restOrderList!![0].restOrder!!.status
                    Picasso.with(context).load(data[position].restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url).into(productPic)
                    // Rest orders count their categories with restOrderList.size and take the paid
                    // amount from restTrade, formatted to two decimals as in the regular branch.
                    tradeDetail.text = "共" + data[position].restOrderList!!.size + "类 实付款￥" + String.format("%.2f", data[position].restTrade!!.totalMoney * 1.0) + "元 (含运费￥0.00元)"
                    productName.text = data[position].restOrderList!![0].restOrder!!.product!!.name
                    aboutService.visibility = View.VISIBLE

                    storeName.text = data[position].restOrderList!![0].restOrder!!.store!!.name
                    point.visibility = View.VISIBLE
                    storePic.setImageResource(R.drawable.a)

                    // Same store navigation as the regular branch, using the first rest order's
                    // store.
                    point.setOnClickListener { v ->
                        val intent = Intent(item.context, NewStandardStoreNotIncludingExperienceActivity::class.java)
                        intent.putExtra("storeOwnerPhone", data[position].restOrderList!![0].restOrder!!.store!!.user!!.phone)
                        intent.putExtra("storeId", data[position].restOrderList!![0].restOrder!!.store!!.id)
                        intent.putExtra("storeOwnerId", data[position].restOrderList!![0].restOrder!!.store!!.user!!.id)
                        intent.putExtra("storeName", data[position].restOrderList!![0].restOrder!!.store!!.name)
                        item.context.startActivity(intent)
                    }

                    aboutService.visibility = View.GONE
                    // The service view is hidden just above, so this listener only takes effect
                    // once a later bind makes the view visible again.
                    aboutService.setOnClickListener { v ->
                        selectPosition = mPosition
                        when (productType) {
                            0 -> {
                                val intent = Intent(item.context, JifenMallOrderDetailActivity::class.java)//jifen
                                intent.putExtra("from", 1)
                                intent.putExtra("selectedPosition", position)
                                intent.putExtra("orderDetail", data[position])
                                item.context.startActivity(intent)
                            }
                            1 -> {
                                val intent = Intent(item.context, OrderDetailActivity::class.java)
                                intent.putExtra("productType", 1)
                                intent.putExtra("selectedPosition", position)
                                intent.putExtra("orderDetail", data[position])
                                item.context.startActivity(intent)
                            }
                            else -> {
                                val intent = Intent(item.context, OrderDetailActivity::class.java)
                                intent.putExtra("productType", 2)
                                intent.putExtra("selectedPosition", position)
                                intent.putExtra("orderDetail", data[position])
                                item.context.startActivity(intent)
                            }
                        }
                    }
                }
            }

            // Each handler re-derives productType from the captured row before it switches. This
            // keeps the choice tied to that row even if the holder's field changed since binding.
            aboutComment.setOnClickListener { v ->
                if (data[position].experienceOrderList != null && data[position].experienceOrderList!!.size > 0) {
                    productType = 0
                } else if (data[position].orderList != null && data[position].orderList!!.size > 0) {
                    productType = 1
                } else if (data[position].restOrderList != null && data[position].restOrderList!!.size > 0) {
                    productType = 2
                }

                // Only experience orders go straight to the comment screen. Regular and rest
                // orders open the order detail screen, with productType telling it which kind it
                // received.
                when (productType) {
                    0 -> {
                        val intent = Intent(item.context, ProductCommentActivity::class.java)
                        // The trade id comes from the row-level experience object, while the
                        // product id, name and picture come from the first experience entry.
                        intent.putExtra("tradeId", data[mPosition].experience!!.id)
                        intent.putExtra("productId", data[mPosition].experienceOrderList!![0].product!!.id)
                        intent.putExtra("productType", 0)
                        intent.putExtra("productName", data[mPosition].experienceOrderList!![0].product!!.name)
                        intent.putExtra("productPic", data[mPosition].experienceOrderList!![0].product!!.files!![0].file!!.url)
                        item.context.startActivity(intent)
                    }
                    1 -> {
                        val intent = Intent(item.context, OrderDetailActivity::class.java)
                        intent.putExtra("productType", 1)
                        intent.putExtra("selectedPosition", position)
                        intent.putExtra("orderDetail", data[position])
                        item.context.startActivity(intent)
                    }
                    2 -> {
                        val intent = Intent(item.context, OrderDetailActivity::class.java)
                        intent.putExtra("productType", 2)
                        intent.putExtra("selectedPosition", position)
                        intent.putExtra("orderDetail", data[position])
                        item.context.startActivity(intent)
                    }
                }
            }

            // Opens the logistics screen for the row. productType is passed through, so that
            // screen can tell which id fields it receives.
            aboutLogistics.setOnClickListener { v ->
                if (data[position].experienceOrderList != null && data[position].experienceOrderList!!.size > 0) {
                    productType = 0
                } else if (data[position].orderList != null && data[position].orderList!!.size > 0) {
                    productType = 1
                } else if (data[position].restOrderList != null && data[position].restOrderList!!.size > 0) {
                    productType = 2
                }
                // Records the acted-on row on the adapter before leaving the list.
                selectPosition = mPosition

                val intent = Intent(item.context, LogisticsInfomationActivity::class.java)
                intent.putExtra("productType", productType)
                when (productType) {
                    0 -> {
                        // These branches read from mData, the adapter's current list, not from the
                        // list captured by this bind. Both are the same object unless setData has
                        // replaced it since.
                        intent.putExtra("productPic", mData[mPosition].experienceOrderList!![0].product!!.files!![0].file!!.url)
                        intent.putExtra("productName", mData[mPosition].experienceOrderList!![0].product!!.name)
                        intent.putExtra("tradeId", mData[mPosition].experienceOrderList!![0].experience!!.id)
                        intent.putExtra("MproductId", mData[mPosition].experienceOrderList!![0].product!!.id)
                    }
                    1 -> {
                        intent.putExtra("productPic", mData[mPosition].orderList!![0].order!!.product!!.files!![0].file!!.url)
                        intent.putExtra("productName", mData[mPosition].orderList!![0].order!!.product!!.name)
                        // For regular orders the trade id comes from the first order's trade; the
                        // rest branch below reads restOrder's trade rather than restTrade.
                        intent.putExtra("tradeId", mData[mPosition].orderList!![0].order!!.trade!!.id)
                        intent.putExtra("MproductId", mData[mPosition].orderList!![0].order!!.product!!.id)
                    }
                    2 -> {
                        intent.putExtra("productPic", mData[mPosition].restOrderList!![0].restOrder!!.product!!.files!![0].file!!.url)
                        intent.putExtra("productName", mData[mPosition].restOrderList!![0].restOrder!!.product!!.name)
                        intent.putExtra("tradeId", mData[mPosition].restOrderList!![0].restOrder!!.trade!!.id)
                        intent.putExtra("MproductId", mData[mPosition].restOrderList!![0].restOrder!!.product!!.id)
                    }
                }
                item.context.startActivity(intent)
            }

            // The whole order-detail area repeats the service view's routing, so both open the
            // same screen for a given row.
            orderDetail.setOnClickListener { v ->
                if (data[position].experienceOrderList != null && data[position].experienceOrderList!!.size > 0) {
                    productType = 0
                } else if (data[position].orderList != null && data[position].orderList!!.size > 0) {
                    productType = 1
                } else if (data[position].restOrderList != null && data[position].restOrderList!!.size > 0) {
                    productType = 2
                }

                when (productType) {
                    0 -> {
                        // Experience orders open the points-mall detail screen with from set to 1
                        // instead of a productType extra.
                        val intent = Intent(item.context, JifenMallOrderDetailActivity::class.java)//jifen
                        intent.putExtra("from", 1)
                        intent.putExtra("selectedPosition", position)
                        intent.putExtra("orderDetail", data[position])
                        item.context.startActivity(intent)
                    }
                    1 -> {
                        val intent = Intent(item.context, OrderDetailActivity::class.java)
                        intent.putExtra("productType", 1)
                        intent.putExtra("selectedPosition", position)
                        intent.putExtra("orderDetail", data[position])
                        item.context.startActivity(intent)
                    }
                    2 -> {
                        val intent = Intent(item.context, OrderDetailActivity::class.java)
                        intent.putExtra("productType", 2)
                        intent.putExtra("selectedPosition", position)
                        intent.putExtra("orderDetail", data[position])
                        item.context.startActivity(intent)
                    }
                }
            }

        }
    }


}
