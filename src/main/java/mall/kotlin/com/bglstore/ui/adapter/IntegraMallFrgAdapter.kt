/*
 * Shows a points mall as a list with one header row (ad slider, point balance, point-strategy
 * link) followed by one row per product experience. Data arrives through setAdData and
 * setProdcutData. IntegraMallFrgAdapterPresenter is created with this adapter and reports back
 * through the getUserPoint and getJifenStrategy callbacks at the bottom. Those callbacks write
 * into views that the header holder stores in adapter fields, so they depend on a header holder
 * having been constructed first. Product rows read the list at index position-1 because position 0
 * is taken by the header.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.daimajia.slider.library.SliderLayout
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.squareup.picasso.Picasso

import java.io.Serializable

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.AdPageList
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList
import mall.kotlin.com.bglstore.model.net.response.PointStrategyPageList
import mall.kotlin.com.bglstore.presenter.IntegraMallFrgAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.ProductDetailToExActivity
import mall.kotlin.com.bglstore.utils.CustomSliderView

class IntegraMallFrgAdapter( val context: Context?):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These views are assigned only in the header holder's init and in getJifenStrategySuccess.
     * Reading jifenStrategy, sliderLayout or jifenNum before a header holder exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jifenStrategy: TextView
    lateinit var xrvJifenStrategy: XRecyclerView
    lateinit var sliderLayout: SliderLayout
    lateinit var jifenNum: TextView
    lateinit var jifenRvAdapter: JifenRvAdapter
    lateinit var integraMallFrgAdapterPresenter: IntegraMallFrgAdapterPresenter
    var listData: ArrayList<PointStrategyPageList>? = null
    /**
     * Stays -1 until onCreateViewHolder reads the stored userId. It is also the fallback when that
     * preference has no userId.
     */
    var userIdByPhone = -1
    companion object {
        val TYPE_HEADER = 0
        var TYPE_PRODUCT = 1
            private set
    }
    var mAdData : ArrayList<AdPageList> =  ArrayList()
    var mProductData : ArrayList<GoodProductExperiencePageList> = ArrayList()
    /**
     * Holds the adapter position of the last clicked product row. It starts at 1, the first
     * product row.
     */
    var selectPosition = 1
    var current = 1
    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the header. Every later position maps to product index position-1.
        if (position==0){
            return TYPE_HEADER
        }
        return TYPE_PRODUCT
    }

    /**
     * Keeps the caller's list reference and redraws every row, so the header slider is rebuilt
     * from the new ads.
     */
    fun setAdData(data: ArrayList<AdPageList>){
        mAdData = data
        notifyDataSetChanged()
    }

    fun setProdcutData(data:ArrayList<GoodProductExperiencePageList>){
        mProductData = data
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Runs on each holder creation, so the userId is reread and a point request is sent once
        // per created holder, not once per adapter.
        userIdByPhone = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId",-1)
        Log.d("userId",userIdByPhone.toString())

        integraMallFrgAdapterPresenter = IntegraMallFrgAdapterPresenter(this)
        integraMallFrgAdapterPresenter.getUserPoint(1,userIdByPhone)
         if(viewType== TYPE_HEADER){
             var view = LayoutInflater.from(context).inflate(R.layout.item_title,parent,false)
             return  integraMallHeaderHolder(view)
         }
         else if (viewType== TYPE_PRODUCT){
             var view = LayoutInflater.from(context).inflate(R.layout.item_goodproduct_experience,parent,false)
                 return integraMallProductHolder(view)
         }
        // Reached only for a view type other than the two constants, and falls back to a header
        // row.
        var view = LayoutInflater.from(context).inflate(R.layout.item_title,parent,false)
        return integraMallHeaderHolder(view)
    }


    inner class integraMallHeaderHolder(item: View): RecyclerView.ViewHolder(item){

        init {
            // Stores the header's views in adapter fields so presenter callbacks outside this
            // holder can update them.
            jifenStrategy = item.findViewById(R.id.tv_jifen_strategy)
            sliderLayout = item.findViewById(R.id.slider)
            jifenNum = item.findViewById(R.id.tv_can_exchange_jf)
        }

        fun bindData(x: ArrayList<AdPageList>) {
            jifenStrategy.setOnClickListener {
                //获取积分规则
                integraMallFrgAdapterPresenter.getPointStrategyList(1,1,50)
            }
                //取出轮播图图片
                url_maps.clear()
                // Map keys are the string indices "0", "1", …, and each key becomes its slide's
                // description.
                for(i in 0 until  x.size){
                    url_maps.put("${i}", x[i].file)
                }
                // Old slides are removed before adding new ones, so rebinding the header does not
                // stack duplicate slides.
                sliderLayout.removeAllSliders()
                for (name in url_maps.entries) {
                    var key = name.key
                    var value = name.value
                    var sliderView = CustomSliderView(context)
                    sliderView
                            .description(key)
                            .image(value)
                    sliderLayout.addSlider(sliderView)
                }
                sliderLayout.setDuration(15)
        }

    }

    inner class integraMallProductHolder(val item: View) : RecyclerView.ViewHolder(item){
        val experienceproductname : TextView = item.findViewById(R.id.experience_product_name)
        val experienceproductfunction : TextView = item.findViewById(R.id.experience_product_function)
        val experienceproductpic : ImageView = item.findViewById(R.id.experience_productpic)
        val experienceproductcommentsnumber : TextView = item.findViewById(R.id.comments_number)
        val experienceproductgoodrationumber : TextView = item.findViewById(R.id.goodratio_number)
        val experienceproductapplynumber : TextView = item.findViewById(R.id.apply_number)
        val experiencetotalnumber : TextView = item.findViewById(R.id.product_in_stock_number)
        val experiencerestnumber : TextView = item.findViewById(R.id.experience_rest_number)
        val experienceoriginalprice : TextView = item.findViewById(R.id.original_price)
        val experiencecurrentprice : TextView = item.findViewById(R.id.current_price)
        val productstorename : TextView = item.findViewById(R.id.product_store_name)
        val experienceproductstorelogo : ImageView =item.findViewById(R.id.product_store_logo)
        /**
         * Updated on every bind, so a recycled holder's click listener reports the row it
         * currently shows.
         */
        var mPosition = 1
        @SuppressLint("SetTextI18n")
        fun bindData(z: ArrayList<GoodProductExperiencePageList>, position: Int) {
            item.setOnClickListener {
                selectPosition = mPosition
                var intent = Intent(item.context, ProductDetailToExActivity::class.java)
                // The whole product list is passed together with the adapter position. The
                // receiver has to subtract 1 to find the clicked product.
                intent.putExtra("productDetailIntegral", z as Serializable)
                intent.putExtra("position", position)
                item.context.startActivity(intent)
            }
            mPosition = position
            experienceproductstorelogo.setImageResource(R.drawable.shangpu)
            // Converts adapter position to list index. For example, adapter position 3 shows
            // mProductData[2].
            productstorename.setText(z!![position-1].product!!.institution!!.name)
            experienceproductname.setText(z!![position-1].product!!.name)
            experienceproductfunction.setText(z!![position-1].product!!.description)
            Picasso.with(context).load(z!![position-1].product!!.listfiles!!.firstOrNull()?.picture?.url).into(experienceproductpic)
            experienceproductcommentsnumber.setText("总评数"+z!![position-1].scoreNum)
            // A zero score count is handled separately to avoid dividing by zero.
            if (z!![position-1].scoreNum==0){
                experienceproductgoodrationumber.setText("好评率0%")
            }else{
                // Integer division truncates. For example, 7 good of 9 scores gives 700/9 = 77,
                // shown as 77%.
                var per = (z!![position-1].scoreGoodNum)*100/(z!![position-1].scoreNum)
                experienceproductgoodrationumber.setText("好评率"+""+ per+"%")
            }
            // Applied count is total minus remaining. For example, num 50 and numRest 12 shows 38.
            experienceproductapplynumber.setText("已申请"+(z!![position-1].num-z!![position-1].numRest).toString())
            experiencetotalnumber.setText("体验总量"+z!![position-1].num)
            experiencerestnumber.setText("余量"+z!![position-1].numRest)
            // When the prices differ, the original price is struck through and the points price is
            // shown. When they are equal, only the plain original price is shown.
            if (z!![position-1].currentPrice*1.0!=z!![position-1].originalPrice*1.0){
                experienceoriginalprice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                experienceoriginalprice.paint.isAntiAlias = true
                experienceoriginalprice.visibility = View.VISIBLE
                experiencecurrentprice.visibility = View.VISIBLE
                experienceoriginalprice.setText("￥"+String.format("%.2f",(z!![position-1].originalPrice*1.0))+"元")
                experiencecurrentprice.setText(z!![position-1].productPoint.toString()+"积分")
            }
            else{
                // Setting the flags to anti-alias only removes a strike-through that a recycled
                // view may still carry from an earlier discounted row.
                experienceoriginalprice.paint.flags = 0
                experienceoriginalprice.paint.flags = Paint.ANTI_ALIAS_FLAG
                // INVISIBLE rather than GONE keeps the current-price slot's space in the layout.
                experiencecurrentprice.visibility = View.INVISIBLE
                experienceoriginalprice.visibility = View.VISIBLE
                experienceoriginalprice.setText("￥"+String.format("%.2f",(z!![position-1].originalPrice*1.0))+"元")
            }
        }
    }
    var url_maps = HashMap<String,String?>()
    override fun getItemCount(): Int {
        // With no products the count is 0, so the header row with ads and points is not shown
        // either. With 4 products the count is 5.
        if (mProductData.size>0) {
            return  mProductData.size + 1
        }
        return 0
    }

    /**
     * Dispatches by view type, and the cast matches the holder class chosen in onCreateViewHolder
     * for the same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == TYPE_HEADER) {
            (holder as integraMallHeaderHolder).bindData(mAdData)
        }
        else if (itemViewType == TYPE_PRODUCT) {
            (holder as integraMallProductHolder).bindData(mProductData, position)
        }

    }

    fun getUserPointSuccess(data: Int) {
        // Called by the presenter with the fetched balance and writes it into the header's point
        // label.
        jifenNum.setText("积分商城"+"  (可兑换积分："+data+")")
    }

    fun getUserPointFailed() {
        // On failure the label shows a balance of 0 rather than staying empty.
        jifenNum.setText("积分商城"+"  (可兑换积分：0)")
    }

    fun getJifenStrategySuccess(data: List<PointStrategyPageList>) {

        // Builds a fresh dialog and list adapter on each successful strategy fetch, replacing the
        // previous xrvJifenStrategy and jifenRvAdapter references.
        var jifenDialog = AlertDialog.Builder(context!!)
        var view = LayoutInflater.from(context!!).inflate(R.layout.layout_jifen_strategy,null)
        xrvJifenStrategy = view.findViewById(R.id.xrv_jifen_stratgy)
        xrvJifenStrategy.layoutManager = LinearLayoutManager(view.context)
        jifenRvAdapter = JifenRvAdapter(view.context)
        xrvJifenStrategy.adapter = jifenRvAdapter
        jifenDialog.setView(view)
        var alertDialog = jifenDialog.show()
        // Pull-to-refresh and load-more are turned off, so the list shows only the items passed in
        // this call.
        xrvJifenStrategy.setLoadingMoreEnabled(false)
        xrvJifenStrategy.setPullRefreshEnabled(false)
        // The data is set after the dialog is shown, and the list fills once the adapter receives
        // it.
        jifenRvAdapter.setData(data as ArrayList<PointStrategyPageList>)
        var tvKnow: TextView = view.findViewById(R.id.tv_know)
        // The "know" button dismisses only the dialog created in this call.
        tvKnow.setOnClickListener {
                alertDialog.dismiss()
            }
    }

    fun getJifenStrategyFailed() {

    }

}
