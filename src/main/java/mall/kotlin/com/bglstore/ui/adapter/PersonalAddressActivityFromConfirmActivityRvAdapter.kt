/*
 * Lists receiving addresses in a RecyclerView so the user can pick one and return its position to
 * the calling screen. setData swaps in the whole list and redraws. onBindViewHolder hands each
 * holder the list and its position, and the holder caches that row's id, address, name and phone.
 * Tapping the edit icon copies the cached row into the adapter's select fields and opens
 * ModifyAddressActivity with them as extras. Tapping the row itself records the position, sends it
 * back as result code 2 under "mdata", and closes the hosting activity, which must be a
 * PersonalAddressActivity for that cast to succeed.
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
import mall.kotlin.com.bglstore.ui.activity.PersonalAddressActivity

class PersonalAddressActivityFromConfirmActivityRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Overwritten from a holder's cached position on every icon or row tap, and starts at 0 until
     * the first tap.
     */
    var selectPosition: Int = 0
    /**
     * setData keeps the caller's list instance rather than a copy, and its size is the item count.
     */
    var mDatas: ArrayList<ReceivingAddressPageList> = arrayListOf()
    var selectAddressId: Int = 0
    var selectAddress: String = ""
    var selectReceiverName: String = ""
    var selectReceiverPhone: String = ""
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
     * Inner, so the click handlers can write the adapter's select fields and call its
     * notifyDataSetChanged.
     */
    inner class PersonalAddressPageHolder(val item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Refreshed by bindData whenever the holder is reused, so the listeners registered once in
         * init always read the row currently shown.
         */
        var mposition = 0
        var mAddressId = 0
        var mAddress = ""
        var mReceiverName = ""
        var mReceiverPhone = ""
        var m: ArrayList<ReceivingAddressPageList> = arrayListOf()
        val receiverName: TextView = item.findViewById(R.id.tv_receiver_name)
        val receiverPhone: TextView = item.findViewById(R.id.receiver_phone)
        val receiverDetailAddress: TextView = item.findViewById(R.id.tv_detail_address_in_list)
        val ivEditAddress: ImageView = item.findViewById(R.id.iv_edit_address)
        init {
            ivEditAddress.setOnClickListener {
                selectPosition =  mposition
                selectAddressId = mAddressId
                selectAddress = mAddress
                selectReceiverName = mReceiverName
                selectReceiverPhone = mReceiverPhone
                k = m
                val intent = Intent(item.context,ModifyAddressActivity::class.java).apply {
                    // Resolves to Intent's own member, storing a new empty list under "m".
                    putParcelableArrayListExtra("m", arrayListOf())
                    putExtra("mposition", selectPosition)
                    putExtra("mAddressId", selectAddressId)
                    putExtra("mAddress",selectAddress)
                    putExtra("mReceiverName",selectReceiverName)
                    putExtra("mReceiverPhone",selectReceiverPhone)
                }
                intent.setClass(item.context, ModifyAddressActivity::class.java)
                item.context.startActivity(intent)
            }
            item.setOnClickListener {
                selectPosition = mposition
                // Redraws all rows right before the activity finishes, so the list reflects the
                // new selection.
                notifyDataSetChanged()
                val intent = Intent()
                // Only the index travels back, so the caller must look it up in its own list;
                // tapping the third row sends 2.
                intent.putExtra("mdata",selectPosition)
                (item.context as PersonalAddressActivity).setResult(2, intent)
                (item.context as PersonalAddressActivity).finish()
            }

        }
        /**
         * An out-of-range position throws IndexOutOfBoundsException, but onBindViewHolder only
         * passes positions below getItemCount.
         */
        fun bindData(addresses: ArrayList<ReceivingAddressPageList>,position: Int){
            m = addresses
            mposition = position
            mAddressId = addresses[position].id
            mAddress = addresses[position].address
            mReceiverName = addresses[position].realName
            mReceiverPhone = addresses[position].phone
            receiverName.text = addresses[position].realName
            receiverDetailAddress.text = addresses[position].address
            receiverPhone.text = addresses[position].phone
        }

    }

}
