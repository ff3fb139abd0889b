/*
 * Uses the same row layout and binding steps as the experience trade list, but for
 * SheGouBlockTradePagePageList entries, reading name, create_time and block_num. setData swaps the
 * list and redraws. Each holder finds its four views when built, and bindData fills them for one
 * position, always with the same coin drawable.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.SheGouBlockTradePagePageList
import mall.kotlin.com.bglstore.utils.TimeUtils

class TradeChainForBorrowAdapter(val context: Context?) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData:ArrayList<SheGouBlockTradePagePageList> = ArrayList()

    /**
     * Keeps the given list by reference, not a copy, and refreshes all rows at once.
     */
    fun setData(data:ArrayList<SheGouBlockTradePagePageList>){
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = LayoutInflater.from(context).inflate(R.layout.item_trade_chain,parent,false)
        return TradeChainHolder(item)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tradechainholder = holder as TradeChainHolder
        tradechainholder.bindData(mData,position)
    }

    inner class TradeChainHolder(item : View):RecyclerView.ViewHolder(item){
         /**
          * Looked up once per holder, so rebinding to another position only changes the text and
          * image.
          */
         val customerFinishTrade = item.findViewById<TextView>(R.id.tv_customer_finish_trade)
         val tradeTime = item.findViewById<TextView>(R.id.tv_trade_time)
         val moneyLogo = item.findViewById<ImageView>(R.id.iv_money_logo)
         val tradeBlockNum = item.findViewById<TextView>(R.id.tv_trade_block_num)

        /**
         * Lint is silenced for the concatenated label; for example, a block_num of 7 shows the
         * fixed label, two spaces, then 7.
         */
        @SuppressLint("SetTextI18n")
        fun bindData(mData:ArrayList<SheGouBlockTradePagePageList>,position: Int){
            customerFinishTrade.text = mData[position].name
            // create_time is formatted by TimeUtils.transmitUnixTime before it is shown.
            val tradeTimeString = TimeUtils.transmitUnixTime(mData[position].create_time)
            tradeTime.text = tradeTimeString
            moneyLogo.setImageResource(R.drawable.money_yellow)
            tradeBlockNum.text= "交易区块  "+ mData[position].block_num
        }
    }
}
