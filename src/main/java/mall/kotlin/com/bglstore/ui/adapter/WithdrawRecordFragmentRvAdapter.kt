/*
 * Shows withdrawal records, one row per WithdrawPageList, each with a product name, an amount and
 * a review status. setData swaps in a new list and refreshes the whole list. onBindViewHolder
 * passes the list and index to the holder's bindData, which fills one row.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.WithdrawPageList

import org.jetbrains.anko.textColor

class WithdrawRecordFragmentRvAdapter(val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<WithdrawPageList> = ArrayList()

    /**
     * Kotlin assigns the list by reference, so later changes to the caller's list appear on the
     * next bind.
     */
    fun setData(data: ArrayList<WithdrawPageList>) {
        this.mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WithdrawRecordFragmentRvAdapterHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_withdraw_record, parent, false
            )
        )
    }

    override fun getItemCount() = mData.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as WithdrawRecordFragmentRvAdapterHolder) {
            bindData(mData,position)
        }
    }

    inner class WithdrawRecordFragmentRvAdapterHolder(item: View) : RecyclerView.ViewHolder(item) {
        val productName = item.findViewById(R.id.tv_product_name) as TextView
        val withdrawMoney = item.findViewById(R.id.tv_apply_withdraw_money) as TextView
        val withdrawStatus = item.findViewById(R.id.tv_withdraw_status) as TextView
        fun bindData(data: ArrayList<WithdrawPageList>, position: Int) {
            productName.text=data[position].productDetail.name
            // Multiplying by 1.0 yields a Double, which %.2f formats to two decimal places; for
            // example, 15 is shown as ￥15.00.
            withdrawMoney.text="￥"+String.format("%.2f",1.0*data[position].originalNum)
            // Only a verify value of 1 counts as approved and is shown in green. Any other value
            // shows the not-approved text in red. Both branches set the text and the colour, so a
            // recycled row never keeps the previous row's status.
            if(data[position].verify==1){
                withdrawStatus.text="审核通过"
                withdrawStatus.textColor = Color.GREEN
            }else{
                withdrawStatus.text="审核未通过"
                withdrawStatus.textColor = Color.RED
            }
        }

    }
}
