/*
 * Lists credit levels, one row per CreditPageList showing its level and its maxCollect value as
 * plain text. setData replaces the list and redraws all rows; each holder receives the whole list
 * and picks its own entry.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.CreditPageList

class BorrowDialogRvAdapter (val context: Context?):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData = ArrayList<CreditPageList>()

    fun setData(data: ArrayList<CreditPageList>){
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        return BorrowDialogHolder(LayoutInflater.from(context).inflate(R.layout.item_borrow_credit_list,parent,false))
    }

    override fun getItemCount(): Int {
        // An empty list gives no rows, so bindData is never asked to index an empty list.
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BorrowDialogHolder).bindData(mData)
    }

    inner class BorrowDialogHolder(item:View):RecyclerView.ViewHolder(item){
        val tvStoreGrade:TextView = item.findViewById(R.id.tv_store_grade)
        val tvMaxBorrowNum:TextView = item.findViewById(R.id.tv_max_borrow_num)
        /**
         * Indexes by the holder's own position, which the adapter has already set for this bind,
         * instead of a passed-in index.
         */
        fun bindData(z: ArrayList<CreditPageList>) {
            tvStoreGrade.text = z[position].level.toString()
            tvMaxBorrowNum.text = z[position].maxCollect.toString()


        }

    }
}
