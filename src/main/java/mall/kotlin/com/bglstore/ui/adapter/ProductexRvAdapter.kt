/*
 * Feeds a RecyclerView with at most two rows: an ad slider at position 0 and, at position 1, the
 * first product-experience entry. The product row reuses GoodProductExperienceRvAdapter's holder
 * type through the productRows instance. Whenever this adapter's experience list is set,
 * productRows receives the same list. Both setters replace their list and redraw all rows, and
 * nothing shows until the experience list is non-empty.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.TextSliderView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.AdPageList
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList

class ProductexRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mDatas = ArrayList<AdPageList>()
    var goodProductExperienceDatas = ArrayList<GoodProductExperiencePageList>()
    var url_maps = HashMap<String, String>()
    // Product rows are GoodProductExperienceRvAdapter's holders, which bind and open a product.
    private val productRows = GoodProductExperienceRvAdapter(context)


    //ViewHolder类型
    companion object {
        val TYPE_TITLE = 0
        var TYPE_PRODUCT = 1
    }

    /**
     * Position 0 is the slider and any other position is a product row, although only position 1
     * ever exists.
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
        // Keeps productRows pointing at the same list object as this adapter.
        productRows.goodProductExperienceDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ProductexRvAdapter.TYPE_TITLE) {
            var view = View.inflate(context, R.layout.item_product_title, null)
            return TitleHolder(view)
        } else if (viewType == ProductexRvAdapter.TYPE_PRODUCT) {
            var view = View.inflate(context, R.layout.item_good_product_ex, null)
            // The holder is an inner class of GoodProductExperienceRvAdapter, so it must be
            // created through an instance of it, here productRows.
            return productRows.ExperienceProductHolder(view)
        }
        var view = View.inflate(context, R.layout.item_product_title, null)
        return TitleHolder(view)
    }

    /**
     * One product row regardless of list size: 5 entries still give 2 rows, so only index 0 is
     * ever bound.
     */
    override fun getItemCount(): Int {
        if (goodProductExperienceDatas.size > 0) {
            return 2
        }
        return 0

    }

    /**
     * The casts rely on onCreateViewHolder having built the matching holder type for each view
     * type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewtype = getItemViewType(position)
        if (viewtype == ProductexRvAdapter.TYPE_TITLE) {
            (holder as ProductexRvAdapter.TitleHolder).bindData(mDatas)
        } else if (viewtype == ProductexRvAdapter.TYPE_PRODUCT) {

            var holder = holder as GoodProductExperienceRvAdapter.ExperienceProductHolder
            var z = goodProductExperienceDatas.get(position - 1)
            // Passes this adapter's position, which for the only product row is 1.
            holder.bindData(z, position)
        }
    }

    //轮播图
    inner class TitleHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Found in item_product_title, the layout inflated for this holder.
         */
        val sliderLayout: SliderLayout = item.findViewById(R.id.slider)


        fun bindData(x: ArrayList<AdPageList>) {
            // Filled from the first three ads whenever there are at least three, so mDatas needs at
            // least three entries on the first bind. Otherwise later binds reuse the map.
            if (url_maps.size == 0 || x.size >= 3) {
                url_maps.put("2/3", x.get(0).file)
                url_maps.put("1/3", x.get(1).file)
                url_maps.put("3/3", x.get(2).file)
            }
            // Clearing first keeps rebinds from stacking duplicate slides.
            sliderLayout.removeAllSliders()
            // Slide order follows HashMap key iteration order, not the order of the puts above.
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
}
