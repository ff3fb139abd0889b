/*
 * Shows a list of collected stores, each row with a logo, a name and an enter button, and opens
 * the store page when that button is tapped. setData swaps in the list, and onBindViewHolder hands
 * the whole list and a position to the holder, which keeps both so its click handler can read the
 * entry it last showed. A tap passes the store's name, id, owner id and owner phone to the next
 * screen. It then asks the presenter to record a browse for the user id read from shared
 * preferences.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.StoreCollectionDetailList
import mall.kotlin.com.bglstore.presenter.StoreRecordRvAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity

class StoreRecordRvAdapter(val context: Context?) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Written by each click with the tapped holder's position, and the intent is then built from
     * this value.
     */
    var selectedPosition = 0
    /**
     * Set in onCreateViewHolder, so it exists before any holder can be clicked; each new holder
     * replaces it with a fresh presenter.
     */
    lateinit var storeRecordRvAdapterPresenter: StoreRecordRvAdapterPresenter
    var mDatas =java.util.ArrayList<StoreCollectionDetailList>()

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list appear only after
     * another notify call.
     */
    fun setData(data:ArrayList<StoreCollectionDetailList>){
        mDatas = data
        notifyDataSetChanged()
    }

    /**
     * Stays -1 when preferences hold no "userId", and that -1 is then sent with the browse record.
     */
    var userIdByPhone=-1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Re-read on every holder creation; because the field is shared, the latest value is used
        // by all later clicks.
        userIdByPhone =context!!.getSharedPreferences("userInfoByPhone",Context.MODE_PRIVATE).getInt("userId",-1)
        storeRecordRvAdapterPresenter = StoreRecordRvAdapterPresenter(this)
        var mView = View.inflate(context,R.layout.item_store_collection,null)

        return StoreCollectionHolder(mView)
    }

    override fun getItemCount(): Int {
        // Same result as returning the size: an empty list gives 0 rows.
        if (mDatas.size>0){
            return mDatas.size
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var storeCollectHolder = holder as StoreCollectionHolder
        storeCollectHolder.bindData(mDatas,position)
    }

    inner class StoreCollectionHolder(val item:View):RecyclerView.ViewHolder(item){
        val storecollectionstorelogo = item.findViewById<ImageView>(R.id.store_collection_store_logo)
        val storecollectionname = item.findViewById<TextView>(R.id.store_collection_name)
        val storecollectiontoenterstore = item.findViewById<TextView>(R.id.store_collection_to_enter_store)
        /**
         * Refreshed by each bindData, so the click handler set once in init reads the list and
         * position the row currently shows.
         */
        var listData = java.util.ArrayList<StoreCollectionDetailList>()
        var mPosition = 0

        init {
            storecollectiontoenterstore.setOnClickListener {view ->
                selectedPosition = mPosition
                var intent = Intent(item.context, NewStandardStoreNotIncludingExperienceActivity::class.java)
                // The !! calls require storeDetailVo and its user to be present; an entry without
                // them throws here.
                intent.putExtra("storeName",listData[selectedPosition].storeDetailVo!!.name)
                intent.putExtra("storeId",listData[selectedPosition].store)
                intent.putExtra("storeOwnerId",listData[selectedPosition].storeDetailVo!!.user!!.id)
                intent.putExtra("storeOwnerPhone",listData[selectedPosition].storeDetailVo!!.user!!.phone)

                Log.e("店铺信息",listData[selectedPosition].storeDetailVo!!.name)
                item.context.startActivity(intent)
                // The browse is recorded for the same entry that was just opened.
                storeRecordRvAdapterPresenter.addOneStoreBrowse(userIdByPhone,listData[selectedPosition].store)
            }
        }

        fun bindData(z:ArrayList<StoreCollectionDetailList>,position:Int){
            listData =  z
            mPosition = position
            // The logo falls back in order: headUrl if set, else the owner's picture url, else the
            // bundled drawable. For example, a null headUrl with a picture present loads the
            // picture.
            if (z[position].storeDetailVo?.headUrl == null){
                if(z[position].storeDetailVo!!.user?.picture != null) {
                    Picasso.with(context).load(z[position].storeDetailVo!!.user!!.picture!!.url).into(storecollectionstorelogo)
                }else{
                    storecollectionstorelogo.setImageResource(R.drawable.a)
                }
            }else {
                Picasso.with(context).load(z[position].storeDetailVo?.headUrl).into(storecollectionstorelogo)
            }
            storecollectionname.text = z[position].storeDetailVo!!.name
        }
    }
    /**
     * Only writes a log line; the list is left unchanged.
     */
    fun addOneBrowseSuccess(){
        Log.e("","添加口袋店浏览记录成功")
    }

    fun addOneBrowseFailed(){

    }

}
