/*
 * Lists product comments, one row per entry in mData, each showing the commenter, a formatted
 * time, the block number, the score, the text and a picture grid. setData replaces the list and
 * redraws all rows. Each holder finds its views once when it is created. bindData takes the whole
 * list and picks the entry by position, then fills the grid only with files whose type is "图片".
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NewStandardProductCommentPageList
import mall.kotlin.com.bglstore.utils.TimeUtils

class StandardProductCommentListAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<NewStandardProductCommentPageList> = ArrayList()

    //设置数据的方法
    fun setData(data: ArrayList<NewStandardProductCommentPageList>) {
        // Keeps the passed list itself, so the adapter and the caller share one list.
        this.mData = data
        //刷新
        notifyDataSetChanged()
    }

    //生成时使用
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.itme_standard_comment, parent,
                false)
        return Holder(view)
    }

    override fun getItemCount(): Int = mData.size

    //数据赋值
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindData(mData, position)
    }

    //简单的自定义ViewHolder
    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Views are looked up once per holder through property initializers, before any bind.
         */
        val commenterName = item.findViewById<TextView>(R.id.tv_customer_finish_comment) as TextView
        val commentTime = item.findViewById<TextView>(R.id.tv_comment_time) as TextView
        val commentScore = item.findViewById<TextView>(R.id.tv_comment_score) as TextView
        val gvComment = item.findViewById<TNinePlaceGridView>(R.id.gv_comment)
        val picListLL = item.findViewById<RelativeLayout>(R.id.ll_pic_list) as RelativeLayout
        val commentBlockNum = item.findViewById<TextView>(R.id.tv_comment_block_num) as TextView
        val commentContent = item.findViewById<TextView>(R.id.tv_content) as TextView

        fun bindData(data: ArrayList<NewStandardProductCommentPageList>, position: Int) {
            // A fresh list on each bind keeps URLs from the comment shown earlier out of the grid.
            var list = ArrayList<Any>()
            commenterName.text = data[position].name
            commentTime.text = TimeUtils.transmitUnixTime(data[position].createTime)
            commentBlockNum.text = "评价区块  ${data[position].blockNum.toString()}"
            commentScore.text = data[position].score
            commentContent.text = data[position].content
            // A null file list hides the picture area with GONE, and an empty list also hides it
            // through the final else.
            if (data[position].commentFileList == null) {
                picListLL.visibility = View.GONE
            } else if (data[position].commentFileList != null && data[position].commentFileList.size != 0
            ) {
                val size = data[position].commentFileList.size
                for (i in 0 until size) {
                    // Only image-typed files reach the grid; e.g. three files of which two are
                    // "图片" give two URLs. Each such file needs a non-null file and url, or the !!
                    // throws.
                    if (data[position].commentFileList[i].type == "图片") {
                        val url = data[position].commentFileList[i].file!!.url!!
                        list.add(url)
                    }
                }
                if (list.size == 0) {
                    // Files exist but none is an image: INVISIBLE hides the area yet keeps its
                    // space, unlike the GONE cases.
                    picListLL.visibility = View.INVISIBLE
                } else {
                    picListLL.visibility = View.VISIBLE
                    gvComment.setImageNames(list)
                }
            } else {
                picListLL.visibility = View.GONE
            }
        }
    }

}
