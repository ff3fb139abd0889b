/*
 * Feeds a RecyclerView with one title row holding an ad image slider, followed by one row per
 * borrowable product. Two setters replace the ad list or the product list and redraw everything.
 * The row count depends only on the products, so the ads appear only once at least one product
 * exists. Row 0 binds the ads into the adapter-wide sliderLayout, and every later row shows one
 * product. Tapping a product row copies that holder's ids into the adapter's select fields and
 * opens BorrowProductDetailActivity with them as extras.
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
import android.widget.LinearLayout
import android.widget.TextView
import com.daimajia.slider.library.SliderLayout
import com.squareup.picasso.Picasso
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.AdPageList
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.ui.activity.BorrowProductDetailActivity
import mall.kotlin.com.bglstore.utils.CustomSliderView

class GoodProductBorrowRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
         * onBindViewHolder.
         */
        val TYPE_TITLE: Int = 0
        var TYPE_PRODUCT: Int = 1
            private set
    }

    /**
     * Set by TitleHolder's init, so it stays null until the title row's holder has been created.
     */
    var sliderLayout: SliderLayout? = null
    var mDatas = ArrayList<AdPageList>()
    var goodProductExperienceDatas = ArrayList<ProductBorrowPageList>()

    /**
     * Overwritten by the click listener just before the detail screen starts; the initial values
     * are only used if nothing has been tapped yet.
     */
    var selectPosition: Int = 1
    var selectProductId: Int = 11
    var selectInstitutionId: Int = 2
    /**
     * Caption-to-image-URL map for the slider; a non-empty map tells bindData that the slides were
     * already added.
     */
    var url_maps: HashMap<String, String> = HashMap<String, String>()

    /**
     * Only position 0 is the title; every other position is a product row.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0)
            return TYPE_TITLE
        return GoodProductBorrowRvAdapter.TYPE_PRODUCT
    }

    /**
     * Replaces the list reference rather than copying it, and redraws all rows.
     */
    fun setData(data: ArrayList<AdPageList>) {
        mDatas = data
        notifyDataSetChanged()
    }

    fun setGoodProductExeperienceData(data: ArrayList<ProductBorrowPageList>) {
        goodProductExperienceDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        when (viewType) {
            TYPE_TITLE -> {
                view = View.inflate(context, R.layout.item_title, null)
                return TitleHolder(view)
            }

            TYPE_PRODUCT -> {
                view = View.inflate(context, R.layout.item_goodproduct_borrow, null)
                return ExperienceProductHolder(view)
            }

            else -> {
                view = View.inflate(context, R.layout.item_title, null)
                return TitleHolder(view)
            }
        }

    }

    /**
     * One extra row for the title, so 3 products give 4 rows; with no products the title row is
     * dropped as well.
     */
    override fun getItemCount(): Int {
        if (goodProductExperienceDatas.size > 0) {
            return goodProductExperienceDatas.size + 1
        } else {
            return 0
        }
    }

    /**
     * Dispatches on the view type again so each holder is cast to the class that
     * onCreateViewHolder built for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val size = getItemViewType(position)
        if (size == TYPE_TITLE) {
            var holder = holder as TitleHolder
            holder.bindData(mDatas)
        } else if (size == TYPE_PRODUCT) {
            var holder = holder as ExperienceProductHolder
            holder.bindData(goodProductExperienceDatas, position)
        }
    }

    inner class TitleHolder(item: View) : RecyclerView.ViewHolder(item) {

        init {
            sliderLayout = item.findViewById<SliderLayout>(R.id.slider)
        }

        fun bindData(x: ArrayList<AdPageList>) {
            // The slider is filled once, from the first three ads; the products may arrive before
            // the ads, and the title is bound again when they come.
            if (url_maps.size == 0 && x.size >= 3) {

                url_maps.put("2/3", x[0].file)
                url_maps.put("1/3", x[1].file)
                url_maps.put("3/3", x[2].file)

                // Slides are added in HashMap iteration order, which need not match the order of
                // the put calls above.
                for ((key, value) in url_maps) {
                    var textSliderView = CustomSliderView(context)
                    textSliderView
                            .description(key)
                            .image(value)
                    // Requires the title holder's init to have found the slider view first.
                    sliderLayout!!.addSlider(textSliderView)
                }
            }

        }
    }

    inner class ExperienceProductHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Filled in by bindData on each bind; the click listener reads them when tapped, so a
         * recycled holder reports the product it currently shows.
         */
        var mPosition: Int = 1
        var mProductId: Int = 11
        var mInstitutionId: Int = 2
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
        val storeproductll: LinearLayout = item.findViewById<LinearLayout>(R.id.ll_store_product_borrow)

        init {
            // The listener is attached once per holder, not on every bind, and relies on the
            // fields above for the current row.
            storeproductll.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    selectPosition = mPosition
                    selectProductId = mProductId
                    selectInstitutionId = mInstitutionId
                    val intent = Intent(item.context, BorrowProductDetailActivity::class.java)
                    intent.putExtra("position", selectPosition)
                    intent.putExtra("productId", selectProductId)
                    intent.putExtra("InstitutionId", selectInstitutionId)
                    item.context.startActivity(intent)

                }
            })
        }

        @SuppressLint("SetTextI18n")
        fun bindData(z: ArrayList<ProductBorrowPageList>, position: Int) {
            if (position > 0) {
                mPosition = position
            }
            // position 0 is the title row
            val j: Int = position - 2 + 1
            // Assumes the product and its institution are non-null; the !! operator throws
            // otherwise.
            mInstitutionId = z[j].product!!.institution!!.id
            mProductId = z[j].product!!.id
            experienceproductstorelogo.setImageResource(R.drawable.shangpu)
            productstorename.text = "示例商铺"
            experienceproductname.text = z[j].product!!.name
            experienceproductfunction.text = z[j].product!!.description
            // Loads the first image of the product's file list into the picture view.
            Picasso.with(context).load(z[j].product!!.listfiles!![0].picture.url).into(experienceproductpic)
            experienceproductcommentsnumber.text = "总评数" + z[j].scoreNum
            // A zero good count short-circuits to a fixed 0.00% text; otherwise, for example, 3
            // good of 4 scores gives 3/4 × 100 = "75.00".
            if (z[j].scoreGoodNum == 0) {
                experienceproductgoodrationumber.text = "好评率0.00%"
            } else {
                experienceproductgoodrationumber.text = "好评率" + String.format("%.2f", (z[j].scoreGoodNum.toFloat() / z[j].scoreNum).toDouble() * 100.0) + "%"
            }
            experienceproductapplynumber.text = "已售出" + z[j].sell
            experiencetotalnumber.text = "库存总量" + z[j].num
            experiencerestnumber.text = "余量" + z[j].numRest
            // When the prices differ, both are shown and the original is struck through; when they
            // match, only the original is shown.
            if (z[j].currentPrice != z[j].originalPrice) {
                // Multiplying by 1.0 makes the price a Double so that %.2f accepts it, e.g. 5
                // becomes "5.00".
                experienceoriginalprice.text = "￥" + String.format("%.2f", z[j].originalPrice * 1.0) + "元"
                experiencecurrentprice.text = "￥" + String.format("%.2f", z[j].currentPrice * 1.0) + "元"
                experiencecurrentprice.visibility = View.VISIBLE
                experienceoriginalprice.paint.flags = experienceoriginalprice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                experienceoriginalprice.paint.isAntiAlias
            } else {
                experienceoriginalprice.text = "￥" + String.format("%.2f", z[j].originalPrice * 1.0) + "元"
                experiencecurrentprice.setVisibility(View.GONE)
                // Clears the strike-through flag, because a recycled holder may still carry it
                // from a discounted product it showed earlier.
                experienceoriginalprice.paint.flags = experienceoriginalprice.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

        }

    }

}
