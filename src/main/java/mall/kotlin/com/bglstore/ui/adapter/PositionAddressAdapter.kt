/*
 * Drives the top column of a cascading region picker: it lists the top-level UserJobArea entries
 * and, when one is tapped, rebuilds the province, city and area adapters held by the hosting
 * activity. BGLStoreApp.addressSelf chooses which activity hosts it. That activity's
 * identificationCode decides whether every child is offered or only those whose isUsed is 0. On a
 * tap, the row index is stored in regionSelected, the child selections are reset to 0, and the
 * three scratch lists are cleared and refilled in the order province, city, area, each level taken
 * from the first entry of the level above. A final notifyDataSetChanged repaints this column so
 * only the tapped row keeps the highlight color.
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
import mall.kotlin.com.bglstore.model.net.response.UserJobArea
import mall.kotlin.com.bglstore.ui.activity.AddStoreLocationActivity
import mall.kotlin.com.bglstore.ui.activity.ApplyJobApplicationActivity
import mall.kotlin.com.bglstore.ui.activity.ApplyJobThirdWayActivity
import org.jetbrains.anko.textColor

/**
 * 使用：选择地区适配器
 */
class PositionAddressAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Top-level entries shown as rows. setData replaces the whole list, and a click feeds the
     * tapped entry's nextLevel into the province column.
     */
    var mDatas = ArrayList<UserJobArea>()
    /**
     * Scratch lists refilled on every click and handed to the hosting activity's province, city
     * and area adapters. They are cleared first, so a click never appends to the previous region's
     * children.
     */
    var canSelectedProvince = ArrayList<NextLevel>()
    var canSelectedCity = ArrayList<NextLevel>()
    var canSelectArea = ArrayList<NextLevel>()
    /**
     * Index of the highlighted row. It starts at 0, so the first row is colored before any tap,
     * and setData does not reset it.
     */
    var regionSelected: Int = 0
    var citySelected: Int = 0

    /**
     * Stores the passed list itself rather than a copy, so later changes the caller makes to that
     * list show up here after the next notify.
     */
    fun setData(data : ArrayList<UserJobArea>){
        this.mDatas = data
        notifyDataSetChanged()
    }

    /**
     * Every row uses the same item_address layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * Colors the row by comparing its position to regionSelected, then binds the text and the
     * click handler. context must be non-null here, since both color branches dereference it with
     * !!.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == regionSelected) {
            (holder as Holder).tvAddress.textColor = context!!.resources.getColor(R.color.colorMain)
        } else {
            (holder as Holder).tvAddress.textColor = context!!.resources.getColor(R.color.colorBlack)
        }
        // Called on every bind, so the click listener is replaced each time and always captures
        // the row's current position.
        holder.bindData(mDatas,position)
    }
    /**
     * Declared inner so the click handler can write regionSelected and the enclosing adapter's
     * three scratch lists.
     */
    inner class Holder(val item : View) : RecyclerView.ViewHolder(item) {
        val tvAddress: TextView = item.findViewById(R.id.tv_address)

        /**
         * Sets the row label from area and installs the handler that rebuilds the lower columns.
         * data[position] relies on position being below getItemCount, which holds for positions
         * RecyclerView binds.
         */
        fun bindData(data : ArrayList<UserJobArea>,position: Int) {
            tvAddress.text = data[position].area

            item.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // addressSelf picks the hosting activity: 0 is ApplyJobApplicationActivity, 1
                    // is AddStoreLocationActivity and 2 is ApplyJobThirdWayActivity. context is
                    // cast to that type, so the cast throws ClassCastException if the adapter sits
                    // in a different activity. Any other value leaves the lists untouched and only
                    // repaints this column.
                    when(BGLStoreApp.addressSelf){
                        0 ->{
                            // The child selections are set to 0 before the lists are rebuilt,
                            // because the code 2 branch reads provinceSelected and citySelected as
                            // indices into the new lists. An index left over from the previous
                            // region could point past their end.
                            regionSelected = position
                            (context as ApplyJobApplicationActivity).provincePositionAddressAdapter.provinceSelected = 0
                            context.cityPositionAddressAdapter.citySelected = 0
                            context.areaPositionAddressAdapter.areaSelected = 0

                            // Clearing all three first means each refill starts from nothing. For
                            // an identificationCode outside 0, 1, 2 and 5 the lists stay empty and
                            // no child adapter's setData is called.
                            canSelectedProvince.clear()
                            canSelectedCity.clear()
                            canSelectArea.clear()

                            // Codes 0, 1 and 5 run identical steps and take every child
                            // unfiltered. Only code 2 filters by isUsed.
                            when(context.identificationCode){
                                0 ->{
                                    // The province list is every child of the tapped region, in
                                    // the order of nextLevel.
                                    for(index in mDatas[regionSelected].nextLevel.indices){
                                        canSelectedProvince.add(mDatas[regionSelected].nextLevel[index])
                                    }
                                    // The scratch list is passed by reference and then the
                                    // province adapter is notified. The same list object is
                                    // cleared and refilled on the next click.
                                    context.provincePositionAddressAdapter.setData(canSelectedProvince)
                                    context.provincePositionAddressAdapter.notifyDataSetChanged()

                                    //获取市
                                    for(index in canSelectedProvince[0].nextLevel.indices){
                                        // The city column defaults to the first province's
                                        // children, which matches provinceSelected having just
                                        // been reset to 0. canSelectedProvince[0] requires the
                                        // region to have at least one province.
                                        canSelectedCity.add(canSelectedProvince[0].nextLevel[index])
                                    }

                                    context.cityPositionAddressAdapter.setData(canSelectedCity)
                                    context.cityPositionAddressAdapter.notifyDataSetChanged()

                                    //获取地区
                                    for(index in canSelectedCity[0].nextLevel.indices){
                                        // The area column likewise shows the first city's
                                        // children. Example: for region R with provinces [P0, P1],
                                        // where P0 has cities [C0, C1] and C0 has areas [A0],
                                        // tapping R gives the columns [P0, P1], [C0, C1] and [A0].
                                        canSelectArea.add(canSelectedCity[0].nextLevel[index])
                                    }

                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                                1 ->{
                                    for(index in mDatas[regionSelected].nextLevel.indices){
                                        canSelectedProvince.add(mDatas[regionSelected].nextLevel[index])
                                    }
                                    context.provincePositionAddressAdapter.setData(canSelectedProvince)
                                    context.provincePositionAddressAdapter.notifyDataSetChanged()

                                    //获取市
                                    for(index in canSelectedProvince[0].nextLevel.indices){
                                        canSelectedCity.add(canSelectedProvince[0].nextLevel[index])
                                    }
                                    context.cityPositionAddressAdapter.setData(canSelectedCity)
                                    context.cityPositionAddressAdapter.notifyDataSetChanged()

                                    //获取地区
                                    for(index in canSelectedCity[0].nextLevel.indices){
                                        canSelectArea.add(canSelectedCity[0].nextLevel[index])
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                                // Code 2 keeps every province but only the cities and areas whose
                                // isUsed is 0.
                                2 ->{
                                    for(index in mDatas[regionSelected].nextLevel.indices){
                                        canSelectedProvince.add(mDatas[regionSelected].nextLevel[index])
                                    }
                                    context.provincePositionAddressAdapter.setData(canSelectedProvince)
                                    context.provincePositionAddressAdapter.notifyDataSetChanged()

                                    //获取市
                                    for(index in canSelectedProvince[context.provincePositionAddressAdapter.provinceSelected].nextLevel.indices){
                                        // provinceSelected was set to 0 above, so this scans the
                                        // first province. Example: cities [C0 with isUsed 1, C1
                                        // with isUsed 0, C2 with isUsed 0] give the city list [C1,
                                        // C2].
                                        if(canSelectedProvince[context.provincePositionAddressAdapter.provinceSelected].nextLevel[index].isUsed == 0)
                                            canSelectedCity.add(canSelectedProvince[context.provincePositionAddressAdapter.provinceSelected].nextLevel[index])
                                    }
                                    context.cityPositionAddressAdapter.setData(canSelectedCity)
                                    context.cityPositionAddressAdapter.notifyDataSetChanged()

                                    //获取地区
                                    if (canSelectedCity.isNotEmpty()) for(index in canSelectedCity[context.cityPositionAddressAdapter.citySelected].nextLevel.indices){
                                        // citySelected is also 0 here, so this reads the first
                                        // city that passed the filter. If every city of the first
                                        // province has isUsed other than 0, the city list is empty
                                        // and so is the area list.
                                        if(canSelectedCity[context.cityPositionAddressAdapter.citySelected].nextLevel[index].isUsed == 0)
                                            canSelectArea.add(canSelectedCity[context.cityPositionAddressAdapter.citySelected].nextLevel[index])
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                                // Same steps as codes 0 and 1: the first province and first city
                                // chain, with no filter.
                                5 ->{
                                    for(index in mDatas[regionSelected].nextLevel.indices){
                                        canSelectedProvince.add(mDatas[regionSelected].nextLevel[index])
                                    }
                                    context.provincePositionAddressAdapter.setData(canSelectedProvince)
                                    context.provincePositionAddressAdapter.notifyDataSetChanged()

                                    //获取市
                                    for(index in canSelectedProvince[0].nextLevel.indices){
                                        canSelectedCity.add(canSelectedProvince[0].nextLevel[index])
                                    }
                                    context.cityPositionAddressAdapter.setData(canSelectedCity)
                                    context.cityPositionAddressAdapter.notifyDataSetChanged()

                                    //获取地区
                                    for(index in canSelectedCity[0].nextLevel.indices){
                                        canSelectArea.add(canSelectedCity[0].nextLevel[index])
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                        1 ->{
                            // In AddStoreLocationActivity only identificationCode 100 rebuilds the
                            // lists, using the same unfiltered first-child chain as code 0. Any
                            // other code leaves all three scratch lists empty.
                            regionSelected = position
                            (context as AddStoreLocationActivity).provincePositionAddressAdapter.provinceSelected = 0
                            context.cityPositionAddressAdapter.citySelected = 0
                            context.areaPositionAddressAdapter.areaSelected = 0

                            canSelectedProvince.clear()
                            canSelectedCity.clear()
                            canSelectArea.clear()
                            if(context.identificationCode == 100){
                                for(index in mDatas[regionSelected].nextLevel.indices){
                                    canSelectedProvince.add(mDatas[regionSelected].nextLevel[index])
                                }
                                context.provincePositionAddressAdapter.setData(canSelectedProvince)
                                context.provincePositionAddressAdapter.notifyDataSetChanged()

                                //获取市
                                for(index in canSelectedProvince[0].nextLevel.indices){
                                    canSelectedCity.add(canSelectedProvince[0].nextLevel[index])
                                }
                                context.cityPositionAddressAdapter.setData(canSelectedCity)
                                context.cityPositionAddressAdapter.notifyDataSetChanged()

                                //获取地区
                                for(index in canSelectedCity[0].nextLevel.indices){
                                    canSelectArea.add(canSelectedCity[0].nextLevel[index])
                                }
                                context.areaPositionAddressAdapter.setData(canSelectArea)
                                context.areaPositionAddressAdapter.notifyDataSetChanged()

                            }
                        }
                        2 ->{
                            // The third-way activity repeats the addressSelf 0 branches code for
                            // code: 0, 1 and 5 are unfiltered, and 2 is filtered by isUsed.
                            regionSelected = position
                            (context as ApplyJobThirdWayActivity).provincePositionAddressAdapter.provinceSelected = 0
                            context.cityPositionAddressAdapter.citySelected = 0
                            context.areaPositionAddressAdapter.areaSelected = 0

                            canSelectedProvince.clear()
                            canSelectedCity.clear()
                            canSelectArea.clear()

                            // The branch is chosen by this activity's own identificationCode, not
                            // the one read in the addressSelf 0 case.
                            when(context.identificationCode){
                                0 ->{
                                    for(index in mDatas[regionSelected].nextLevel.indices){
                                        canSelectedProvince.add(mDatas[regionSelected].nextLevel[index])
                                    }
                                    context.provincePositionAddressAdapter.setData(canSelectedProvince)
                                    context.provincePositionAddressAdapter.notifyDataSetChanged()

                                    //获取市
                                    for(index in canSelectedProvince[0].nextLevel.indices){
                                        canSelectedCity.add(canSelectedProvince[0].nextLevel[index])
                                    }

                                    context.cityPositionAddressAdapter.setData(canSelectedCity)
                                    context.cityPositionAddressAdapter.notifyDataSetChanged()

                                    //获取地区
                                    for(index in canSelectedCity[0].nextLevel.indices){
                                        canSelectArea.add(canSelectedCity[0].nextLevel[index])
                                    }

                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                                1 ->{
                                    for(index in mDatas[regionSelected].nextLevel.indices){
                                        canSelectedProvince.add(mDatas[regionSelected].nextLevel[index])
                                    }
                                    context.provincePositionAddressAdapter.setData(canSelectedProvince)
                                    context.provincePositionAddressAdapter.notifyDataSetChanged()

                                    //获取市
                                    for(index in canSelectedProvince[0].nextLevel.indices){
                                        canSelectedCity.add(canSelectedProvince[0].nextLevel[index])
                                    }
                                    context.cityPositionAddressAdapter.setData(canSelectedCity)
                                    context.cityPositionAddressAdapter.notifyDataSetChanged()

                                    //获取地区
                                    for(index in canSelectedCity[0].nextLevel.indices){
                                        canSelectArea.add(canSelectedCity[0].nextLevel[index])
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                                2 ->{
                                    for(index in mDatas[regionSelected].nextLevel.indices){
                                        canSelectedProvince.add(mDatas[regionSelected].nextLevel[index])
                                    }
                                    context.provincePositionAddressAdapter.setData(canSelectedProvince)
                                    context.provincePositionAddressAdapter.notifyDataSetChanged()

                                    //获取市
                                    for(index in canSelectedProvince[context.provincePositionAddressAdapter.provinceSelected].nextLevel.indices){
                                        // provinceSelected is 0 here as well, so the filter runs
                                        // over the first province's cities only.
                                        if(canSelectedProvince[context.provincePositionAddressAdapter.provinceSelected].nextLevel[index].isUsed == 0)
                                            canSelectedCity.add(canSelectedProvince[context.provincePositionAddressAdapter.provinceSelected].nextLevel[index])
                                    }
                                    context.cityPositionAddressAdapter.setData(canSelectedCity)
                                    context.cityPositionAddressAdapter.notifyDataSetChanged()

                                    //获取地区
                                    if (canSelectedCity.isNotEmpty()) for(index in canSelectedCity[context.cityPositionAddressAdapter.citySelected].nextLevel.indices){
                                        // If no city passed the filter, canSelectedCity is empty
                                        // and so is the area list.
                                        if(canSelectedCity[context.cityPositionAddressAdapter.citySelected].nextLevel[index].isUsed == 0)
                                            canSelectArea.add(canSelectedCity[context.cityPositionAddressAdapter.citySelected].nextLevel[index])
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                                5 ->{
                                    for(index in mDatas[regionSelected].nextLevel.indices){
                                        canSelectedProvince.add(mDatas[regionSelected].nextLevel[index])
                                    }
                                    context.provincePositionAddressAdapter.setData(canSelectedProvince)
                                    context.provincePositionAddressAdapter.notifyDataSetChanged()

                                    //获取市
                                    for(index in canSelectedProvince[0].nextLevel.indices){
                                        canSelectedCity.add(canSelectedProvince[0].nextLevel[index])
                                    }
                                    context.cityPositionAddressAdapter.setData(canSelectedCity)
                                    context.cityPositionAddressAdapter.notifyDataSetChanged()

                                    //获取地区
                                    for(index in canSelectedCity[0].nextLevel.indices){
                                        canSelectArea.add(canSelectedCity[0].nextLevel[index])
                                    }
                                    context.areaPositionAddressAdapter.setData(canSelectArea)
                                    context.areaPositionAddressAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    // Repaints this column so the row at the new regionSelected takes colorMain
                    // and the previously highlighted row goes back to colorBlack. Example: with
                    // row 0 highlighted, tapping row 3 rebinds both rows, turning row 0 black and
                    // row 3 colorMain.
                    notifyDataSetChanged()
                }
            })
        }
    }
}
