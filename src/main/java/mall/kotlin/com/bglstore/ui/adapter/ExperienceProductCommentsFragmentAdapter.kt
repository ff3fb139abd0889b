/*
 * Lists customer comments on an experienced product, showing name, time, text, block number and a
 * score icon. A tap opens a detail screen. setData replaces the list and refreshes all rows.
 * onBindViewHolder passes each item to the holder's bindData, which fills the views and attaches a
 * click handler carrying that item's comment.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ExperienceCommentList
import mall.kotlin.com.bglstore.ui.activity.ExperienceCommentDetailActivity
import mall.kotlin.com.bglstore.utils.TimeUtils

class ExperienceProductCommentsFragmentAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData : ArrayList<ExperienceCommentList> = ArrayList()
    /**
     * The given list is kept as is, not copied, and every row is redrawn.
     */
    fun setData(data : ArrayList<ExperienceCommentList>){
        mData = data
        //刷新
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
            = Holder(LayoutInflater.from(context).inflate(R.layout.item_experience_comment,parent,false))

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only Holder instances are created in onCreateViewHolder, so the cast cannot fail for
        // holders from this adapter.
        holder as Holder
        holder.bindData(mData[position],position)
    }



    inner class Holder(val item : View) : RecyclerView.ViewHolder(item){
        val customerName : TextView = item.findViewById(R.id.tv_customer_finish_comment)
        val commentTime : TextView = item.findViewById(R.id.tv_comment_time)
        val commentContent : TextView = item.findViewById(R.id.tv_comment_content)
        val commentBlockNum : TextView = item.findViewById(R.id.tv_comment_block_num)
        val CommentAttitude : ImageView = item.findViewById(R.id.iv_comment_score)

        @SuppressLint("SetTextI18n")
        fun bindData(data : ExperienceCommentList,position: Int)  {
            customerName.text = data.experienceComment.name
            // createTime is turned into display text by TimeUtils.transmitUnixTime.
            commentTime.text = TimeUtils.transmitUnixTime(data.experienceComment.createTime)
            // Every double-quote character is removed from the content. A null content throws
            // here.
            commentContent.text = data.experienceComment.content!!.replace("\"","")
            commentBlockNum.text = "评价区块  " + data.experienceComment.blockNum
            // Any score outside the three known labels falls back to the good icon, so a missing
            // or unknown score looks the same as a positive one.
            when(data.experienceComment.score){
                "好评" ->{
                    CommentAttitude.setImageResource(R.drawable.good)
                }
                "中评" ->{
                    CommentAttitude.setImageResource(R.drawable.justsoso)
                }
                "差评" ->{
                    CommentAttitude.setImageResource(R.drawable.bad)

                }
                else -> {
                    CommentAttitude.setImageResource(R.drawable.good)
                }
            }

            //点击展示体验评价详情
            item.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    val intent = Intent(item.context,ExperienceCommentDetailActivity::class.java)
                    // The comment object itself, not the list item, goes to the detail screen
                    // under "experienceCommentData".
                    intent.putExtra("experienceCommentData",data.experienceComment as Parcelable)
                    item.context.startActivity(intent)
                }
            })

        }



    }

}
