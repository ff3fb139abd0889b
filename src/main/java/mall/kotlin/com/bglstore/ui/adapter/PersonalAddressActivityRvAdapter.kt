/*
 * Shows receiving addresses in a RecyclerView, where each row's edit icon opens
 * ModifyAddressActivity for that address. setData replaces the list and redraws. onBindViewHolder
 * gives each holder the list and its position, and bindData caches the row's id, address, name and
 * phone on the holder. The edit listener, registered once per holder in init, copies those cached
 * values into the adapter's select fields and sends them as intent extras. Unlike the picking
 * adapter, no listener is set on the row itself, so only the icon reacts to taps.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ReceivingAddressPageList
import mall.kotlin.com.bglstore.ui.activity.ModifyAddressActivity

class PersonalAddressActivityRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 1, then holds the position of the row whose edit icon was tapped last.
     */
    var selectPosition: Int = 1
    /**
     * setData stores the passed list itself, not a copy, and its size drives getItemCount.
     */
    var mDatas: ArrayList<ReceivingAddressPageList> = arrayListOf()
    var selectAddressId: Int = 0
    var selectAddress = ""
    var selectReceiverName = ""
    var selectReceiverPhone = ""
    var k: ArrayList<ReceivingAddressPageList> = arrayListOf()

    fun setData(data: ArrayList<ReceivingAddressPageList>){
        mDatas = data
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false)
        return PersonalAddressPageHolder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recViewHolder = holder as PersonalAddressPageHolder

        recViewHolder.bindData(mDatas, position)

    }

    /**
     * Inner, so the edit listener can assign the adapter's select fields directly.
     */
    inner class PersonalAddressPageHolder(val item: View) : RecyclerView.ViewHolder(item) {
        var mposition = 0
        var mAddressId = 0
        val receiverName: TextView = item.findViewById(R.id.tv_receiver_name)
        val ivEditAddress: ImageView = item.findViewById(R.id.iv_edit_address)
        val receiverPhone: TextView = item.findViewById(R.id.receiver_phone)
        val detailAddress: TextView = item.findViewById(R.id.tv_detail_address_in_list)
        /**
         * The listener reads mAddress and the other fields declared below this block only when
         * tapped, after construction has run their initializers, so declaring them later does not
         * leave them unset.
         */
        init {
            ivEditAddress.setOnClickListener {
                selectPosition =  mposition
                selectAddressId = mAddressId
                selectAddress = mAddress
                selectReceiverName = mReceiverName
                selectReceiverPhone = mReceiverPhone
                k = m
                val intent = Intent(item.context,ModifyAddressActivity::class.java).apply {
                    // Resolves to Intent's member, so an empty list is stored under "m".
                    putParcelableArrayListExtra("m", arrayListOf())
                    putExtra("mposition", selectPosition)
                    putExtra("mAddressId", selectAddressId)
                    putExtra("mAddress",selectAddress)
                    putExtra("mReceiverName",selectReceiverName)
                    putExtra("mReceiverPhone",selectReceiverPhone)
                }
                // Repeats the target class already given to the constructor, using the same row
                // context.
                intent.setClass(item.context, ModifyAddressActivity::class.java)
                item.context.startActivity(intent)
            }
        }
        var mAddress = ""
        var mReceiverName = ""
        var mReceiverPhone = ""
        var m: ArrayList<ReceivingAddressPageList> = arrayListOf()
        /**
         * Called on every rebind, so the cached fields follow the holder's current row. An
         * out-of-range position throws, but RecyclerView only passes positions below getItemCount.
         */
        fun bindData(addresses: ArrayList<ReceivingAddressPageList>,position: Int){
            m = addresses
            mposition = position
            mAddressId = addresses[position].id
            mAddress = addresses[position].address
            mReceiverName = addresses[position].realName
            mReceiverPhone = addresses[position].phone
            receiverName.text = addresses[position].realName
            receiverPhone.text = addresses[position].phone
            detailAddress.text= addresses[position].address
        }

    }
}

// No-op; Intent's own member function takes precedence over this extension.
private fun Any.putParcelableArrayListExtra(s: String, arrayList: ArrayList<ReceivingAddressPageList>) {}
