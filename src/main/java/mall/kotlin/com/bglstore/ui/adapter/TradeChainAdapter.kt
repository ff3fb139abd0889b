/*
 * Lists experience trades recorded on blocks, one row per entry, showing the experience name, the
 * formatted trade time, a fixed coin icon and the block number. setData replaces the list and
 * redraws every row. onBindViewHolder passes the list and position to the holder, which fills its
 * four views, looked up once in init.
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

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.BlockExperiencePageList
import mall.kotlin.com.bglstore.utils.TimeUtils

class TradeChainAdapter(val context: FragmentActivity?) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<BlockExperiencePageList> = ArrayList()

    /**
     * Holds the caller's list by reference, so changes to it appear only after another notify
     * call.
     */
    fun setData(data: ArrayList<BlockExperiencePageList>) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates against the parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView attaches it itself.
        val item = LayoutInflater.from(context).inflate(R.layout.item_trade_chain, parent, false)
        return TradeChainHolder(item)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tradechainholder = holder as TradeChainHolder
        tradechainholder.bindData(mData, position)
    }

    inner class TradeChainHolder(item: View) : RecyclerView.ViewHolder(item) {
        val customerFinishTrade: TextView
        val tradeTime: TextView
        val moneyLogo: ImageView
        val tradeBlockNum: TextView

        init {
            customerFinishTrade = item.findViewById(R.id.tv_customer_finish_trade)
            tradeTime = item.findViewById(R.id.tv_trade_time)
            moneyLogo = item.findViewById(R.id.iv_money_logo)
            tradeBlockNum = item.findViewById(R.id.tv_trade_block_num)
        }
        /**
         * Lint is silenced because the block text is built by concatenation; for example, block
         * number 12 gives the fixed label, two spaces, then 12.
         */
        @SuppressLint("SetTextI18n")
        fun bindData(mData: ArrayList<BlockExperiencePageList>, position: Int) {
            customerFinishTrade.text = mData[position].experience.name
            // createTime is turned into display text by TimeUtils.transmitUnixTime.
            val tradeTimeString = TimeUtils.transmitUnixTime(mData[position].createTime)
            tradeTime.text = tradeTimeString
            moneyLogo.setImageResource(R.drawable.money_yellow)
            tradeBlockNum.text = "交易区块  " + mData[position].blockNum
        }
    }
}
