/*
 * Renders the 优品体验 list, one card per entry. Each card shows the product name, its description,
 * its first picture loaded through Picasso, review totals, the good-review ratio, applied, total
 * and remaining amounts, and the prices. The store logo and store name are fixed placeholders on
 * every card. Data arrives only through setGoodProductExeperienceData, which replaces the list and
 * redraws it. When the current price differs from the original, both are shown and the original is
 * struck through. Otherwise only the original is shown, with no strike.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList

/**
 * 优品体验
 */
class ShoppingStoreGoodProductExperienceRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var goodProductExperienceDatas: ArrayList<GoodProductExperiencePageList> = ArrayList()
    /**
     * Swaps in the new list by reference and refreshes every row, with no item-level diffing.
     */
    fun setGoodProductExeperienceData(data: ArrayList<GoodProductExperiencePageList>){
        goodProductExperienceDatas = data
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with a null root, so the layout_* attributes on the item layout's root view are
        // not applied.
        var view = View.inflate(context, R.layout.item_goodproduct_experience, null)
        return ExperienceProductHolder(view)
    }

    override fun getItemCount(): Int {
        // An empty list yields 0, so nothing is bound.
        if (goodProductExperienceDatas.size>0){
            return goodProductExperienceDatas.size
        }else{
            return 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ExperienceProductHolder is created in onCreateViewHolder, so this cast holds and
        // smart-casts holder for the next call.
        holder as ExperienceProductHolder
        holder.bindData(goodProductExperienceDatas[position])
    }

    inner class ExperienceProductHolder(item: View) : RecyclerView.ViewHolder(item) {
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
        val productstorename: TextView = item.findViewById(R.id.product_store_name)
        val experienceproductstorelogo: ImageView = item.findViewById(R.id.product_store_logo)
        fun bindData(experience: GoodProductExperiencePageList){
            // The logo and store name are constants here, not read from the entry.
            experienceproductstorelogo.setImageResource(R.drawable.shangpu)
            productstorename.text = "示例店铺"
            // product must be non-null, or the !! throws a NullPointerException. The same applies
            // to listfiles below, which must also have at least one element.
            experienceproductname.text = experience.product!!.name
            experienceproductfunction.text = experience.product!!.description
            Picasso.with(context).load(experience.product!!.listfiles!![0].picture.url).into(experienceproductpic)
            experienceproductcommentsnumber.text = "总评数" + experience.scoreNum
            // A zero good count gives the fixed text "0.00%". Otherwise the division is done in
            // float, so 3 good out of 4 gives 3f/4*100 = 75.0 and the text "好评率75.0%".
            if (experience.scoreGoodNum == 0){
                experienceproductgoodrationumber.text="好评率0.00%"
            }else{
                experienceproductgoodrationumber.text="好评率" + experience.scoreGoodNum.toFloat() / experience.scoreNum * 100 + "%"
            }
            // The applied count is the total minus the rest, so num 10 and numRest 4 show "已申请6".
            experienceproductapplynumber.text = "已申请" + (experience.num - experience.numRest)
            experiencetotalnumber.text ="体验总量" + experience.num
            experiencerestnumber.text ="余量" + experience.numRest
            if (experience.currentPrice != experience.originalPrice){
                experienceoriginalprice.text ="￥" + experience.originalPrice +"元"
                experiencecurrentprice.text ="￥" + experience.currentPrice +"元"
                // Re-shown explicitly because a recycled holder may still have it GONE from an
                // earlier row with equal prices.
                experiencecurrentprice.visibility =View.VISIBLE
                //TextView添加中间的横线(删除线)
                experienceoriginalprice.paint.flags = experienceoriginalprice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            }else{
                experienceoriginalprice.text ="￥" + experience.originalPrice +"元"
                // Clears only the strike-through bit, because a recycled view may still carry it
                // from a discounted row. All other paint flags are kept.
                experienceoriginalprice.paint.flags = experienceoriginalprice.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                experiencecurrentprice.visibility =View.GONE
            }
        }
    }
}
