/*
 * Shows UserUpperLevelValue records in a RecyclerView using item_my_next_level rows. Each row
 * gives a user's name, module description, area and phone. setData swaps the list and redraws
 * every row. onBindViewHolder casts the holder to Holder and binds the record at that position.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.UserUpperLevelValue

class XRvNextLevelAdapter(val context: Context?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mDatas:ArrayList<UserUpperLevelValue> = arrayListOf()

    /**
     * Keeps the given list reference rather than copying it, then rebinds all visible rows.
     */
    fun setData(data:ArrayList<UserUpperLevelValue>){
        mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent supplies layout params only; RecyclerView attaches the row itself.
        val item = LayoutInflater.from(context).inflate(R.layout.item_my_next_level, parent, false)
        return Holder(item)
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindData(mDatas, position)
    }

    inner class Holder(val item: View):RecyclerView.ViewHolder(item){
        /**
         * Views are found once per holder and reused whenever it is recycled.
         */
        val nameTv:TextView = item.findViewById(R.id.tv_name)
        val identificationTv:TextView = item.findViewById(R.id.tv_identification)
        val regionTv:TextView = item.findViewById(R.id.tv_region)
        val phoneTv:TextView = item.findViewById(R.id.tv_phone)
        fun bindData(data:ArrayList<UserUpperLevelValue>, position: Int){

            nameTv.text = data[position].username
            // The nested moduleInfo here and userVo below are read directly, so each record needs
            // both populated.
            identificationTv.text = data[position].moduleInfo.moduleDescription
            regionTv.text = data[position].area
            phoneTv.text = data[position].userVo.phone
        }
    }
}
