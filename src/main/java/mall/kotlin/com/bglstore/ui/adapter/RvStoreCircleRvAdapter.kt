/*
 * Lists a store's posts, each row showing the store's picture, the post text, its creation time, a
 * like icon with its count and a comment count. setData replaces the post list and the picture
 * together and then redraws, so the two always change at once. Every row shows the same store
 * picture, taken from the adapter rather than from the post.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.PostLikeCirclePageList
import mall.kotlin.com.bglstore.utils.TimeUtils

/**
 * 商家所有帖子显示的适配器
 */
class RvStoreCircleRvAdapter(val context: Context?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData = ArrayList<PostLikeCirclePageList>()

    /**
     * Shared by every row and changed only through setData.
     */
    var storePortrait: String = ""

    fun setData(circleListData: ArrayList<PostLikeCirclePageList>, storeImage: String) {
        this.storePortrait = storeImage
        this.mData = circleListData
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.e("店铺头像", storePortrait.toString())
        val view = LayoutInflater.from(context).inflate(R.layout.item_store_circle, parent, false)
        return RvStoreCircleRvAdapterHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RvStoreCircleRvAdapterHolder).dataBind(mData, position)
    }

    /**
     * ViewHolder数据绑定
     */
    inner class RvStoreCircleRvAdapterHolder(val item: View): RecyclerView.ViewHolder(item){
        /**
         * This field has the same name as the adapter's storePortrait string, which is why
         * dataBind reaches that string through this@RvStoreCircleRvAdapter.
         */
        val storePortrait: ImageView = item.findViewById(R.id.iv_store_portrait)
        val storeName: TextView = item.findViewById(R.id.tv_store_name)
        val tieZiContent: TextView = item.findViewById(R.id.tv_tiezi_cotent)
        val tieziTime: TextView = item.findViewById(R.id.tv_cotent_time)
        val loveOrNot: ImageView = item.findViewById(R.id.tiezi_love_or_not)
        val loverNum: TextView = item.findViewById(R.id.lover_num)
        val commentMore: ImageView = item.findViewById(R.id.iv_to_read_comment)
        val commentNum: TextView = item.findViewById(R.id.tv_comment_num)
        val lookMore: ImageView = item.findViewById(R.id.iv_to_look_more)

        fun dataBind(data:ArrayList<PostLikeCirclePageList>, position: Int){
            // An empty store image shows the bundled logo instead.
            if (this@RvStoreCircleRvAdapter.storePortrait != "") {
                Picasso.with(context).load(this@RvStoreCircleRvAdapter.storePortrait).into(storePortrait)
            } else {
                storePortrait.setImageResource(R.drawable.bgllogo)
            }
            tieZiContent.setText(data.get(position).content)
            // The raw create_time is handed to TimeUtils, which decides the displayed format.
            tieziTime.setText(TimeUtils.transmitUnixTime(data.get(position).create_time))
            // An ifPraise of 0 shows the outline heart; any other value, such as 1, shows the
            // filled heart.
            if (data.get(position).ifPraise == 0){
                loveOrNot.setImageResource(R.drawable.love_yellow)
            }else{
                loveOrNot.setImageResource(R.drawable.love_yellow_full)
            }
            loveOrNot.setOnClickListener {
            }

            loverNum.setText(data.get(position).praiseCount.toString())
            commentMore.setOnClickListener {
            }
            val comments = data.get(position).comments
            // The comments list must be present: a null list throws here, while an empty one shows
            // 0.
            commentNum.setText(comments!!.size.toString())
            lookMore.setOnClickListener {
            }

        }
    }

}
