/*
 * Shows comments as rows with the commenter's name and the comment text. Each bound row shows the
 * commenter's wx_name followed by a colon. When wx_name is null, it shows the phone number masked
 * by dealPhoneNum instead. setData swaps in a new list and redraws the whole list.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.Comment

class XRvCommentAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mdatas: ArrayList<Comment> = ArrayList()

    fun setData(data: ArrayList<Comment>) {
        this.mdatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(
                LayoutInflater.from(context).inflate(
                        R.layout.item_circle_comment, parent, false
                )
        )
    }

    // Masks the characters at index 3 to 6 of the phone number
    fun dealPhoneNum(phone: String): String {
        // Characters outside index 3 to 6 are copied unchanged. So 13812345678 becomes
        // 138****5678, "12345" becomes "123**", and an empty string returns an empty string.
        val stringBuilder = StringBuilder()
        for (i in 0 until phone.length)
            if (i in 3..6) {
                stringBuilder.append("*")
            } else {
                stringBuilder.append(phone[i])
            }
        val string = stringBuilder.toString()
        return string
    }

    override fun getItemCount(): Int {
        return mdatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as Holder) {
            bindData(mdatas, position)
        }
    }

    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        val commenterName: TextView = item.findViewById(R.id.tv_commenter_name) as TextView
        val commentContents: TextView = item.findViewById(R.id.tv_comment_contents) as TextView
        fun bindData(data: ArrayList<Comment>, position: Int) {
            // When comment_user is null the name text is not assigned, so a recycled row keeps the
            // name it showed before. The content line below is set in every case.
            if (data[position]!!.comment_user != null) {
                if (data[position]!!.comment_user!!.wx_name == null) {
                    commenterName.text = "${dealPhoneNum(data[position].comment_user!!.phone)}:"
                    if (data[position].target_user?.wx_name == "") {
                        commenterName.text = "${dealPhoneNum(data[position].comment_user!!.phone)}:"
                    }
                } else {
                    commenterName.text = "${data[position].comment_user!!.wx_name}:"
                }
            }
            commentContents.text = data[position].content
        }
    }
}
