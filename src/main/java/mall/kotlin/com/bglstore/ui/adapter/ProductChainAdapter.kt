/*
 * Lists product chain records, one row per ProductChainList entry. Each row shows the product
 * name, producer location, batch id, batch quantity, block number and a formatted creation time.
 * setData swaps in a new list and refreshes all rows. onBindViewHolder passes the list and the
 * bound index to the holder, which fills six TextViews that are looked up once when the row view
 * is created.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductChainList
import mall.kotlin.com.bglstore.utils.TimeUtils

class ProductChainAdapter(val context: FragmentActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list by reference, so changes the caller makes to it later only appear
     * after another notify call.
     */
    var mData: ArrayList<ProductChainList> = arrayListOf()

    fun setData(data: ArrayList<ProductChainList>) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(context).inflate(R.layout.item_product_chain, parent, false)
        return ProductChainHolder(v)
    }

    override fun getItemCount(): Int {
        return mData.size

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductChainHolder).bindData(mData, position)
    }

    inner class ProductChainHolder(item: View) : RecyclerView.ViewHolder(item) {
        val tvProductName = item.findViewById<TextView>(R.id.tv_product_name)
        val tvProducerName = item.findViewById<TextView>(R.id.tv_product_chain_producer_name)
        val tvProudctChainBatchTimes = item.findViewById<TextView>(R.id.tv_product_chain_batch_times)
        val tvProductChainBatchNum = item.findViewById<TextView>(R.id.tv_product_chain_batch_number)
        val tvProductChainQkh = item.findViewById<TextView>(R.id.tv_product_chain_qkh)
        val tvProductChainBatchTime = item.findViewById<TextView>(R.id.tv_product_chain_batch_time)

        /**
         * Every call rewrites all six fields, so a recycled row never keeps text from its previous
         * entry. The Chinese prefixes are fixed labels placed in front of each value.
         */
        fun bindData(productChains: ArrayList<ProductChainList>, position: Int) {
            tvProductName.text =productChains[position].productName
            tvProducerName.text = "厂家名：" + productChains.get(position).location
            tvProudctChainBatchTimes.text ="上架批次：" + productChains.get(position).batchId
            tvProductChainBatchNum.text = "上架数量：" + productChains.get(position).batchNum.toString()
            tvProductChainQkh.text = "区块号：" + productChains.get(position).blockNum.toString()
            // createTime is converted by TimeUtils.transmitUnixTime, and the resulting string is
            // shown after the listing-time label.
            val time = TimeUtils.transmitUnixTime(productChains[position].createTime)
            tvProductChainBatchTime.text ="上架时间:"+time
        }
    }
}
