/*
 * Shows products that are not on sale in a RecyclerView, with one row per entry of mData, and lets
 * the user put a product on sale from its row. A click on a row's button adds that item to
 * pendingItems and asks the presenter to change the product's status. onUpdateDataSuccess and
 * onUpdateDataFailed each take from the front of pendingItems, so replies must come back in the
 * same order the requests were sent. A success removes the matching item from mData and redraws
 * the list.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.StoreSellPageByUserPageList
import mall.kotlin.com.bglstore.presenter.UpdateStoreSellStatusNotOnSaleRvAdapterPresenter

class NotForSaleProductFragmentRvAdapter(val context: FragmentActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData = arrayListOf<StoreSellPageByUserPageList>()
    /**
     * Assigned anew in every onCreateViewHolder call, so clicks from any row go through the most
     * recently created presenter.
     */
    lateinit var  updateStoreSellStatusNotOnSaleRvAdapterPresenter: UpdateStoreSellStatusNotOnSaleRvAdapterPresenter

    /**
     * Queue of items whose status request has been sent but not answered. A double click on one
     * row queues the same item twice.
     */
    private val pendingItems: ArrayList<StoreSellPageByUserPageList> = arrayListOf()

    /**
     * Keeps the caller's list itself as mData and leaves pendingItems as it is.
     */
    fun setData(data: ArrayList<StoreSellPageByUserPageList>) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        updateStoreSellStatusNotOnSaleRvAdapterPresenter =
                UpdateStoreSellStatusNotOnSaleRvAdapterPresenter(this)
        val view = LayoutInflater.from(context).inflate(R.layout.item_on_sale, parent, false)
        return NotForSaleProductFragmentHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NotForSaleProductFragmentHolder).bindData(mData, position)
    }

    inner class NotForSaleProductFragmentHolder(item: View) : RecyclerView.ViewHolder(item) {
        val toOnSale = item.findViewById<View>(R.id.tv_product_not_on_sale) as TextView
        val productName = item.findViewById<View>(R.id.tv_product_management_product_name) as TextView
        val productFunction = item.findViewById<View>(R.id.product_function) as TextView
        val commentsNum = item.findViewById<View>(R.id.comments_number) as TextView
        val goodRatioNum = item.findViewById<View>(R.id.goodratio_number) as TextView
        val totalSell = item.findViewById<View>(R.id.total_sell_number) as TextView
        val ownStoreSellNum = item.findViewById<View>(R.id.personal_sell_number) as TextView
        val totalInStockNum = item.findViewById<View>(R.id.product_in_stock_number) as TextView
        val productInOwnStoreStockNum = item.findViewById<View>(R.id.personal_in_stock_number) as TextView
        val currentPrice = item.findViewById<View>(R.id.current_price) as TextView
        val productPic = item.findViewById<View>(R.id.product_pic) as ImageView
        /**
         * Set on every bind, so the click listener acts on the item the holder currently shows and
         * not the one it was created for.
         */
        var mPosition: Int = 0


        init {
            toOnSale.text = "上架"
            toOnSale.setOnClickListener {
                // Queues the clicked row so onUpdateDataSuccess knows which item to remove once
                // the presenter reports back.
                pendingItems.add(mData[mPosition])
                // Falls back to -1 when no userId is stored, and that value is still sent.
                val userId = context!!.getSharedPreferences("userInfoByPhone", android.content.Context.MODE_PRIVATE).getInt("userId", -1)
                updateStoreSellStatusNotOnSaleRvAdapterPresenter.updateStoreSellProductStatus(userId, userId, mData[mPosition].product.id, 1)
            }
        }

        fun bindData(data: ArrayList<StoreSellPageByUserPageList>, position: Int) {
            mPosition = position
            productName.text = data[position].product.name
            // Loads no picture if listfiles is null or empty; only the first picture is shown.
            Picasso.with(context).load(data[position].product.listfiles?.firstOrNull()?.picture?.url).into(productPic)
            productFunction.text = data[position].product.description
            commentsNum.text = "总评数" + data[position].scoreNum
            // Guards the division below against a product with no scores.
            if (data[position].scoreNum == 0) {
                goodRatioNum.text = "好评率0.00%"
            } else {
                // Converting to Double before scaling avoids integer division. For example, 3 good
                // out of 4 gives 3.0 * 100 / 4 = 75.0, which is shown as "75.00".
                val goodRatio = data[position].scoreGoodNum.toDouble() * 100 / data[position].scoreNum
                val decimalGoodRatio = String.format("%.2f", goodRatio)
                goodRatioNum.text = "好评率" + decimalGoodRatio + "%"
            }
            totalSell.text = "总成交量" + data[position].sellTotal
            ownStoreSellNum.text = "本店" + data[position].sell
            totalInStockNum.text = "库存总量" + data[position].numTotal
            // This store's remaining stock is num minus sell, so num 10 and sell 4 shows 6.
            productInOwnStoreStockNum.text = "本店" + (data[position].num - data[position].sell)
            // Multiplying by 1.0 yields a Double so that %.2f can format it, turning 12 into
            // "12.00".
            val decimalPrice = String.format("%.2f", data[position].currentPrice * 1.0)
            currentPrice.text = "￥$decimalPrice"
        }

    }

    fun onUpdateDataSuccess(data:Int){
        // Removes the item of the oldest request still awaiting a reply, then redraws the whole list.
        if (pendingItems.isNotEmpty()) {
            mData .remove(pendingItems.removeAt(0))
        }
        notifyDataSetChanged()
    }

    /**
     * A failure only discards the oldest pending item. mData stays unchanged and nothing is
     * redrawn.
     */
    fun onUpdateDataFailed(){
        if (pendingItems.isNotEmpty()) {
            pendingItems.removeAt(0)
        }
    }
}
