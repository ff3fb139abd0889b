/*
 * Shows sell-page rows, each one a product offered by one store, in a RecyclerView, and opens the
 * product detail screen from a row's buy button. setData replaces the list and redraws every row,
 * and onBindViewHolder passes each row to its holder's bindData. bindData fills in the store,
 * product, review, sales, stock and price views. The buy button's click handler reads the row and
 * position that bindData last stored in the holder, so a holder must be bound before its button
 * works.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.graphics.Paint
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.SellPageList
import mall.kotlin.com.bglstore.ui.activity.PersonalStoreProductDetailActivity

class HotProductOrderRvAdapter(context: FragmentActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context = context
    /**
     * Holds the caller's list itself, not a copy.
     */
    var mDatas = ArrayList<SellPageList>()
    /**
     * Position of the row whose buy button was tapped last; it is set only by the click handler
     * and is 0 until then.
     */
    var selectPosition = 0
    fun setData(newData: ArrayList<SellPageList>) {
        mDatas = newData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var item = LayoutInflater.from(context).inflate(R.layout.item_hotproductorder, parent, false)
        return SSGeneralOrderHolder(item)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val positionData = mDatas[position]
        (holder as SSGeneralOrderHolder).bindData(positionData, position)
    }

    /**
     * The views are looked up once when the row is inflated, and bindData reuses them each time
     * the holder is recycled for another row.
     */
    inner class SSGeneralOrderHolder(item: View) : RecyclerView.ViewHolder(item) {
        val hotproductstorelogo = item.findViewById<ImageView>(R.id.hot_product_store_logo)
        val hotproductstorename = item.findViewById<TextView>(R.id.hot_product_store_name)
        val hotproductpic = item.findViewById<ImageView>(R.id.hot_productpic)
        val hotproductname = item.findViewById<TextView>(R.id.hot_product_name)
        val hotproductfunction = item.findViewById<TextView>(R.id.hot_product_function)
        val hotproductcommentsnumber = item.findViewById<TextView>(R.id.comments_number)
        val hotproductgoodrationumber = item.findViewById<TextView>(R.id.goodratio_number)
        val hotproducttotalsellnumber = item.findViewById<TextView>(R.id.total_sell_number)
        val hotproductpersonalsellnumber = item.findViewById<TextView>(R.id.personal_sell_number)
        val hotproductinstocknumber = item.findViewById<TextView>(R.id.product_in_stock_number)
        val hotproductpersonalinstocknumber = item.findViewById<TextView>(R.id.personal_in_stock_number)
        val hotproductoriginalprice = item.findViewById<TextView>(R.id.original_price)
        val hotproductcurrentprice = item.findViewById<TextView>(R.id.current_price)
        val toBuy=item.findViewById<TextView>(R.id.tv_to_buy)
        var mPosition = 0
        var mRow: SellPageList? = null
        init {
            // The listener is set once per holder, so it reads mRow and mPosition when tapped and
            // acts on whichever row the holder shows at that moment.
            toBuy.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    selectPosition=mPosition
                    var intent = Intent(item.context, PersonalStoreProductDetailActivity::class.java)
                    intent.putExtra("mposition", selectPosition)
                    // The row's store and product: the detail screen loads that store's sell page
                    intent.putExtra("storeId", mRow!!.store!!.id)
                    intent.putExtra("storeName", mRow!!.store!!.name)
                    // If the store has no user, -1 is sent as the owner id.
                    intent.putExtra("storeOwnerId", mRow!!.store!!.user?.id ?: -1)
                    intent.putExtra("mProductId", mRow!!.product!!.id)
                    item.context.startActivity(intent)
                }
            })
        }

        fun bindData(z: SellPageList, position: Int) {
            mPosition = position
            mRow = z
            // A row with no store throws KotlinNullPointerException here, before any view is
            // changed; the product check below does the same.
            if (z.store == null) {
                throw KotlinNullPointerException()
            }
            // If there is no head URL, the bundled drawable is used instead of a network load.
            if (z.store?.headUrl == null) {
                hotproductstorelogo.setImageResource(R.drawable.a)
            } else {
                Picasso.with(context).load(z.store?.headUrl.toString()).into(hotproductstorelogo)
            }
            hotproductstorename.text = z.store!!.name
            if (z.product == null) {
                throw KotlinNullPointerException()
            }
            // The first entry of listfiles supplies the product picture, so each product needs at
            // least one file.
            Picasso.with(context).load(z.product!!.listfiles[0].picture.url).into(hotproductpic)
            hotproductname.text = z.product!!.name
            hotproductfunction.text = z.product!!.description
            hotproductcommentsnumber.text = "总评数" + z.scoreNum
            // Example: with scoreGoodNum 3 and scoreNum 4, the text is 3f / 4 * 100 = 75.0, shown
            // as "好评率75.0%".
            if (z.scoreGoodNum == 0) {
                hotproductgoodrationumber.text = "好评率0%"
            } else {
                hotproductgoodrationumber.text = "好评率" + z.scoreGoodNum.toFloat() / z.scoreNum * 100 + "%"
            }
            hotproducttotalsellnumber.text = "总成交量" + z.sellTotal
            hotproductpersonalsellnumber.text = "本店成交" + z.store!!.sellTotal
            hotproductinstocknumber.text = "库存总量" + z.numTotal
            // This shop's stock is what it holds minus what it has sold, so num 10 and sell 3 show
            // "本店库存7".
            hotproductpersonalinstocknumber.text = "本店库存" + (z.num - z.sell)
            // When the prices differ, the original price is struck through and the current price
            // is shown next to it.
            if (z.currentPrice != z.originalPrice) {
                hotproductoriginalprice.text = "￥" + z.originalPrice + "元"
                hotproductoriginalprice.paintFlags = hotproductoriginalprice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                hotproductcurrentprice.text = "￥" + z.currentPrice * 100.0 / 100.0 + "元"
                hotproductcurrentprice.visibility = View.VISIBLE
            } else {
                hotproductoriginalprice.text = "￥" + z.originalPrice + "元"
                // Holders are reused, so the strike-through set for an earlier discounted row must
                // be cleared here.
                hotproductoriginalprice.paintFlags = hotproductoriginalprice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                hotproductcurrentprice.visibility = View.GONE
            }
        }
    }

    /**
     * Returns its argument unchanged: true gives true and false gives false.
     */
    fun isOpenStore(openStoreBoolean: Boolean): Boolean{
        when(openStoreBoolean){
            true->{
                return true
            }
            false->{
                return false
            }
        }
    }
}
