/*
 * Shows news articles as item_seller rows with a title, picture, view count and date, and opens
 * the article detail screen on tap if a user is logged in. setData replaces the list and redraws
 * it, and bindData stores each article's id in its holder. The click listener is set once per
 * holder in init. At tap time it reads the user id from the userInfoByPhone preferences. If that
 * id is -1, a dialog offers to open LoginActivity; otherwise ProfessorShowWebViewActivity starts
 * with the article id and user id.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import java.util.ArrayList

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NewsArticle
import mall.kotlin.com.bglstore.ui.activity.LoginActivity
import mall.kotlin.com.bglstore.ui.activity.NewsDetailsWebviewActivity.ProfessorShowWebViewActivity
import mall.kotlin.com.bglstore.utils.TimeUtils

class NewsColumnShowRvAdapter(val context: Context?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Written only by the click listener, so it holds the id read at the most recent tap.
     */
    var userIdByPhone:Int=-1
    var mDatas= ArrayList<NewsArticle>()
    fun setData(data: ArrayList<NewsArticle>) {
        this.mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.item_seller,parent,false)
        return ProfessorShowHolder(view)
    }

    override fun getItemCount(): Int {
        // Either branch yields mDatas.size; an empty list gives 0 rows.
        if (mDatas.size>0){
            return mDatas.size
        }else{
            return 0
        }

    }

    /**
     * Passes the single article rather than the list, so bindData needs no index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      (holder as ProfessorShowHolder).bindData(mDatas[position])
    }
    inner class ProfessorShowHolder(val item:View):RecyclerView.ViewHolder(item){
        val tvTitle: TextView =item.findViewById<TextView>(R.id.tv_title)
        val sellerlogo: ImageView =item.findViewById<ImageView>(R.id.seller_logo)
        val mnumber: TextView =item.findViewById<TextView>(R.id.number)
        val tvtime: TextView =item.findViewById<TextView>(R.id.tv_time)
       /**
        * Set by bindData and read by the click listener, so a recycled holder opens the article it
        * currently shows.
        */
       var Id :Int =0
        init {
            // Attached once when the holder is created rather than on every bind; it relies on Id
            // being updated by each bind.
            item.setOnClickListener{

                //先判断用户登录没有，没有先去登录，登陆了传以下字段直接跳转
                userIdByPhone=context!!.getSharedPreferences("userInfoByPhone",Context.MODE_PRIVATE).getInt("userId",-1)
                // -1 is the default returned when no userId is stored.
                if (userIdByPhone==-1){
                    val builder= AlertDialog.Builder(item.context)
                    builder.setTitle("您尚未登录，前去登录")
                    builder.setPositiveButton("是", DialogInterface.OnClickListener { dialog, which ->
                        //跳转到登录页面
                        var intent=Intent(context,LoginActivity::class.java)
                        item.context.startActivity(intent)

                    })
                    builder.setNegativeButton("否", DialogInterface.OnClickListener { dialog, which ->
                        builder.show().dismiss()
                    })
                    builder.show()
                }else{
                    var intent=Intent(item.context,ProfessorShowWebViewActivity::class.java)
                    intent.putExtra("Id",Id)
                    intent.putExtra("userIdbyPhone",userIdByPhone)
                    intent.setClass(item.context, ProfessorShowWebViewActivity::class.java)
                    item.context.startActivity(intent)
                }

            }
        }

        fun bindData(x: NewsArticle){
            // TimeUtils.transmitUnixTimeToChineseDate turns createTime into the displayed date
            // text.
            tvtime.text=TimeUtils.transmitUnixTimeToChineseDate(x.createTime)
            tvTitle.text=x.title
            // Picasso loads the article's picture url into the logo ImageView asynchronously.
            Picasso.with(context).load(x.picture.url).into(sellerlogo)
            mnumber.text= "${x.view}次浏览"
            // Saved for the listener set in init, which reads it at tap time.
            Id=x.id
            Log.e("新闻id",Id.toString())
        }
    }
}
