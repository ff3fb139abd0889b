/*
 * Shows a list of GiftPageList records in a RecyclerView, one item_gift row each. setData swaps in
 * a new list and redraws every row. onCreateViewHolder inflates a row, and Holder looks up its
 * views once. onBindViewHolder casts the holder to Holder and fills those views from the record at
 * that position. The adapter has a single view type, so every holder it receives is a Holder and
 * the cast holds.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.GiftPageList

class XRvGiftListAdapter(val context: Context) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var mData:ArrayList<GiftPageList> = arrayListOf()

    /**
     * Keeps the caller's list reference instead of copying it. Later changes to that list only
     * appear after another notify call.
     */
    fun setData(data:ArrayList<GiftPageList>){
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params, and RecyclerView
        // attaches the row itself.
        return Holder(LayoutInflater.from(context).inflate(R.layout.item_gift,parent,false))
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindData(mData, position)
    }

    inner class Holder(val item: View):RecyclerView.ViewHolder(item){

        /**
         * These lookups run once per holder, and the holder is then reused for each row it is
         * recycled into.
         */
        val storeLogo:ImageView = item.findViewById(R.id.product_store_logo)
        val storeName:TextView = item.findViewById(R.id.product_store_name)
        val productPic:ImageView = item.findViewById(R.id.product_pic)
        val productName:TextView = item.findViewById(R.id.product_name)
        val productFunction:TextView = item.findViewById(R.id.product_function)
        val totalComments:TextView = item.findViewById(R.id.comments_number)
        val goodCommentRatio:TextView = item.findViewById(R.id.good_ratio_number)
        val HaveReceived:TextView = item.findViewById(R.id.have_received_number)
        val giftTotalNum:TextView = item.findViewById(R.id.gift_total_number)
        val giftRestNum:TextView = item.findViewById(R.id.gift_rest_number)
        fun bindData(data:ArrayList<GiftPageList>, position:Int){
            storeLogo.setImageResource(R.drawable.shangpu)
            storeName.text = "示例商店"

            // The product needs a non-null listfiles with at least one entry. Picasso loads the
            // first picture's URL asynchronously into productPic.
            Picasso.with(context).load(data[position].productGiftVo.product.listfiles!![0].picture.url).into(productPic)
            productName.text = data[position].productDescription
            productFunction.text = data[position].productGiftVo.product.description
            totalComments.text = "总评数 " + data[position].productGiftVo.scoreNum.toString()
            // With no scores the ratio would divide by zero, so a fixed 0% label is shown instead.
            if (data[position].productGiftVo.scoreNum == 0){
                goodCommentRatio.text = "好评数 0%"
            }else{
                // Multiplying by 100.0 first makes this floating-point division. For example,
                // scoreGoodNum 7 and scoreNum 8 give 87.5, shown as 87.50%.
                goodCommentRatio.text = "好评数 " + String.format("%.2f", data[position].productGiftVo.scoreGoodNum*100.0/data[position].productGiftVo.scoreNum) + "%"
            }
            // The claimed count is derived as total minus remaining. For example, num 50 and
            // numRest 12 give 38.
            HaveReceived.text = "已领取 "+(data[position].productGiftVo.num - data[position].productGiftVo.numRest).toString()
            giftTotalNum.text = "总量" + data[position].productGiftVo.num.toString()
            giftRestNum.text = "余量" + data[position].productGiftVo.numRest.toString()

        }
    }
}
