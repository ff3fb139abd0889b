/*
 * Binds a list of browse records to rows. Each row shows the product name, the browse time
 * converted from the record's Unix create_time, a product picture loaded by Picasso, and the
 * current and original prices. setData swaps in a new list and refreshes the whole view. The
 * RecyclerView then asks getItemCount, creates a BrowseRecordHolder for each visible row and calls
 * bindData with that row's position.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.BrowseRecordList
import mall.kotlin.com.bglstore.utils.TimeUtils

/**
 * 浏览记录的数据适配器
 */
class BrowseRecordRvAdapter(val context: Context) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mDatas:ArrayList<BrowseRecordList> = ArrayList()    //数据源

    /**
     * Looks up the five row views once per inflated layout, so rebinding a recycled row only sets
     * values.
     */
    inner class BrowseRecordHolder(item: View):RecyclerView.ViewHolder(item){
        val productName: TextView = item.findViewById(R.id.tv_browse_product_name)//名称
        val browseTime: TextView = item.findViewById(R.id.tv_browse_data)//浏览时间
        val productPic: ImageView = item.findViewById(R.id.iv_product_browse)//产品图片
        val currentPrice: TextView = item.findViewById(R.id.tv_browse_product_current_price)//现价
        val originalPrice: TextView = item.findViewById(R.id.tv_browse_product_original_price)//原价

        // Each record must have a product, a non-empty files list and a picture on the first file,
        // since all of these are forced non-null; the first file's picture is the one shown.
        fun bindData(x:ArrayList<BrowseRecordList>,position:Int){
            productName.text = x[position].storeSellDetail.product!!.name
            browseTime.text = TimeUtils.transmitUnixTime(x[position].create_time)
            Picasso.with(this@BrowseRecordRvAdapter.context).load(x[position].storeSellDetail.product!!.files!![0].picture!!.url).into(productPic)
            // Multiplying by 1.0 gives a Double, so %.2f can format it: a price of 12 becomes
            // "￥12.00元".
            currentPrice.text = "￥"+String.format("%.2f", x[position].storeSellDetail.currentPrice * 1.0) + "元"
            originalPrice.text = "￥"+String.format("%.2f", x[position].storeSellDetail.originalPrice * 1.0) + "元"
            originalPrice.paint.isAntiAlias = true
            // Draws the original price struck through, keeping the other paint flags.
            originalPrice.paint.flags = originalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }//数据holder的内部类

    /**
     * 设置数据源
     */
    fun setData(data:ArrayList<BrowseRecordList>){
        // Keeps the given list itself, not a copy, and redraws every row.
        this.mDatas = data
        notifyDataSetChanged()
    }

    //创建数据holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_product_browse_record,parent,false)
        return BrowseRecordHolder(view)
    }

    //获取数据源大小
    override fun getItemCount(): Int {
        if(mDatas.size>0){
            return mDatas.size
        }else{
            return 0
        }

    }

    //绑定数据
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BrowseRecordRvAdapter.BrowseRecordHolder).bindData(mDatas,position)
    }
}
