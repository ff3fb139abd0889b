/*
 * Shows stores from two separately supplied lists, mDatas first and mDatas2 after it, in one
 * RecyclerView where every row uses the same layout and holder. Each setter swaps in its list and
 * redraws all rows. Binding reads the row from the two lists joined in that order. Each holder
 * wires its two links once and keeps the id of the store it last showed, so a tap opens the
 * management or store screen for the row currently on screen. Product pictures are cleared before
 * each bind, so a reused row never keeps images from an earlier store.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.StoreWithSells
import mall.kotlin.com.bglstore.model.net.response.StorePageSell
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.StoreActivity
import mall.kotlin.com.bglstore.ui.activity.StoreManageActivity

class ShoppingStoreOrderRvAdapter(val context: FragmentActivity?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * First block of rows; its entries always come before those of mDatas2 in adapter positions.
     */
    var mDatas: ArrayList<StoreWithSells> = ArrayList()

    var mDatas2: ArrayList<StoreWithSells> = ArrayList()

    /**
     * Returns its argument unchanged: true gives true and false gives false.
     */
    fun isOpenStore(openStoreBoolean:Boolean):Boolean{
        when(openStoreBoolean){
            true->{
                return true
            }
            false->{
                return false
            }
        }
    }

    /**
     * Keeps the caller's list itself, since assignment does not copy it, then redraws every row.
     */
    fun setData(data: ArrayList<StoreWithSells>) {
        mDatas = data
        notifyDataSetChanged()
    }

    fun setData2(data2: ArrayList<StoreWithSells>) {
        mDatas2 = data2
        notifyDataSetChanged()
    }

    // 创建一个ViewHolder对象，对应RV的Item的布局加载
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_ssgeneralorder,
                parent, false)
        return SSGeneralOrderHolder(view)
    }

    // 获取Item的内容数目
    override fun getItemCount(): Int {
            // Must match the joined list read in onBindViewHolder, e.g. 2 + 3 entries give 5 rows.
            return mDatas.size+mDatas2.size
    }

    // 将数据绑定在ViewHolder上，
    // 此方法的调用时机在RV加载ViewHolder之后
    // 这里的把数据绑定在了Holder上
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var z: StoreWithSells
        // Joining builds a new list on every bind; with 2 entries in mDatas and 3 in mDatas2,
        // position 3 maps to mDatas2[1].
        z = (mDatas+mDatas2).get(position)
        (holder as SSGeneralOrderHolder).bindData(z)
    }

    inner class SSGeneralOrderHolder(item: View) : RecyclerView.ViewHolder(item) {
        val ssgeneralorderlogo: ImageView

        val ssgeneralordername: TextView

        val ssgeneralordersellnum: TextView

        val ssgeneralordergoodcomments: TextView

        val ssgeneralorderproductpic: ImageView

        val ssgeneralorderproductpic2: ImageView

        val ssgeneralorderproductpic3: ImageView

        val textViewmanagement: TextView

        val textViewtoStore:TextView

        /**
         * Stays -1 until the first bind; the click listeners read it at tap time, not when they
         * are created.
         */
        var storeId = -1

        init {
            ssgeneralorderlogo = item.findViewById(R.id.ssgeneralorder_logo)
            ssgeneralordername = item.findViewById(R.id.ssgeneralorder_name)
            ssgeneralordersellnum = item.findViewById(R.id.ssgeneralorder_sellnum)
            ssgeneralordergoodcomments = item.findViewById(R.id.ssgeneralorder_goodcomments)
            ssgeneralorderproductpic = item.findViewById(R.id.ssgeneralorder_productpic)
            ssgeneralorderproductpic2 = item.findViewById(R.id.ssgeneralorder_productpic2)
            ssgeneralorderproductpic3 = item.findViewById(R.id.ssgeneralorder_productpic3)
            textViewmanagement = item.findViewById(R.id.textViewmanagement)
            textViewtoStore = item.findViewById(R.id.tvToStore)
            // Listeners are set once per holder; both links carry the id of the row bound last.
            this.textViewmanagement.setOnClickListener {
                var intent=Intent(item.context,StoreManageActivity::class.java)
                intent.putExtra("storeId", storeId)
                item.context.startActivity(intent)
            }
            this.textViewtoStore.setOnClickListener {
                var intent=Intent(item.context,StoreActivity::class.java)
                intent.putExtra("storeId", storeId)
                item.context.startActivity(intent)
            }
        }

        fun bindData(z: StoreWithSells) {
            storeId = z.store.id
            // Only the row at adapter position 0 shows the management link, which is the first
            // entry of mDatas, or of mDatas2 when mDatas is empty; the else branch restores the
            // link because holders are reused across positions.
            if (adapterPosition != 0) {
                this.textViewmanagement.visibility = View.GONE
            } else {
                this.textViewmanagement.visibility = View.VISIBLE
            }
            // Without a head URL the logo falls back to a bundled drawable; otherwise Picasso
            // loads the URL into the same view.
            if (z.store.headUrl == null) {
                this.ssgeneralorderlogo
                        .setImageResource(R.drawable.a)
            } else {
                Picasso.with(context)
                        .load(z.store?.headUrl.toString())
                        .into(this.ssgeneralorderlogo)
            }
            this.ssgeneralordername.text = z.store.name
            this.ssgeneralordersellnum.text = "销售量${z.store.sellTotal}"
            // Scales the ratio to a percentage, e.g. 0.5 shows as "好评率50.0%"; the ratio must be
            // non-null or the !! throws.
            val f = z.store.storeGoodRatio!!.toFloat() * 100
            this.ssgeneralordergoodcomments.text = "好评率$f%"
            // Each of up to three sales gets one picture, taken from the first file of its
            // product. Each entry must be a StorePageSell with at least one file. With zero or more than three
            // sales, the three image views stay empty.
            resetProductPic(ssgeneralorderproductpic)
            resetProductPic(ssgeneralorderproductpic2)
            resetProductPic(ssgeneralorderproductpic3)
            if (z.storeSells.size == 3) {
                Picasso.with(context)
                        .load(z.storeSells[0].product.listfiles[0].picture.url)
                        .into(ssgeneralorderproductpic)
                Picasso.with(context)
                        .load(z.storeSells[1].product.listfiles[0].picture.url)
                        .into(ssgeneralorderproductpic2)
                Picasso.with(context)
                        .load(z.storeSells[2].product.listfiles[0].picture.url)
                        .into(ssgeneralorderproductpic3)
            }
            if (z.storeSells.size == 2) {
                Picasso.with(context)
                        .load(z.storeSells[0].product.listfiles[0].picture.url)
                        .into(ssgeneralorderproductpic)

                Picasso.with(context)
                        .load(z.storeSells[1].product.listfiles[0].picture.url)
                        .into(ssgeneralorderproductpic2)
                // With two sales the third slot collapses; resetProductPic has already made it
                // visible again, so a later bind with three sales shows it.
                ssgeneralorderproductpic3.visibility = View.GONE
            }
            if (z.storeSells.size == 1) {
                Picasso.with(context)
                        .load(z.storeSells[0].product.listfiles[0].picture.url)
                        .into(ssgeneralorderproductpic)
                ssgeneralorderproductpic3.visibility = View.GONE
                ssgeneralorderproductpic2.visibility = View.GONE
            }
        }

        /**
         * Cancels any pending Picasso load aimed at the view, so a slow request from the row's
         * previous store cannot land after rebinding, then blanks and reshows the view.
         */
        private fun resetProductPic(v: ImageView) {
            Picasso.with(context).cancelRequest(v)
            v.setImageDrawable(null)
            v.visibility = View.VISIBLE
        }
    }
}
