/*
 * Lists a store's for-sale products in a RecyclerView and lets the user take one off sale. Each
 * row shows one StoreSellPageByUserPageList entry. Clicking the "not on sale" label queues that
 * entry in pendingItems and asks the presenter to set its status to 0. onUpdateDataSuccess and
 * onUpdateDataFailed each take the head of that queue, so replies are matched to clicks only by
 * first-in, first-out order.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.annotation.SuppressLint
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
import mall.kotlin.com.bglstore.presenter.UpdateStoreSellStatusOnSaleRvAdapterPresenter

class ForSaleProductFragmentRvAdapter(val context: FragmentActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: ArrayList<StoreSellPageByUserPageList> = arrayListOf()
    /**
     * Entries whose status change has been requested but not yet answered. The head always belongs
     * to the oldest outstanding request.
     */
    private val pendingItems: ArrayList<StoreSellPageByUserPageList> = arrayListOf()
    lateinit var updateStoreSellStatusOnSaleRvAdapterPresenter: UpdateStoreSellStatusOnSaleRvAdapterPresenter

    /**
     * Stores the caller's list reference rather than a copy, so removals made in
     * onUpdateDataSuccess also change the caller's list.
     */
    fun setData(data: ArrayList<StoreSellPageByUserPageList>) {
        this.mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each new holder replaces the presenter field, so all rows share whichever presenter was
        // created last.
        usePresenter()
        return ForSaleProductFragmentHolder(LayoutInflater.from(context).inflate(R.layout.item_on_sale, parent, false))
    }

    fun usePresenter() {
        updateStoreSellStatusOnSaleRvAdapterPresenter = UpdateStoreSellStatusOnSaleRvAdapterPresenter(this)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ForSaleProductFragmentHolder).bindData(mData, position)
    }

    fun onUpdateDataSuccess(data: Int) {
        // Removes the item of the oldest request still awaiting a reply, then redraws the whole list.
        if (pendingItems.isNotEmpty()) {
            mData.remove(pendingItems.removeAt(0))
        }
        notifyDataSetChanged()
    }

    /**
     * On failure the entry stays in mData and is only dequeued. The rows are unchanged, so no
     * redraw is issued.
     */
    fun onUpdateDataFailed() {
        if (pendingItems.isNotEmpty()) {
            pendingItems.removeAt(0)
        }

    }

    inner class ForSaleProductFragmentHolder(val item: View) : RecyclerView.ViewHolder(item) {

        /**
         * Set on every bind; the click handler uses it to find the row's entry in mData.
         */
        var mPosition: Int = 0
        val notOnSale: TextView = item.findViewById(R.id.tv_product_not_on_sale)
        val productName: TextView = item.findViewById(R.id.tv_product_management_product_name)
        val productFunction: TextView = item.findViewById(R.id.product_function)
        val commentsNum: TextView = item.findViewById(R.id.comments_number)
        val goodRatioNum: TextView = item.findViewById(R.id.goodratio_number)
        val totalSell: TextView = item.findViewById(R.id.total_sell_number)
        val ownStoreSellNum: TextView = item.findViewById(R.id.personal_sell_number)
        val totalInStockNum: TextView = item.findViewById(R.id.product_in_stock_number)
        val productInOwnStoreStockNum: TextView = item.findViewById(R.id.personal_in_stock_number)
        val currentPrice: TextView = item.findViewById(R.id.current_price)
        val productPic: ImageView = item.findViewById(R.id.product_pic)


        init {
            notOnSale.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Queues the clicked row so onUpdateDataSuccess knows which item to remove
                    // once the presenter reports back.
                    pendingItems.add(mData[mPosition])
                    // Falls back to -1 when no userId is stored. The same id is passed as both of
                    // the first two arguments.
                    val userId = context!!.getSharedPreferences("userInfoByPhone", android.content.Context.MODE_PRIVATE).getInt("userId", -1)
                    updateStoreSellStatusOnSaleRvAdapterPresenter.updateStoreSellProductStatus(userId, userId, mData[mPosition].product.id, 0)
                }
            })
        }

        @SuppressLint("SetTextI18n")
        fun bindData(data: ArrayList<StoreSellPageByUserPageList>, position: Int) {
            // Only the first picture is loaded, so listfiles must be non-null and non-empty.
            mPosition = position
            productName.text = data[position].product.name
            Picasso.with(context).load(data[position].product.listfiles!![0].picture.url).into(productPic)
            productFunction.text = data[position].product.description
            commentsNum.text = "总评数" + data[position].scoreNum
            // Dividing by a zero scoreNum in Double arithmetic would print NaN or Infinity, so
            // that case gets a fixed text.
            if (data[position].scoreNum == 0) {
                goodRatioNum.text = "好评率0.00%"
            } else {
                // Example: scoreGoodNum 3 and scoreNum 4 give 3 * 100.0 / 4 = 75.0, shown as
                // "好评率75.00%".
                goodRatioNum.text = "好评率" + String.format("%.2f", data[position].scoreGoodNum * 100.0 / data[position].scoreNum) + "%"
            }
            totalSell.text = "总成交量" + data[position].sellTotal
            ownStoreSellNum.text = "本店" + data[position].sell
            totalInStockNum.text = "库存总量" + data[position].numTotal
            // Own-store stock is num minus sell; num 10 and sell 4 show "本店6".
            productInOwnStoreStockNum.text = "本店" + (data[position].num - data[position].sell)
            // Multiplying by 1.0 yields a Double for %.2f, so a price of 12 shows as "￥12.00".
            currentPrice.text = "￥" + String.format("%.2f", data[position].currentPrice * 1.0)
        }
    }
}
