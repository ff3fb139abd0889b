/*
 * Shows product listings as cards in a RecyclerView and opens a product detail screen when a card
 * is tapped. setData replaces the list and redraws every row. onCreateViewHolder reads the stored
 * user id and builds a new presenter for each holder it creates, and bindData fills a card and
 * stores that holder's list and position. The click handler reads those stored values, reports the
 * browse through the presenter with the user id, store id and product id, then starts
 * StandardProductDetailActivity with store, owner, product and institution data. Every holder
 * shares selectPosition on the adapter.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import java.io.Serializable

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.presenter.ProductFocusRvAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.StandardProductDetailActivity

import org.jetbrains.anko.find

/**
 * The context is nullable, but onCreateViewHolder dereferences it with !!, so it must be non-null
 * by the time the first holder is created.
 */
class ProductFocusRvAdapter(val context: FragmentActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setData swaps this reference in and does not copy the list.
     */
    var mDatas = ArrayList<ProductBorrowPageList>()
    var selectPosition = 0
    var userIdByPhone = -1
    lateinit var productFocusRvAdapterPresenter: ProductFocusRvAdapterPresenter

    /**
     * A single notifyDataSetChanged redraws all rows. Later edits to the same list show up only
     * after another notify call.
     */
    fun setData(data: ArrayList<ProductBorrowPageList>) {
        this.mDatas = data
        notifyDataSetChanged()
    }

    fun onUpProductBrowseSuccess() {}

    fun onUpProductBrowseFailed() {
    }

    /**
     * Returns its argument unchanged.
     */
    fun isOpenStore(openStoreBoolean: Boolean): Boolean {
        return when (openStoreBoolean) {
            true -> true
            false -> false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The id is read again each time a holder is created, and it falls back to -1 when no
        // "userId" key is stored. A click on a holder created before any login therefore reports
        // -1.
        userIdByPhone = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        // Each call replaces the shared presenter, so all holders end up using the most recently
        // created one. Because of the lateinit declaration, reading it before any holder exists
        // would throw.
        productFocusRvAdapterPresenter = ProductFocusRvAdapterPresenter(this)
        return SSGeneralOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_product_focus, parent, false))
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }


    /**
     * The cast always holds because onCreateViewHolder only ever creates SSGeneralOrderHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SSGeneralOrderHolder).bindData(mDatas, position)
    }


    /**
     * The click listener is attached once in init. bindData changes which row the holder shows, so
     * the listener must read mPosition and mListData at click time rather than capture them.
     */
    inner class SSGeneralOrderHolder(val item: View) : RecyclerView.ViewHolder(item) {
        val hotproductstorelogo: CircleImageView = item.find(R.id.hot_product_store_logo)
        val hotproductstorename: TextView = item.find(R.id.hot_product_store_name)
        val hotproductpic: ImageView = item.find(R.id.hot_productpic)
        val hotproductname: TextView = item.find(R.id.hot_product_name)

        val hotproductfunction: TextView = item.find(R.id.hot_product_function)
        val hotproductcommentsnumber: TextView = item.find(R.id.comments_number)
        val hotproductgoodrationumber: TextView = item.find(R.id.goodratio_number)
        val hotproducttotalsellnumber: TextView = item.find(R.id.total_sell_number)
        val hotproductpersonalsellnumber: TextView = item.find(R.id.personal_sell_number)
        val hotproductinstocknumber: TextView = item.find(R.id.product_in_stock_number)
        val hotproductpersonalinstocknumber: TextView = item.find(R.id.personal_in_stock_number)
        val hotproductoriginalprice: TextView = item.find(R.id.original_price)
        val hotproductcurrentprice: TextView = item.find(R.id.current_price)

        /**
         * bindData sets both fields. Until then the list is empty, and a click would fail with an
         * index error.
         */
        var mPosition: Int = 0
        var mListData = ArrayList<ProductBorrowPageList>()

        init {
            item.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The click copies this holder's position into the shared adapter field, so
                    // every lookup below uses the same row.
                    this@ProductFocusRvAdapter.selectPosition = mPosition
                    // Each !! in this chain throws NullPointerException if a store, product or
                    // user is missing, and that happens before the detail screen opens.
                    productFocusRvAdapterPresenter.updateProductBrowse(this@ProductFocusRvAdapter.userIdByPhone, mListData[this@ProductFocusRvAdapter.selectPosition].storeSellDetail!!.store!!.id, mListData[this@ProductFocusRvAdapter.selectPosition].storeSellDetail!!.product!!.id)
                    val intent = Intent(this@ProductFocusRvAdapter.context, StandardProductDetailActivity::class.java)
                    intent.putExtra("storeName", mListData[this@ProductFocusRvAdapter.selectPosition].storeSellDetail!!.store!!.name)
                    intent.putExtra("storeId", mListData[this@ProductFocusRvAdapter.selectPosition].storeSellDetail!!.store!!.id)
                    intent.putExtra("storeOwnerId", mListData[this@ProductFocusRvAdapter.selectPosition].storeSellDetail!!.store!!.user!!.id)
                    intent.putExtra("storeOwnerPhone", mListData[this@ProductFocusRvAdapter.selectPosition].storeSellDetail!!.store!!.user!!.phone)
                    intent.putExtra("fromWhere", 0)
                    // The detail screen receives the whole list together with the index, not a
                    // single item.
                    intent.putExtra("productData", mListData as Serializable)
                    intent.putExtra("mposition", this@ProductFocusRvAdapter.selectPosition)
                    intent.putExtra("mProductId", mListData[this@ProductFocusRvAdapter.selectPosition].storeSellDetail!!.product!!.id)
                    intent.putExtra("InstitutionId", mListData[this@ProductFocusRvAdapter.selectPosition].storeSellDetail!!.product!!.institution!!.id)
                    Log.e("店铺主de 电话", mListData[this@ProductFocusRvAdapter.selectPosition].storeSellDetail!!.store!!.user!!.phone.toString())
                    Log.e("店铺de id", mListData[this@ProductFocusRvAdapter.selectPosition].storeSellDetail!!.store!!.id.toString())
                    Log.e("产品信息", mListData[this@ProductFocusRvAdapter.selectPosition].toString())
                    Log.e("机构Id", mListData[this@ProductFocusRvAdapter.selectPosition].storeSellDetail!!.product!!.institution!!.id.toString())
                    item.context.startActivity(intent)
                }
            })
        }

        fun bindData(z: ArrayList<ProductBorrowPageList>, position: Int) {
            mPosition = position
            mListData = z
            // The logo is picked in this order: the store's headUrl, then the owner's picture,
            // then the bundled bgllogo drawable. Each branch sets the image, so a recycled view
            // never keeps an earlier row's logo.
            if (z[position].storeSellDetail!!.store!!.headUrl == null) {
                if (z[position].storeSellDetail!!.store!!.user?.picture != null) {
                    Picasso.with(this@ProductFocusRvAdapter.context).load(z[position].storeSellDetail!!.store!!.user?.picture!!.url).into(hotproductstorelogo)
                } else {
                    hotproductstorelogo.setImageResource(R.drawable.bgllogo)
                }
            } else {
                Picasso.with(this@ProductFocusRvAdapter.context).load(z[position].storeSellDetail!!.store?.headUrl.toString()).into(hotproductstorelogo)
            }
            hotproductstorename.text = z[position].storeSellDetail!!.store!!.name
            // This uses the first entry of listfiles. An empty list throws
            // IndexOutOfBoundsException.
            Picasso.with(this@ProductFocusRvAdapter.context).load(z[position].storeSellDetail!!.product!!.listfiles!![0].picture.url).into(hotproductpic)
            hotproductname.text = z[position].storeSellDetail!!.product!!.name
            hotproductfunction.text = z[position].storeSellDetail!!.product!!.description
            hotproductcommentsnumber.text = "总评数" + z[position].storeSellDetail!!.scoreNum
            // A zero count shows 0% instead of dividing by zero.
            if (z[position].storeSellDetail!!.scoreNum == 0) {
                hotproductgoodrationumber.text = "好评率0%"
            } else {
                // Multiplying by 100 before dividing keeps the precision. For example, 7 good
                // scores out of 9 give 700 / 9, which is 77 with integer counts, so the text reads
                // "好评率77%".
                hotproductgoodrationumber.text = "好评率" + z[position].storeSellDetail!!.scoreGoodNum * 100 / z[position].storeSellDetail!!.scoreNum + "%"
            }
            hotproducttotalsellnumber.text = "总成交量" + z[position].storeSellDetail!!.sellTotal
            // This row never shows a personal sales count.
            hotproductpersonalsellnumber.visibility = View.GONE
            hotproductinstocknumber.text = "库存总量" + z[position].storeSellDetail!!.numTotal
            hotproductpersonalinstocknumber.text = "余量" + z[position].storeSellDetail!!.numRestTotal
            // When the two prices are equal, only the original price is shown, without a
            // strike-through.
            if (z[position].storeSellDetail!!.currentPrice == z[position].storeSellDetail!!.originalPrice) {
                hotproductcurrentprice.visibility = View.GONE
                hotproductoriginalprice.visibility = View.VISIBLE
                // ANDing with the inverted flag clears only the strike-through bit. This matters
                // because a recycled view may still carry the bit from a discounted row.
                hotproductoriginalprice.paint.flags = hotproductoriginalprice.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                // Multiplying by 1.0 gives a Double, so %.2f formats it. For example, a price of
                // 12 becomes "￥12.00元".
                hotproductoriginalprice.text = "￥" + String.format("%.2f", z[position].storeSellDetail!!.originalPrice * 1.0) + "元"
            } else {
                hotproductoriginalprice.text = "￥" + String.format("%.2f", z[position].storeSellDetail!!.originalPrice * 1.0) + "元"
                // This assignment adds the strike-through flag and keeps the paint's other flags.
                hotproductoriginalprice.paint.flags = hotproductoriginalprice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                // The current price must be made visible again because a recycled holder may have
                // hidden it in the equal-price branch.
                hotproductcurrentprice.visibility = View.VISIBLE
                hotproductcurrentprice.text = "￥" + String.format("%.2f", z[position].storeSellDetail!!.currentPrice * 1.0) + "元"
            }
        }

    }

}
