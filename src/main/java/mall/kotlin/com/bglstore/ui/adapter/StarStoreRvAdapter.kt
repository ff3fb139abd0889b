/*
 * Shows a list of stores as RecyclerView rows, each with a logo, a name and an enter button. The
 * list comes in through setData and is drawn by StarStoreHolder.bindData. The logged-in user id
 * and the presenter are set up in onCreateViewHolder, so they exist before any row can be clicked.
 * Clicking enter opens the store page with the store's details and asks the presenter to record a
 * browse for that user.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.RewardPageList
import mall.kotlin.com.bglstore.presenter.StarStoreRvAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity

class StarStoreRvAdapter(val context:Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole by setData, and holders keep a reference to this same list.
     */
    var mData : ArrayList<RewardPageList> = arrayListOf()
    var selectedPosition: Int = 0
    /**
     * Stays -1 when the preference has no userId, and that value is still passed to the presenter.
     */
    var userIdByPhone : Int = -1
    /**
     * Assigned again on every onCreateViewHolder call, so clicks use the most recently created
     * presenter.
     */
    lateinit var starStoreRvAdapterPresenter: StarStoreRvAdapterPresenter

    /**
     * Does not notify the view, so the list only redraws after a separate refresh call.
     */
    fun setData(data : ArrayList<RewardPageList>){
        mData = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val userInfoByPhoneNumber = context?.getSharedPreferences("userInfoByPhone",Context.MODE_PRIVATE)
        // The !! throws if the adapter was built with a null context.
        userIdByPhone = userInfoByPhoneNumber!!.getInt("userId",-1)

        starStoreRvAdapterPresenter = StarStoreRvAdapterPresenter(this)

        val view: View = LayoutInflater.from(context).inflate(R.layout.item_store_star_no_detail,parent,	false)
        return StarStoreHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as StarStoreRvAdapter.StarStoreHolder).bindData(mData,position)
    }

    inner class StarStoreHolder(val item:View) :RecyclerView.ViewHolder(item){

        val storecollectionstorelogo: ImageView = item.findViewById(R.id.store_collection_store_logo)//收藏的店铺头像
        val storecollectionname: TextView = item.findViewById(R.id.store_collection_name)
        val storecollectiontoenterstore: TextView = item.findViewById(R.id.store_collection_to_enter_store)
        var mListData : ArrayList<RewardPageList> = arrayListOf()
        var mPosition : Int = 0

        fun bindData(z : ArrayList<RewardPageList>, position: Int ){

            mListData = z

            // With no headUrl the logo falls back to the owner's picture, and that path throws if
            // picture is null.
            if ( z[position].storeDetail.headUrl == null){

                Picasso.with(context).load(z[position].storeDetail.user.picture!!.url)
                        .into(storecollectionstorelogo)
            }else{
                Picasso.with(context).load(z[position].storeDetail?.headUrl.toString())
                        .into(storecollectionstorelogo)
            }



            storecollectionname.text = z[position].storeDetail.name


            // The listener keeps the position from bind time, so a moved row uses that old index
            // until it is bound again.
            storecollectiontoenterstore.setOnClickListener {
                mPosition = position
                Log.e("点击了",position.toString())
                //会跳转到用户个人店铺
                val intent = Intent(item.context, NewStandardStoreNotIncludingExperienceActivity::class.java)

                    intent.putExtra("storeName",z[position].storeDetail.name)
                        intent.putExtra("storeId",z[position].storeDetail.id)
                        intent.putExtra("storeOwnerId",z[position].storeDetail.user!!.id)
                        intent.putExtra("storeOwnerPhone",z[position].storeDetail.user!!.phone)


                item.context.startActivity(intent)
                // Runs after startActivity, using the user id read when the holder was created.
                starStoreRvAdapterPresenter.addOneStoreBrowse(userIdByPhone,z[position!!].storeDetail.id)
            }

        }
    }

    /**
     * Only logs the result.
     */
    fun addOneBrowseSuccess(){
        Log.e("","添加口袋店浏览记录成功")
    }

    fun addOneBrowseFailed(){

    }
}
