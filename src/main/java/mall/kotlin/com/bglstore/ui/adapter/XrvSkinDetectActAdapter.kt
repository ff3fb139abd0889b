/*
 * Lists skin reports as rows showing a photo, a numbered id, a creation time and a score, and
 * opens a detail screen when a row is tapped. setData replaces the list and redraws every row, and
 * the row count follows the list size. onBindViewHolder hands the list and position to
 * Holder.bindData, which fills the views once looked up and sets the click handler. The tapped
 * report's id is sent to SkinReportDetailActivity as an Intent extra.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.SkinReportList
import mall.kotlin.com.bglstore.ui.activity.SkinReportDetailActivity
import mall.kotlin.com.bglstore.utils.TimeUtils

class XrvSkinDetectActAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setData stores this list by reference rather than copying it.
     */
    var mDatas: ArrayList<SkinReportList> = ArrayList()

    fun setData(data: ArrayList<SkinReportList>) {
        this.mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_skin_report, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * The cast works because onCreateViewHolder only returns Holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindData(mDatas, position)
    }

    inner class Holder : RecyclerView.ViewHolder {
        val item: View
        val userPic: ImageView
        val reportId: TextView
        val reprotCreateTime: TextView
        val reprotScore: TextView

        constructor(item: View) : super(item) {
            this.item = item
            userPic = item.findViewById(R.id.iv_user_face_pic) as ImageView
            reportId = item.findViewById(R.id.tv_face_detect_id) as TextView
            reprotCreateTime = item.findViewById(R.id.tv_report_create_time) as TextView
            reprotScore = item.findViewById(R.id.face_detect_score) as TextView
        }

        fun bindData(data: ArrayList<SkinReportList>, position: Int) {
            Picasso.with(context).load(data[position].photo.url).into(userPic)
            reportId.text = "No." + data[position].id
            // TimeUtils turns the raw createTime into the displayed text.
            reprotCreateTime.text = TimeUtils.transmitUnixTime(data[position].createTime)
            // Multiplying by 1.0 lets %.2f format any numeric score; for example, 87.5 becomes
            // "87.50分".
            val score = "%.2f".format(data[position].score * 1.0)
            reprotScore.text = score + "分"
            // The listener is set again on every bind, which replaces the one left on a recycled
            // row, so a tap opens this row's report.
            item.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(item.context, SkinReportDetailActivity::class.java)
                    // The Intent extra "reportDetectId" carries the report id, read when the row
                    // is tapped.
                    intent.putExtra("reportDetectId",data[position].id)
                    item.context.startActivity(intent)
                }

            })

        }
    }
}
