/*
 * Shows a list of borrowable products as cards and, on a tap, records a browse event and opens the
 * product detail screen. Each holder creation reads the saved user id from preferences and asks
 * the presenter whether that user has an open store. The presenter answers through
 * onSuccessIsOpenStore or onFailedIsOpenStore, which set storeInfo and openStore. bindData fills
 * the card from its list entry and installs a click listener that reads openStore and storeInfo
 * only when tapped, so the store handed to the detail screen depends on whether the store reply
 * has arrived by then.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.text.TextPaint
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
import mall.kotlin.com.bglstore.presenter.PersonalStoreFragmentRvAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.PersonalStoreProductDetailActivity

class PersonalStoreFragmentRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced wholesale by setData; every bind reads its entry from here by adapter position.
     */
    var mDatas : ArrayList<ProductBorrowPageList> = ArrayList()
    /**
     * -1 means no id is stored under "userId"; the click handler then skips browse recording.
     */
    var userIdByPhone = -1
    /**
     * These three are written by the click handler from the tapped holder's fields, and keep their
     * defaults of 0, 11 and 2 until the first tap.
     */
    var selectPosition = 0
    var selectProductId = 11
    var selectInstitutionId = 2
    var openStore = false
    /**
     * Assigned only in onSuccessIsOpenStore, just before openStore becomes true, so code guarded
     * by openStore finds it initialized.
     */
    lateinit var storeInfo: StoreValue
    /**
     * Keeps the caller's list reference instead of copying it, then redraws every row.
     */
    fun setData(data: ArrayList<ProductBorrowPageList>) {
        mDatas = data
        notifyDataSetChanged()
    }
    lateinit var personalStoreFragmentRvAdapterPresenter: PersonalStoreFragmentRvAdapterPresenter
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Runs on every holder creation, so a user id saved later is picked up by holders created
        // afterwards.
        val sp:SharedPreferences = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = sp.getInt("userId",-1)
        // A new presenter replaces the previous one on each holder creation, and the same user id
        // is passed as both arguments.
        personalStoreFragmentRvAdapterPresenter = PersonalStoreFragmentRvAdapterPresenter(this)
        personalStoreFragmentRvAdapterPresenter.getIsOpenStoreInfo(userIdByPhone, userIdByPhone)
        return SSGeneralOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_goodproduct_borrow,parent, false))
    }
    override fun getItemCount(): Int {
        return mDatas.size
    }
    /**
     * The cast holds because onCreateViewHolder only ever returns SSGeneralOrderHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SSGeneralOrderHolder).bindData(mDatas, position)
    }
    /**
     * Returns its argument unchanged: true maps to true and false to false.
     */
    fun isOpenStore(openStoreBoolean:Boolean) =
            when(openStoreBoolean){
                true->true
                else ->{
                    false
                }
            }
    inner class SSGeneralOrderHolder(val item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Filled from the bound entry in bindData and copied into the adapter's select fields on a
         * tap.
         */
        var mPosition = 1
        var mProductId = -1
        var mInstitutionId = -1
        val experienceproductname: TextView = item.findViewById(R.id.experience_product_name)
        val experienceproductfunction: TextView = item.findViewById(R.id.experience_product_function)
        val experienceproductpic: ImageView = item.findViewById(R.id.experience_productpic)
        val experienceproductcommentsnumber: TextView = item.findViewById(R.id.comments_number)
        val experienceproductgoodrationumber: TextView = item.findViewById(R.id.goodratio_number)
        val experienceproductapplynumber: TextView = item.findViewById(R.id.apply_number)
        val experiencetotalnumber: TextView = item.findViewById(R.id.product_in_stock_number)
        val experiencerestnumber: TextView = item.findViewById(R.id.experience_rest_number)
        val experienceoriginalprice: TextView = item.findViewById(R.id.original_price)
        val experiencecurrentprice: TextView = item.findViewById(R.id.current_price)
        val productstorename : TextView = item.findViewById(R.id.product_store_name)
        val experienceproductstorelogo : ImageView = item.findViewById(R.id.product_store_logo)
        val storeproductll:LinearLayout = item.findViewById(R.id.ll_store_product_borrow)
        @SuppressLint("SetTextI18n")
        var listData : ArrayList<ProductBorrowPageList> = ArrayList()
        fun bindData(z:  ArrayList<ProductBorrowPageList>, position: Int) {
            // A new listener replaces the old one on each bind; it captures this call's position
            // and list, but reads openStore and storeInfo at tap time.
            storeproductll.setOnClickListener {
                selectPosition = mPosition
                selectProductId = mProductId
                selectInstitutionId = mInstitutionId
                // Browse is recorded only for a known user: with an open store the user's own
                // store id is sent, otherwise the fixed id 13, the same storeId the else branch
                // below puts in the intent.
                if(userIdByPhone != -1){
                    if(openStore){
                        personalStoreFragmentRvAdapterPresenter.updateProductBrowse(userIdByPhone, storeInfo.id , listData[position].product!!.id)
                    }
                    else{
                        personalStoreFragmentRvAdapterPresenter.updateProductBrowse(userIdByPhone, 13 , listData[position].product!!.id)
                    }
                }
                // Both branches open the same activity with the product list, position, product id
                // and institution id; only the open-store branch adds storeInfoInfo and takes the
                // name, id and owner from storeInfo.
                if(isOpenStore(openStore)){
                    val intent = Intent(item.context, PersonalStoreProductDetailActivity::class.java)
                    intent.putExtra("storeName",storeInfo.name)
                    intent.putExtra("storeId",storeInfo.id)
                    intent.putExtra("storeOwnerId",storeInfo.user!!.id)
                    intent.putExtra("storeOwnerPhone",storeInfo.user!!.phone)
                    intent.putExtra("productInfo", listData as Serializable)
                    intent.putExtra("storeInfoInfo", storeInfo as Parcelable)
                    intent.putExtra("mposition", position)
                    intent.putExtra("mProductId", z[position].product!!.id)
                    intent.putExtra("InstitutionId", z[position].product!!.institution!!.id)
                    item.context.startActivity(intent)
                }
                else{
                    // No own store: open the product in the default flagship store
                    val intent = Intent(item.context, PersonalStoreProductDetailActivity::class.java)
                    intent.putExtra("storeName","示例商城旗舰店")
                    intent.putExtra("storeId",13)
                    intent.putExtra("storeOwnerId",2)
                    intent.putExtra("storeOwnerPhone", 5550100000.toString())
                    intent.putExtra("productInfo", listData as Serializable)
                    intent.putExtra("mposition", position)
                    intent.putExtra("mProductId", z[position].product!!.id)
                    intent.putExtra("InstitutionId", z[position].product!!.institution!!.id)
                    item.context.startActivity(intent)
                }

            }
            // Assigned after the listener is installed, but the listener only runs on a tap, by
            // which time listData already holds z.
            listData = z
            mPosition = position
            mInstitutionId = z[position].product!!.institution!!.id
            mProductId = z[position].product!!.id
            experienceproductstorelogo.setImageResource(R.drawable.shangpu)
            productstorename.text = z[position].product!!.institution!!.name
            experienceproductname.text = z[position].product!!.name
            experienceproductfunction.text = z[position].product!!.description
            // Only the first picture in listfiles is shown.
            Picasso.with(context).load(z[position].product!!.listfiles!![0].picture.url).into(experienceproductpic)
            experienceproductcommentsnumber.text = "总评数" + z[position].scoreNum
            Log.d("好评数 和 总评数", z[position].scoreGoodNum.toString() + "," + z[position].scoreNum + "  ")
            // A zero total would make the division below fail, so 0% is shown directly.
            if(z[position].scoreNum == 0){
                experienceproductgoodrationumber.text = "好评率0%"
            }
            else{
                // Integer division truncates: 7 good out of 9 gives 700 / 9 = 77, shown as 好评率77%.
                val i =  z[position].scoreGoodNum * 100 /  z[position].scoreNum
                experienceproductgoodrationumber.text = "好评率" + i + "%"
            }
            experienceproductapplynumber.text = "已售出" + z[position].sell
            experiencetotalnumber.text = "库存总量" + z[position].num
            experiencerestnumber.text = "余量" + z[position].numRest
            // Multiplying by 1.0 makes the value a Double so %.2f accepts it, turning 12 into
            // ￥12.00元; the decimal separator follows the default locale.
            experienceoriginalprice.text = "￥" + String.format("%.2f", z[position].originalPrice * 1.0) + "元"
            experiencecurrentprice.text = "￥" + String.format("%.2f", z[position].currentPrice * 1.0) + "元"
            // With equal prices only the original price is shown, and its strike-through bit is
            // cleared because a recycled view may still carry it from a discounted row.
            if(z[position].originalPrice == z[position].currentPrice){
                experienceoriginalprice.visibility = View.VISIBLE
                experiencecurrentprice.visibility = View.GONE
                experienceoriginalprice.paintFlags = experienceoriginalprice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            else{
                experienceoriginalprice.visibility = View.VISIBLE
                experiencecurrentprice.visibility = View.VISIBLE
                // Assigning flags replaces all of the paint's flags with strike-through alone,
                // instead of adding it to the existing ones.
                experienceoriginalprice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                val paint : TextPaint? = experienceoriginalprice.paint
                paint!!.isAntiAlias
            }
        }
    }

    /**
     * Presenter callback after a browse record is saved; it only writes a log line.
     */
    fun onUpProductBrowseSuccess() {
        Log.e("","普通商品添加浏览记录成功")
    }

    fun onUpProductBrowseFailed() {

    }

    /**
     * Presenter callback for a successful store lookup; storeInfo is set before openStore, so the
     * click path never sees true with storeInfo unset.
     */
    fun onSuccessIsOpenStore(storeValue: StoreValue) {
        storeInfo = storeValue
        openStore = true

    }

    /**
     * Leaves storeInfo as it was; the click path stops reading it once openStore is false.
     */
    fun onFailedIsOpenStore(){
        openStore = false
    }


}
