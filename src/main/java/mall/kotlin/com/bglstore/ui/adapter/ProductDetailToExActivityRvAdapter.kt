/*
 * Feeds a RecyclerView whose first row is an image slider built from ad entries and whose later
 * rows each show one product-experience entry. setData and setGoodProductExeperienceData replace a
 * list and redraw every row. The row count depends only on the experience list, so ads show
 * nothing until experience data arrives. getItemViewType picks the row kind by position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back and
 * hands it its data. The slider's image map belongs to the adapter, so every title holder shares
 * it.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.TextSliderView
import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.AdPageList
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList
import mall.kotlin.com.bglstore.ui.activity.ProductDetailToExActivity

class ProductDetailToExActivityRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's own list, not a copy; only the title row reads it.
     */
    var mDatas = ArrayList<AdPageList>()
    /**
     * Row n (n ≥ 1) shows entry n - 1 of this list.
     */
    var goodProductExperienceDatas = ArrayList<GoodProductExperiencePageList>()
    /**
     * Kept on the adapter rather than the holder, so a recycled or recreated title holder rebuilds
     * its slides from the same entries.
     */
    var url_maps = HashMap<String, String>()


    //ViewHolder类型
    companion object {
        val TYPE_TITLE = 0
        var TYPE_PRODUCT = 1
    }

    /**
     * Position 0 is always the slider, and every later position is a product row.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_TITLE
        }
        return TYPE_PRODUCT
    }

    fun setData(data: ArrayList<AdPageList>) {
        mDatas = data
        notifyDataSetChanged()
    }

    fun setGoodProductExeperienceData(data: ArrayList<GoodProductExperiencePageList>) {
        goodProductExperienceDatas = data
        notifyDataSetChanged()
    }

    /**
     * Inflating with a null parent means the layout root's layout parameters are not resolved
     * against the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ProductDetailToExActivityRvAdapter.TYPE_TITLE) {
            var view = View.inflate(context, R.layout.item_title, null)
            return TitleHolder(view)
        } else if (viewType == ProductDetailToExActivityRvAdapter.TYPE_PRODUCT) {
            var view = View.inflate(context, R.layout.item_goodproduct_experience, null)
            return ExperienceProductHolder(view)
        }
        // Fallback for any other view type: a title row.
        var view = View.inflate(context, R.layout.item_title, null)
        return TitleHolder(view)
    }

    /**
     * One slider row plus one row per experience entry, so 5 entries give 6 rows. With no entries
     * the list is empty even when ads are loaded.
     */
    override fun getItemCount(): Int {
        if (goodProductExperienceDatas.size > 0) {
            return goodProductExperienceDatas.size + 1
        }
        return 0

    }

    /**
     * The casts hold because onCreateViewHolder built the holder for the same view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewtype = getItemViewType(position)
        if (viewtype == ProductDetailToExActivityRvAdapter.TYPE_TITLE) {
            (holder as ProductDetailToExActivityRvAdapter.TitleHolder).bindData(mDatas)
        } else if (viewtype == ProductDetailToExActivityRvAdapter.TYPE_PRODUCT) {

            var holder = holder as ProductDetailToExActivityRvAdapter.ExperienceProductHolder
            // Shift by one because position 0 is the slider: position 1 reads index 0.
            var z = goodProductExperienceDatas.get(position - 1)
            holder.bindData(z)
        }
    }

    inner class TitleHolder(item: View) : RecyclerView.ViewHolder(item) {
        val sliderLayout: SliderLayout = item.findViewById(R.id.slider)


        fun bindData(x: ArrayList<AdPageList>) {
            // The map is filled once from the first three ads, on the first bind where mDatas has
            // at least three entries. Later binds reuse the map and ignore newer ads.
            if (url_maps.size == 0 && x.size >= 3) {
                url_maps.put("2/3", x.get(0).file)
                url_maps.put("1/3", x.get(1).file)
                url_maps.put("3/3", x.get(2).file)
            }
            // Without clearing first, each rebind of this row would append another copy of the
            // slides.
            sliderLayout.removeAllSliders()
            // Slides follow HashMap iteration order over the keys, not the order they were put.
            for (name in url_maps.keys) {
                val description = name
                val imageUrl = url_maps.get(name)
                TextSliderView(context)
                        .description(description)
                        .image(imageUrl)
                        .also {
                            sliderLayout.addSlider(it)
                        }
            }
        }
    }

    //RecyclerView的ViewHolder 体验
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

        /**
         * Set once per holder. It starts ProductDetailToExActivity with no extras, so each row
         * opens the same screen whatever entry it shows.
         */
        init {
            item.setOnClickListener {
                var intent = Intent(item.context, ProductDetailToExActivity::class.java)
                item.context.startActivity(intent)

            }
        }

        fun bindData(z: GoodProductExperiencePageList) {
            // Store logo and name are fixed values, not taken from z.
            experienceproductstorelogo.setImageResource(R.drawable.shangpu)
            productstorename.setText("示例商铺")
            // Requires z.product and its listfiles to be non-null, and listfiles to have at least
            // one entry; otherwise !! or [0] throws.
            experienceproductname.setText(z.product!!.name)
            experienceproductfunction.setText(z.product!!.description)
            Picasso.with(context).load(z.product!!.listfiles!![0].picture.url).into(experienceproductpic)
            experienceproductcommentsnumber.setText("总评数" + z.scoreNum)
            // A zero good count gives a fixed text. Otherwise, for example, 3 good of 4 gives 3f /
            // 4 * 100 = 75.0, shown as 75.0%.
            if (z.scoreGoodNum == 0) {
                experienceproductgoodrationumber.setText("好评率0.00%")
            } else {
                experienceproductgoodrationumber.setText("好评率" + z.scoreGoodNum.toFloat() / z.scoreNum * 100 + "%")

            }
            // Applied count is total minus remaining: num 10 and numRest 4 show 6.
            experienceproductapplynumber.setText("已申请" + (z.num - z.numRest))
            experiencetotalnumber.setText("体验总量" + z.num)
            experiencerestnumber.setText("余量" + z.numRest)
            // Both branches set each view they touch, because a recycled holder keeps the previous
            // entry's strike-through and visibility.
            if (z.currentPrice != z.originalPrice) {
                experienceoriginalprice.setText("￥" + z.originalPrice + "元")
                experiencecurrentprice.setText("￥" + z.currentPrice + "元")
                experiencecurrentprice.visibility = View.VISIBLE
                experienceoriginalprice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            } else {

                // Clears only the strike-through bit and keeps the paint's other flags.
                experienceoriginalprice.paint.flags = experienceoriginalprice.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                experienceoriginalprice.setText("￥" + z.originalPrice + "元")
                experiencecurrentprice.visibility = View.GONE
            }
        }
    }
}
