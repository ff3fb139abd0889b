/*
 * Lists the cities of an address picker and drives a second list of areas from the city the user
 * taps. The tapped row becomes citySelected and is drawn in the main colour, while the other rows
 * are black. The tap then resets the area adapter held by the hosting activity and fills the
 * shared canSelectArea list with that city's nextLevel entries, filtered or not according to
 * identificationCode. BGLStoreApp.addressSelf tells which activity hosts the list, and context
 * must be that activity, since the listener casts to it.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.NextLevel
import mall.kotlin.com.bglstore.ui.activity.AddStoreLocationActivity
import mall.kotlin.com.bglstore.ui.activity.ApplyJobApplicationActivity
import mall.kotlin.com.bglstore.ui.activity.ApplyJobThirdWayActivity

class CityPositionAddressAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * City entries; each entry's nextLevel holds the areas shown once that city is tapped.
     */
    var mDatas = ArrayList<NextLevel>()
    /**
     * The same list object is cleared and refilled on every tap and is handed to the area adapter
     * each time.
     */
    var canSelectArea:ArrayList<NextLevel> = ArrayList()            //经过筛选的区域数据
    /**
     * Starts at 0, so the first city is highlighted before any tap.
     */
    var citySelected :Int = 0                                       //被选中的市

    fun setData(data: ArrayList<NextLevel>) {
        mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return if(mDatas.size>0)mDatas.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both branches set a colour because rows are recycled: a row that was highlighted must
        // turn black again when it is rebound to another city.
        if (position == citySelected) {
            (holder as Holder).tvAddress.setTextColor(context!!.resources.getColor(R.color.colorMain))
        } else {
            (holder as Holder).tvAddress.setTextColor(context!!.resources.getColor(R.color.colorBlack))
        }
        // The cast in the branch above lets holder be used as a Holder here.
        holder.bindData(mDatas,position)
    }

    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        val tvAddress: TextView = item.findViewById(R.id.tv_address)

        fun bindData(data: ArrayList<NextLevel>,position: Int) {
            tvAddress.text = data[position].area
            // The listener is replaced on every bind and captures the position given at that bind.
            // The full refresh after each tap rebinds all rows, so the captured positions match
            // the current list.
            item.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // 0 means the job application screen, 1 the add-store screen and 2 the resume
                    // screen; any other value only refreshes this list.
                    when(BGLStoreApp.addressSelf){      //在哪个位置使用
                    //求职申请
                        0 ->{
                            (context as ApplyJobApplicationActivity).areaPositionAddressAdapter.areaSelected = 0
                            // The area selection has just been reset to its first row. The tapped
                            // row becomes the selected city, and the old area choices are dropped
                            // before the list is refilled.
                            citySelected = position
                            canSelectArea.clear()
                            // Context was cast to the activity just above, so its
                            // identificationCode and area adapter are read without another cast.
                            when(context.identificationCode){
                                0 ->{
                                    // Copies the city's areas in order; a city with no nextLevel
                                    // entries leaves the area list empty.
                                    for(i in 0 until mDatas[citySelected].nextLevel.size){
                                        canSelectArea.add(mDatas[citySelected].nextLevel[i])
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                                1 ->{
                                    for(i in 0 until mDatas[citySelected].nextLevel.size){
                                        canSelectArea.add(mDatas[citySelected].nextLevel[i])
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                                // Only areas whose isUsed is 0 are offered. Codes 0, 1 and 5
                                // copy every area of the city. Any other code leaves the area list
                                // empty and the area adapter untouched.
                                2 ->{//只保留未被使用的区域
                                    canSelectArea.clear()
                                    for(i in 0 until mDatas[citySelected].nextLevel.size){
                                        // For example, areas whose isUsed values are 0, 1, 0, 0
                                        // give three entries here, while codes 0, 1 and 5 would
                                        // give all four.
                                        if(mDatas[citySelected].nextLevel[i].isUsed == 0){
                                            canSelectArea.add(mDatas[citySelected].nextLevel[i])
                                        }
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                                5 ->{
                                    for(i in 0 until mDatas[citySelected].nextLevel.size){
                                        canSelectArea.add(mDatas[citySelected].nextLevel[i])
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                            }

                        }
                    //新增门店
                        1 ->{
                            (context as AddStoreLocationActivity).areaPositionAddressAdapter.areaSelected = 0
                            citySelected = position
                            canSelectArea.clear()
                            // Only code 100 fills the area list. With any other code the list
                            // stays cleared and the area adapter gets no new data, though its
                            // selection was reset.
                            if(context.identificationCode == 100){
                                for (i in 0 until mDatas[citySelected].nextLevel.size) {
                                    canSelectArea.add(mDatas[citySelected].nextLevel[i])
                                }
                                context.areaPositionAddressAdapter.setData(canSelectArea)
                                context.areaPositionAddressAdapter.notifyDataSetChanged()
                            }
                        }
                    //简历投递
                        2 ->{
                            (context as ApplyJobThirdWayActivity).areaPositionAddressAdapter.areaSelected = 0
                            citySelected = position
                            canSelectArea.clear()
                            // Each code is handled as on the job application screen: codes 0, 1
                            // and 5 copy every area, code 2 keeps only areas with isUsed 0, and
                            // other codes leave the list empty.
                            when(context.identificationCode){
                                0 ->{
                                    for(i in 0 until mDatas[citySelected].nextLevel.size){
                                        canSelectArea.add(mDatas[citySelected].nextLevel[i])
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                                1 ->{
                                    for(i in 0 until mDatas[citySelected].nextLevel.size){
                                        canSelectArea.add(mDatas[citySelected].nextLevel[i])
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                                2 ->{//只保留未被使用的区域
                                    canSelectArea.clear()
                                    for(i in 0 until mDatas[citySelected].nextLevel.size){
                                        if(mDatas[citySelected].nextLevel[i].isUsed == 0){
                                            canSelectArea.add(mDatas[citySelected].nextLevel[i])
                                        }
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                                5 ->{
                                    for(i in 0 until mDatas[citySelected].nextLevel.size){
                                        canSelectArea.add(mDatas[citySelected].nextLevel[i])
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                            }

                        }
                }
                    // Redraws every city row after any tap, so the previously highlighted city
                    // turns black and the new citySelected row takes the main colour.
                    notifyDataSetChanged()
                }
            })
        }
    }
}
