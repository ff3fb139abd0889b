/*
 * Shows a withdrawal history list, one row per HigherWithdrawHistoryPageList entry with its amount
 * and a review-status label. setData replaces the backing list and triggers a full redraw.
 * onCreateViewHolder inflates each row into the inner holder, and onBindViewHolder passes the list
 * and position to that holder's bindData, which formats the amount and maps the verify code to a
 * label.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.HigherWithdrawHistoryPageList

class MyGradeWithdrawFragmentRvAdapter(val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData = ArrayList<HigherWithdrawHistoryPageList>()

    fun setData(data: ArrayList<HigherWithdrawHistoryPageList>) {
        // The list is stored by reference, so the adapter and caller share it and every row is
        // rebound after the swap.
        this.mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_my_grade_withdraw, parent, false)
        return MyIncomePageFragmentRvAdapterHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Safe to cast because this adapter creates only this holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyIncomePageFragmentRvAdapterHolder).bindData(mData, position)
    }

    inner class MyIncomePageFragmentRvAdapterHolder(val item: View) :
        RecyclerView.ViewHolder(item) {
        val applyWithdrawMoney: TextView = item.findViewById(R.id.tv_apply_withdraw)
        val withdrawStatus: TextView = item.findViewById(R.id.tv_withdraw_status)
        fun bindData(data: ArrayList<HigherWithdrawHistoryPageList>, position: Int) {
            // Always shows two decimals, so an original_num of 12.5 becomes 12.50 and 3.456
            // becomes 3.46. No Locale is passed, so the decimal separator follows the device's
            // default locale.
            applyWithdrawMoney.text = java.lang.String.format("%.2f", data[position].original_num)
            // A verify of 0 gets the under-review label and 1 the reviewed label. Any other value
            // clears the text.
            when (data[position].verify) {
                0 -> {
                    withdrawStatus.text = "审核中"
                }
                1 -> {
                    withdrawStatus.text = "已审核"
                }
                else -> withdrawStatus.text = ""
            }
        }

    }
}
