/*
 * A RecyclerView adapter that lists borrowable product entries for a store screen, showing each
 * row's name, description, picture, review counts, good-review percentage, sales, stock and
 * prices. setData swaps in the list, and onCreateViewHolder reads the user id and builds the
 * presenter, so both exist before any row can be clicked. Each holder keeps its bound list,
 * position and ids from bindData. A row click copies them into the adapter's select fields, asks
 * the presenter to record a browse, and opens StandardProductDetailActivity with store details
 * read from the hosting NewStandardStoreNotIncludingExperienceActivity.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.squareup.picasso.Picasso

import java.io.Serializable

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.presenter.StoreNotIncludingExperienceActivityRvAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity
import mall.kotlin.com.bglstore.ui.activity.StandardProductDetailActivity

class StoreNotIncludingExperienceActivityRvAdapter (val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    var openStore = false
    var selectPosition = 0
     var mDatas: ArrayList<ProductBorrowPageList> = ArrayList()
    /**
     * Stays -1 until onCreateViewHolder reads it, and stays -1 if the preference holds no userId.
     */
    var userIdByPhone=-1
    /**
     * Default until a row click overwrites it with the clicked row's product id.
     */
    var selectProductId=11
    var selectInstitutionId=2
    /**
     * Returns its argument unchanged.
     */
    fun isOpenStore(openStoreBoolean: Boolean) = when (openStoreBoolean) {
        true -> true
        false -> false
    }

    lateinit var storeInfo: StoreValue
    lateinit var storeNotIncludingExperienceActivityRvAdapterPresenter: StoreNotIncludingExperienceActivityRvAdapterPresenter
    /**
     * Keeps the given list itself rather than a copy and redraws every row.
     */
    fun setData(data: ArrayList<ProductBorrowPageList>) {
        mDatas = data
        notifyDataSetChanged() //刷新
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Re-read each time a holder is created; context!! throws if the adapter was built with a
        // null context.
        userIdByPhone=context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId",-1)
        // A new presenter replaces the previous one for every created holder; all holders then
        // share the latest through the adapter field.
        storeNotIncludingExperienceActivityRvAdapterPresenter= StoreNotIncludingExperienceActivityRvAdapterPresenter(this)
        val view = LayoutInflater.from(context).inflate(R.layout.item_goodproduct_borrow, parent, false)
        return SSGeneralOrderHolder(view);
    }
    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns SSGeneralOrderHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StoreNotIncludingExperienceActivityRvAdapter.SSGeneralOrderHolder).bindData(mDatas, position)
    }

    /**
     * Only writes a log line with an empty tag and changes no adapter state.
     */
    fun onUpProductBrowseSuccess() {
        Log.e("","普通商品添加浏览记录成功")
    }

    fun onUpProductBrowseFailed() {

    }
    inner class SSGeneralOrderHolder(item: View) : RecyclerView.ViewHolder(item) {
        val experienceproductname=item.findViewById<TextView>(R.id.experience_product_name)
        val experienceproductfunction=item.findViewById<TextView>(R.id.experience_product_function)
        val experienceproductpic=item.findViewById<ImageView>(R.id.experience_productpic)
        val experienceproductcommentsnumber=item.findViewById<TextView>(R.id.comments_number)
        val experienceproductgoodrationumber=item.findViewById<TextView>(R.id.goodratio_number)
        val experienceproductapplynumber=item.findViewById<TextView>(R.id.apply_number)
        val experiencetotalnumber=item.findViewById<TextView>(R.id.product_in_stock_number)
        val experiencerestnumber=item.findViewById<TextView>(R.id.experience_rest_number)
        val experienceoriginalprice=item.findViewById<TextView>(R.id.original_price)
        val experiencecurrentprice=item.findViewById<TextView>(R.id.current_price)
        val productstorename=item.findViewById<TextView>(R.id.product_store_name)
        val experienceproductstorelogo=item.findViewById<ImageView>(R.id.product_store_logo)
        val storeproductll=item.findViewById<LinearLayout>(R.id.ll_store_product_borrow)
@SuppressLint("SetTextI18n")

         var listData: ArrayList<ProductBorrowPageList> = ArrayList()
        /**
         * These defaults apply only until bindData runs for this holder.
         */
        var mPosition = 1
        var mProductId=11
        var mInstitutionId=2

        init {
            // The listener is set once per holder but reads mPosition, listData and the ids at
            // click time, so a recycled holder opens whichever row it is currently bound to.
            storeproductll.setOnClickListener {
                selectPosition=mPosition
                selectProductId=mProductId
                selectInstitutionId=mInstitutionId
                // The context cast fails with ClassCastException unless the adapter lives in
                // NewStandardStoreNotIncludingExperienceActivity; storeId comes from that
                // activity.
                storeNotIncludingExperienceActivityRvAdapterPresenter.updateProductBrowse(userIdByPhone,(context as NewStandardStoreNotIncludingExperienceActivity).storeId,listData[selectPosition].product!!.id)
                val nowactivity:NewStandardStoreNotIncludingExperienceActivity=context
                val intent = Intent(context, StandardProductDetailActivity::class.java)
                intent.putExtra("storeName",nowactivity.storeStoreName)
                intent.putExtra("storeId",nowactivity.storeId)
                intent.putExtra("storeOwnerId",nowactivity.storeOwnerId)
                intent.putExtra("storeOwnerPhone",nowactivity.storeOwnerPhone)
                intent.putExtra("fromWhere",1)
                // The whole list and the selected position are sent, so the detail screen gets
                // every row rather than only the tapped one.
                intent.putExtra("productData", listData as Serializable)
                intent.putExtra("mposition", selectPosition)
                intent.putExtra("mProductId",listData[selectPosition].product!!.id)
                intent.putExtra("InstitutionId",listData[selectPosition].product!!.institution!!.id)
                item.context.startActivity(intent)
            }
        }

        /**
         * Every field read assumes product and its institution are non-null, otherwise !! throws
         * during binding.
         */
        fun bindData(  z: ArrayList<ProductBorrowPageList>, position: Int) {
            listData = z
            mPosition = position
            mInstitutionId=z[position].product!!.institution!!.id
            mProductId=z[position].product!!.id
            experienceproductstorelogo.setImageResource(R.drawable.shangpu)
            productstorename.text=z[position].product!!.institution!!.name
            experienceproductname.text=z[position].product!!.name
            experienceproductfunction.text=z[position].product!!.description
            // Loads the first entry of listfiles, so a product with an empty listfiles throws
            // here.
            Picasso.with(context)
                    .load(z[position].product!!.listfiles!![0].picture.url)
                    .into(experienceproductpic)
            experienceproductcommentsnumber.text="总评数"+z[position].scoreNum.toString()
            Log.d("好评数 和 总评数", z[position].scoreGoodNum.toString() + "," + z[position].scoreNum.toString() + "  ")
            // Guards the division below; with no reviews the rate is shown as 0%.
            if (z[position].scoreNum==0){
                experienceproductgoodrationumber.text="好评率0%"
            }else{
                // Integer division truncates: 7 good out of 9 gives 700/9 = 77, shown as 好评率77%.
                val i:Int=(z[position].scoreGoodNum*100)!!/(z[position].scoreNum)

                experienceproductgoodrationumber.text="好评率"+i.toString()+"%"
            }
            experienceproductapplynumber.text="已售出"+z[position].sell.toString()
            experiencetotalnumber.text="库存总量"+z[position].num.toString()
            experiencerestnumber.text="余量"+z[position].numRest.toString()
            // When the prices differ, both are shown and the original is struck through; for
            // example original 12.5 and current 9.9 show ￥12.50元 crossed out beside ￥9.90元.
            if (z[position].currentPrice != z[position].originalPrice) {
                // Multiplying by 1.0 yields a Double, which the %.2f format needs.
                val s = String.format("%.2f", z[position].originalPrice * 1.toDouble())
                experienceoriginalprice.text="￥${s}元"
                var s1 = String.format("%.2f",  z[position].currentPrice* 1.toDouble() )
                experiencecurrentprice.text="￥${s1}元"
                experienceoriginalprice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中间划线
                experienceoriginalprice.paint.isAntiAlias = true //抗锯齿
                experiencecurrentprice.visibility = View.VISIBLE
                experienceoriginalprice.visibility = View.VISIBLE
            } else {
                // Clears the strike flag because a recycled holder may still carry it from a
                // discounted row bound earlier.
                experienceoriginalprice.paint.flags = experienceoriginalprice.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                val s = String.format("%.2f",  z[position].originalPrice * 1.toDouble() )
                experienceoriginalprice.text="￥${s}元"
                // With equal prices only the original price is shown, without a strike.
                experiencecurrentprice.visibility = View.GONE
                experienceoriginalprice.visibility = View.VISIBLE
            }
        }}

}
