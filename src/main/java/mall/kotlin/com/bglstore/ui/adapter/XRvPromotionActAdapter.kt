/*
 * Shows a list of timed promotion products in a RecyclerView and opens a product's detail screen
 * when its row is tapped. setData swaps in the list and refreshes it, onCreateViewHolder inflates
 * one row layout per Holder, and onBindViewHolder hands the whole list plus a position to
 * Holder.bindData. bindData fills the row from that entry: the picture, texts, sold and stock
 * counts, a status image chosen from the current clock, prices, and a rounded-down good-review
 * percentage. Every non-null assertion in bindData throws if a product, its file list, its
 * institution or the description is missing.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ActivityPageList
import mall.kotlin.com.bglstore.ui.activity.PromotionProductDetailActivity

class XRvPromotionActAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context : Context
    var mData : ArrayList<ActivityPageList> = ArrayList()

    init {
        this.context = context
    }

    /**
     * Keeps the passed list object itself rather than a copy, so every later bind reads whatever
     * that list holds at the time.
     */
    fun setData(data: ArrayList<ActivityPageList>) {
        mData = data
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_promotion_product,parent,false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindData(mData,position)
    }
    /**
     * Declared inner so it can reach the adapter's context for Picasso and for starting the detail
     * activity.
     */
    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        val productPic: ImageView = item.findViewById(R.id.product_pic) as ImageView
        val productName: TextView = item.findViewById(R.id.product_name) as TextView
        val productFunction: TextView = item.findViewById(R.id.product_function) as TextView
        val tradeNum: TextView = item.findViewById(R.id.trade_number) as TextView
        val storageNum: TextView = item.findViewById(R.id.storage_num) as TextView
        val restNum: TextView = item.findViewById(R.id.rest_number) as TextView
        val originalMoney: TextView = item.findViewById(R.id.original_price) as TextView
        val currentMoney: TextView = item.findViewById(R.id.current_price) as TextView
        val experienceproductcommentsnumber: TextView = item.findViewById(R.id.comments_number) as TextView
        val experienceproductgoodrationumber: TextView = item.findViewById(R.id.good_ratio_number) as TextView
        val whetherToBuy : ImageView = item.findViewById(R.id.iv_whether_to_buy) as ImageView
        val storeName : TextView = item.findViewById(R.id.product_store_name) as TextView
        fun bindData(data: ArrayList<ActivityPageList>, position: Int) {
            // Loads the first entry of the product's file list, so an empty list throws instead of
            // leaving the image blank.
            Picasso.with(context).load(data[position].product!!.listfiles!!.get(0).picture.url).into(productPic)
            productName.setText(data[position].product_description!!)
            productFunction.setText(data[position].product!!.description)
            // The sold count is the limit minus what remains, for example a limit of 100 with 37
            // left shows 已秒杀63.
            tradeNum.setText("已秒杀"+(data[position].limit_num - data[position].productRest))
            storageNum.setText("库存总量" + data[position].limit_num)
            restNum.setText("余量"+data[position].productRest)
            storeName.setText(data[position].product!!.institution!!.name)
            // start_time and end_time are compared with epoch milliseconds; the checks run in
            // order, so before start shows will_start, after end shows promotion_over, and only
            // inside the window does the remaining stock decide.
            if (System.currentTimeMillis() < data[position].start_time) {
                whetherToBuy.setImageResource(R.drawable.will_start)
            } else if (System.currentTimeMillis() > data[position].end_time) {
                whetherToBuy.setImageResource(R.drawable.promotion_over)
            } else {
                if (data[position].productRest > 0) whetherToBuy.setImageResource(R.drawable.to_second_kill)
                else whetherToBuy.setImageResource(R.drawable.none_to_buy)
            }
            //促销
            if(data[position].activity_price!=data[position].original_price){
                originalMoney.setText("￥"+String.format("%.2f",data[position].original_price))
                currentMoney.setText("￥"+String.format("%.2f",data[position].activity_price))
                // setFlags replaces every paint flag with strike-through alone, which is why
                // anti-aliasing is switched back on just after.
                originalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                originalMoney.getPaint().setAntiAlias(true)
                originalMoney.visibility = View.VISIBLE
                currentMoney.visibility = View.VISIBLE
            }else{
                originalMoney.setText("￥"+String.format("%.2f",data[position].original_price))
                // a recycled view may still carry the strike-through
                originalMoney.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG)
                // With equal prices only the original price stays visible.
                currentMoney.visibility = View.GONE
                originalMoney.visibility = View.VISIBLE
            }
            experienceproductcommentsnumber.setText("总评数"+data[position].scoreNum)
            if (data[position].scoreNum == 0) {
                experienceproductgoodrationumber.setText("好评率0%")
            } else {
                // Integer division rounds down, so 7 good reviews out of 9 gives 700 / 9 = 77 and
                // shows 好评率77%.
                val result = data[position].scoreGoodNum * 100 / data[position].scoreNum
                experienceproductgoodrationumber.setText("好评率" + result + "%")
            }

            // A new listener replaces the old one on every bind and captures this bind's position,
            // so a recycled row opens the entry it now shows.
            item.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent = Intent(context, PromotionProductDetailActivity::class.java)
                    intent.putExtra("data", data[position])

                    context.startActivity(intent)
                }
            })
        }


    }
}
