/*
 * Shows a RecyclerView with one ad-slider header row followed by one row per experience product.
 * Two setters swap in the ad or product list and refresh the whole list. The row count depends
 * only on the products, so with no products not even the header appears. Row 0 is bound by
 * TitleHolder, which fills the shared sliderLayout from the ads. Every other row goes to
 * ExperienceProductHolder with the product index shifted down by one. Clicking a product row
 * records its position in selectPosition and opens the detail screen with the full product list.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.daimajia.slider.library.SliderLayout
import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.AdPageList
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList
import mall.kotlin.com.bglstore.ui.activity.ProductDetailToExActivity
import mall.kotlin.com.bglstore.utils.CustomSliderView

class GoodProductExperienceRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used only by the header row; setData replaces this reference rather than copying items into
     * it.
     */
    var mDatas = ArrayList<AdPageList>()
    /**
     * Assigned whenever a TitleHolder is created; reading it before any header holder exists
     * throws, since it is lateinit.
     */
    lateinit var sliderLayout : SliderLayout
    var goodProductExperienceDatas = ArrayList<GoodProductExperiencePageList>()
    /**
     * Position of the last clicked row, counted with the header, so the first product is 1.
     */
    var selectPosition: Int = 1
    /**
     * Maps a slide label to an ad image; once it is non-empty, the header treats its slides as
     * already added.
     */
    var url_maps: HashMap<String, String> = HashMap()

    companion object {
        val TYPE_TITLE = 0
        val TYPE_PRODUCT = 1
    }

    override fun getItemViewType(position: Int): Int {
        // With three products the positions are 0 to 3: 0 is the header and 1 to 3 are products.
        return if (position == 0) TYPE_TITLE else TYPE_PRODUCT
    }

    override fun getItemCount(): Int {
        // Three products give 4 rows; zero products give 0 rows even when ads are loaded, so the
        // slider never shows without products.
        return if (goodProductExperienceDatas.size > 0) goodProductExperienceDatas.size+1 else 0
    }

    fun setData(data: ArrayList<AdPageList>) {
        mDatas = data
        notifyDataSetChanged()
    }

    fun setGoodProductExeperienceData(data: ArrayList<GoodProductExperiencePageList>) {
        goodProductExperienceDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TITLE -> {
                // Inflated with no parent, so the layout_ attributes on the item's root in XML are
                // not applied.
                val view = View.inflate(context, R.layout.item_title, null)
                TitleHolder(view)
            }
            TYPE_PRODUCT -> {
                val view = View.inflate(context, R.layout.item_goodproduct_experience, null)
                ExperienceProductHolder(view)
            }
            else -> {
                val view = View.inflate(context, R.layout.item_title, null)
                TitleHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_TITLE) {
            (holder as TitleHolder).bindData(mDatas)
        } else if (getItemViewType(position) == TYPE_PRODUCT) {
            (holder as ExperienceProductHolder).bindData(goodProductExperienceDatas.get(position-1),position)
        }
    }

    inner class ExperienceProductHolder(val item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Holds 1 until bindData runs, and is rewritten on every bind because recycled holders
         * move between rows.
         */
        var mPosition = 1

        val experienceproductname: TextView = item.findViewById<TextView>(R.id.experience_product_name)
        val experienceproductfunction: TextView = item.findViewById<TextView>(R.id.experience_product_function)
        val experienceproductpic: ImageView = item.findViewById<ImageView>(R.id.experience_productpic)
        val experienceproductcommentsnumber: TextView = item.findViewById<TextView>(R.id.comments_number)
        val experienceproductgoodrationumber: TextView = item.findViewById<TextView>(R.id.goodratio_number)
        val experienceproductapplynumber: TextView = item.findViewById<TextView>(R.id.apply_number)
        val experiencetotalnumber: TextView = item.findViewById<TextView>(R.id.product_in_stock_number)
        val experiencerestnumber: TextView = item.findViewById<TextView>(R.id.experience_rest_number)
        val experienceoriginalprice: TextView = item.findViewById<TextView>(R.id.original_price)
        val experiencecurrentprice: TextView = item.findViewById<TextView>(R.id.current_price)
        val productstorename: TextView = item.findViewById<TextView>(R.id.product_store_name)
        val experienceproductstorelogo: ImageView = item.findViewById<ImageView>(R.id.product_store_logo)

        init {
            item.setOnClickListener {
                // mPosition is the row position counted with the header, so the first product
                // sends 1; the detail screen reads the whole list with it.
                selectPosition = mPosition
                val intent = Intent(item.context, ProductDetailToExActivity::class.java)
                intent.putExtra("position",selectPosition)
                intent.putParcelableArrayListExtra("productDetailIntegral", goodProductExperienceDatas)
                item.context.startActivity(intent)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindData(z: GoodProductExperiencePageList, position: Int) {
            mPosition = position
            experienceproductstorelogo.setImageResource(R.drawable.shangpu)
            // The !! operators throw if the product or its institution is null.
            productstorename.text =  z.product!!.institution!!.name
            experienceproductname.text = z.product!!.name
            experienceproductfunction.text = z.product?.description
            // Uses the first picture of listfiles; an empty or null list throws here.
            Picasso.with(this@GoodProductExperienceRvAdapter.context).load(z.product?.listfiles!![0].picture.url).into(experienceproductpic)
            experienceproductcommentsnumber.text = "总评数" + z.scoreNum
            // For example, 45 good reviews out of 60 give 45*100/60 = 75.00%; zero good reviews
            // always show a fixed 0.00%.
            if (z.scoreGoodNum == 0) {
                experienceproductgoodrationumber.text = "好评率0.00%"
            } else {
                val aaa = String.format("%.2f", z.scoreGoodNum.toDouble() * 100.0 / z.scoreNum.toDouble())
                experienceproductgoodrationumber.text = "好评率" + aaa + "%"
            }
            // The applied count is the total minus what remains: num 20 and numRest 5 show 15.
            experienceproductapplynumber.text = "已申请" + (z.num - z.numRest)
            experiencetotalnumber.text = "体验总量" + z.num
            experiencerestnumber.text = "余量" + z.numRest
            // When the prices differ, the original price is struck through and the current price
            // is shown beside it; otherwise only the original price shows.
            if (z.currentPrice != z.originalPrice) {
                val currentPrice = String.format("%.2f", z.originalPrice * 1.0)
                experienceoriginalprice.text = "￥" + currentPrice + "元"
                experiencecurrentprice.text = "￥" + z.currentPrice + "元"
                experiencecurrentprice.visibility = View.VISIBLE
                // Assigning the flag replaces every other paint flag, so anti-aliasing is switched
                // back on just below.
                experienceoriginalprice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                val tp = experienceoriginalprice.paint
                tp.isAntiAlias = true
            } else {
                val currentPrice = String.format("%.2f", z.originalPrice * 1.0)
                experienceoriginalprice.text = "￥" + currentPrice + "元"
                experiencecurrentprice.visibility = View.GONE
                // Clears only the strike-through bit, because a recycled holder may still carry it
                // from a discounted row.
                experienceoriginalprice.paint.flags = experienceoriginalprice.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }

    inner class TitleHolder(item: View) : RecyclerView.ViewHolder(item) {
        init {
            // Each new header holder overwrites the adapter-wide sliderLayout reference.
            sliderLayout = item.findViewById<View>(R.id.slider) as SliderLayout
        }
        fun bindData(x: ArrayList<AdPageList>) {
            if (url_maps.size == 0 && x.size >= 3) {
                // Needs at least three ads, and only their first three are used; the products may
                // arrive before them, and the header is bound again when they come. The url_maps
                // check adds the slides once, so later rebinds of the header do not add them
                // again.
                url_maps.put("2/3", x[0].file)
                url_maps.put("1/3", x[1].file)
                url_maps.put("3/3", x[2].file)
                // The slides are added in HashMap iteration order, which need not match the order
                // the entries were put in.
                for ((key, value) in url_maps) {
                    val sliderView = CustomSliderView(context)
                    sliderView
                            .description(key)
                            .image(value)
                    sliderLayout.addSlider(sliderView)
                }
            }
        }

    }

}
