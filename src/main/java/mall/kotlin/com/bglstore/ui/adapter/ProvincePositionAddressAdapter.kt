/*
 * Shows a list of provinces (NextLevel entries) in a RecyclerView, highlights the row at
 * provinceSelected, and on a click fills the hosting activity's city and area adapters with the
 * chosen province's children. The global BGLStoreApp.addressSelf decides which activity type the
 * context is cast to, and that activity's identificationCode decides how the city and area lists
 * are built. A click resets the activity's city and area selections to 0, rebuilds canSelectedCity
 * from the province's nextLevel and canSelectArea from the first city's nextLevel, hands both
 * lists to the activity's adapters, and then redraws this list so the highlight moves. The context
 * must be an instance of the activity that matches addressSelf.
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
import org.jetbrains.anko.textColor

/**
 * The context is nullable in the signature, but binding dereferences it with !! and a click casts
 * it to an activity, so rows can only be shown and clicked when a non-null activity is passed
 * here.
 */
class ProvincePositionAddressAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index into mDatas of the highlighted row. It starts at 0, so the first province is
     * highlighted before any click, and setData does not reset it.
     */
    var provinceSelected = 0
    /**
     * setData stores the caller's list object itself rather than a copy, so later changes the
     * caller makes to that list appear here on the next redraw.
     */
    var mDatas = ArrayList<NextLevel>()
    var canSelectedProvince = ArrayList<NextLevel>()
    /**
     * One list instance is used for every click. It is cleared and refilled in place and then
     * passed to the city adapter's setData, so the city adapter receives the same object each
     * time.
     */
    var canSelectedCity = ArrayList<NextLevel>()
    var canSelectArea = ArrayList<NextLevel>()

    /**
     * Redraws every row, but provinceSelected keeps its old value. For example, with
     * provinceSelected 5 and a new list of 3 entries, no row matches, so none is highlighted.
     */
    fun setData(data: ArrayList<NextLevel>) {
        this.mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(LayoutInflater.from(context)
                .inflate(R.layout.item_address, parent, false))
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * The colour is chosen again on each bind. Because a click ends with notifyDataSetChanged,
     * every visible row is rebound, and the previously highlighted row returns to black.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == provinceSelected) {
            (holder as Holder).tvAddress.textColor = context!!.resources.getColor(R.color.colorMain)
        } else {
            (holder as Holder).tvAddress.textColor = context!!.resources.getColor(R.color.colorBlack)
        }
        holder.bindData(mDatas, position)
    }

    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        val tvAddress: TextView = item.findViewById(R.id.tv_address)

        /**
         * The click listener captures the position from bind time. This stays correct only because
         * every click rebinds all rows through notifyDataSetChanged.
         */
        fun bindData(data: ArrayList<NextLevel>, position: Int) {
            tvAddress.text = data[position].area
            // Selecting a province rebuilds the city and area lists of the hosting activity
            item.setOnClickListener {
                // Only the values 0, 1 and 2 are handled. Any other value skips every branch, so
                // only the redraw at the end runs and provinceSelected stays unchanged.
                when (BGLStoreApp.addressSelf) {
                    0 -> {
                        // Set first, because every branch below reads mDatas[provinceSelected] to
                        // find the clicked province.
                        provinceSelected = position
                        (context as ApplyJobApplicationActivity).cityPositionAddressAdapter.citySelected = 0
                        context.areaPositionAddressAdapter.areaSelected = 0

                        // Without these clears, the cities and areas of the previously clicked
                        // province would stay in the lists next to the new ones.
                        canSelectedCity.clear()
                        canSelectArea.clear()

                        // Codes 0, 1 and 5 build the lists the same way, with every city and the
                        // first city's areas. Code 2 keeps only entries whose isUsed is 0. Any
                        // other code leaves both shared lists cleared and never calls setData on
                        // the activity's adapters.
                        when (context.identificationCode) {
                            0 -> {
                                for (i in 0 until mDatas[provinceSelected].nextLevel.size) {
                                    canSelectedCity.add(mDatas[provinceSelected].nextLevel[i])
                                }
                                context.cityPositionAddressAdapter.setData(canSelectedCity)
                                context.cityPositionAddressAdapter.notifyDataSetChanged()

                                // Areas come from the city at index 0, which matches the
                                // citySelected reset above. For example, a province with cities A
                                // and B gives the city list [A, B] and the area list of A's
                                // children.
                                for (i in 0 until canSelectedCity[0].nextLevel.size) {
                                    canSelectArea.add(canSelectedCity[0].nextLevel[i])
                                }
                                context.areaPositionAddressAdapter.setData(canSelectArea)
                                context.areaPositionAddressAdapter.notifyDataSetChanged()
                            }
                            1 -> {
                                for (i in 0 until mDatas[provinceSelected].nextLevel.size) {
                                    canSelectedCity.add(mDatas[provinceSelected].nextLevel[i])
                                }
                                context.cityPositionAddressAdapter.setData(canSelectedCity)
                                context.cityPositionAddressAdapter.notifyDataSetChanged()

                                for (i in 0 until canSelectedCity[0].nextLevel.size) {
                                    canSelectArea.add(canSelectedCity[0].nextLevel[i])
                                }
                                context.areaPositionAddressAdapter.setData(canSelectArea)
                                context.areaPositionAddressAdapter.notifyDataSetChanged()
                            }
                            2 -> {
                                canSelectedCity.clear()
                                for (i in 0 until mDatas[provinceSelected].nextLevel.size) {
                                    // Only cities with isUsed equal to 0 are kept. For example,
                                    // cities with isUsed values [1, 0, 0] give a list of the
                                    // second and third city, and the second city then becomes
                                    // index 0.
                                    if (mDatas[provinceSelected].nextLevel[i].isUsed == 0) {
                                        canSelectedCity.add(mDatas[provinceSelected].nextLevel[i])
                                    }
                                }
                                context.cityPositionAddressAdapter.setData(canSelectedCity)
                                context.cityPositionAddressAdapter.notifyDataSetChanged()

                                canSelectArea.clear()
                                // citySelected was set to 0 at the top of this click, so this
                                // reads the first remaining city. The area list stays empty when
                                // every city of the province has isUsed != 0.
                                for (i in 0 until (canSelectedCity.getOrNull(context.cityPositionAddressAdapter.citySelected)?.nextLevel?.size ?: 0)) {
                                    // Areas are filtered the same way, so only areas of the first
                                    // remaining city with isUsed equal to 0 reach the area
                                    // adapter.
                                    if (canSelectedCity[context.cityPositionAddressAdapter.citySelected].nextLevel[i].isUsed == 0) {
                                        canSelectArea.add(canSelectedCity[0].nextLevel[i])
                                    }
                                }
                                context.areaPositionAddressAdapter.setData(canSelectArea)
                                context.areaPositionAddressAdapter.notifyDataSetChanged()
                            }
                            5 -> {
                                for (i in 0 until mDatas[provinceSelected].nextLevel.size) {
                                    canSelectedCity.add(mDatas[provinceSelected].nextLevel[i])
                                }
                                context.cityPositionAddressAdapter.setData(canSelectedCity)
                                context.cityPositionAddressAdapter.notifyDataSetChanged()

                                for (i in 0 until canSelectedCity[0].nextLevel.size) {
                                    canSelectArea.add(canSelectedCity[0].nextLevel[i])
                                }
                                context.areaPositionAddressAdapter.setData(canSelectArea)
                                context.areaPositionAddressAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                    // For AddStoreLocationActivity, only identificationCode 100 is handled. It
                    // lists every city and the first city's areas without any isUsed filtering.
                    1 -> {
                        provinceSelected = position
                        (context as AddStoreLocationActivity).cityPositionAddressAdapter.citySelected = 0
                        context.areaPositionAddressAdapter.areaSelected = 0

                        canSelectedCity.clear()
                        canSelectArea.clear()

                        when (context.identificationCode) {
                            100 -> {
                                for (i in 0 until mDatas[provinceSelected].nextLevel.size) {
                                    canSelectedCity.add(mDatas[provinceSelected].nextLevel[i])
                                }
                                context.cityPositionAddressAdapter.setData(canSelectedCity)
                                context.cityPositionAddressAdapter.notifyDataSetChanged()

                                for (i in 0 until canSelectedCity[0].nextLevel.size) {
                                    canSelectArea.add(canSelectedCity[0].nextLevel[i])
                                }
                                context.areaPositionAddressAdapter.setData(canSelectArea)
                                context.areaPositionAddressAdapter.notifyDataSetChanged()
                            }

                        }
                    }
                    // Same steps as the addressSelf 0 branch, with ApplyJobThirdWayActivity as the
                    // host and the same identificationCode cases 0, 1, 2 and 5.
                    2 -> {
                        provinceSelected = position
                        (context as ApplyJobThirdWayActivity).cityPositionAddressAdapter.citySelected = 0
                        context.areaPositionAddressAdapter.areaSelected = 0

                        canSelectedCity.clear()
                        canSelectArea.clear()

                        when (context.identificationCode) {
                            0 -> {
                                for (i in 0 until mDatas[provinceSelected].nextLevel.size) {
                                    canSelectedCity.add(mDatas[provinceSelected].nextLevel[i])
                                }
                                context.cityPositionAddressAdapter.setData(canSelectedCity)
                                context.cityPositionAddressAdapter.notifyDataSetChanged()

                                for (i in 0 until canSelectedCity[0].nextLevel.size) {
                                    canSelectArea.add(canSelectedCity[0].nextLevel[i])
                                }
                                context.areaPositionAddressAdapter.setData(canSelectArea)
                                context.areaPositionAddressAdapter.notifyDataSetChanged()
                            }
                            1 -> {
                                for (i in 0 until mDatas[provinceSelected].nextLevel.size) {
                                    canSelectedCity.add(mDatas[provinceSelected].nextLevel[i])
                                }
                                context.cityPositionAddressAdapter.setData(canSelectedCity)
                                context.cityPositionAddressAdapter.notifyDataSetChanged()

                                for (i in 0 until canSelectedCity[0].nextLevel.size) {
                                    canSelectArea.add(canSelectedCity[0].nextLevel[i])
                                }
                                context.areaPositionAddressAdapter.setData(canSelectArea)
                                context.areaPositionAddressAdapter.notifyDataSetChanged()
                            }
                            2 -> {
                                canSelectedCity.clear()
                                for (i in 0 until mDatas[provinceSelected].nextLevel.size) {
                                    if (mDatas[provinceSelected].nextLevel[i].isUsed == 0) {
                                        canSelectedCity.add(mDatas[provinceSelected].nextLevel[i])
                                    }
                                }
                                context.cityPositionAddressAdapter.setData(canSelectedCity)
                                context.cityPositionAddressAdapter.notifyDataSetChanged()

                                canSelectArea.clear()
                                // getOrNull returns null when no city passed the isUsed filter, so
                                // the loop runs zero times and the area adapter receives an empty
                                // list.
                                for (i in 0 until (canSelectedCity.getOrNull(context.cityPositionAddressAdapter.citySelected)?.nextLevel?.size ?: 0)) {
                                    if (canSelectedCity[context.cityPositionAddressAdapter.citySelected].nextLevel[i].isUsed == 0) {
                                        canSelectArea.add(canSelectedCity[0].nextLevel[i])
                                    }
                                }
                                context.areaPositionAddressAdapter.setData(canSelectArea)
                                context.areaPositionAddressAdapter.notifyDataSetChanged()
                            }
                            5 -> {
                                for (i in 0 until mDatas[provinceSelected].nextLevel.size) {
                                    canSelectedCity.add(mDatas[provinceSelected].nextLevel[i])
                                }
                                context.cityPositionAddressAdapter.setData(canSelectedCity)
                                context.cityPositionAddressAdapter.notifyDataSetChanged()

                                for (i in 0 until canSelectedCity[0].nextLevel.size) {
                                    canSelectArea.add(canSelectedCity[0].nextLevel[i])
                                }
                                context.areaPositionAddressAdapter.setData(canSelectArea)
                                context.areaPositionAddressAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
                // Runs after every branch, including unmatched ones. It rebinds all rows so the
                // colour in onBindViewHolder follows the new provinceSelected and each listener
                // captures its current position.
                notifyDataSetChanged()
            }
        }
    }
}
