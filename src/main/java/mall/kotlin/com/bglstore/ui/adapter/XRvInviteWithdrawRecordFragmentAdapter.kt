/*
 * Lists withdrawal records in a RecyclerView, one item_invite_withdraw_record row each, showing
 * the amount and review state. setData replaces the list and redraws all rows. onBindViewHolder
 * casts each holder to Holder, whose bindData reads the record at that position.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.JobWithdrawOrderDetailPageList

class XRvInviteWithdrawRecordFragmentAdapter(val context: Context?) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    var mDatas:ArrayList<JobWithdrawOrderDetailPageList> = arrayListOf()
    /**
     * Stores the caller's list reference rather than a copy.
     */
    fun setData(data:ArrayList<JobWithdrawOrderDetailPageList>){
        mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.item_invite_withdraw_record, parent, false))
    }

    override fun getItemCount(): Int  = mDatas.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindData(mDatas, position)
    }

    inner class Holder(val item: View):RecyclerView.ViewHolder(item){
        val applyNum:TextView = item.findViewById(R.id.tv_apply_num)
        val applyStatus:TextView = item.findViewById(R.id.tv_apply_status)

        fun bindData(data:ArrayList<JobWithdrawOrderDetailPageList>, position: Int){
            // The %.2f format needs a floating-point value and rounds it to two decimals. For
            // example, 12.5 becomes ￥12.50.
            applyNum.text = "￥" + String.format("%.2f",data[position].original_num )
            // Only verify equal to 0 shows the pending label. Any other value shows the approved
            // label.
            if (data[position].verify == 0) {
                applyStatus.text = "审核中"
            }else{
                applyStatus.text = "审核通过"
            }
        }
    }
}
