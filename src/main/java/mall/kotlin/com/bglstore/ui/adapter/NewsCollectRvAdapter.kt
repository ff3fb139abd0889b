/*
 * Lists the user's collected news articles and opens the article detail screen when a row is
 * tapped. setData replaces the list and redraws it. Before inflating a row, onCreateViewHolder
 * reads the logged-in user id from the userInfoByPhone preferences into userIdByPhone, a field
 * that every holder shares. bindData fills in the title, view count, date, publisher and first
 * picture, then sets a click listener that packs the article's fields and that id into an Intent.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import java.util.ArrayList

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.UserArticlesCollectionList
import mall.kotlin.com.bglstore.ui.activity.NewsDetailsWebviewActivity.ProfessorShowWebViewActivity
import mall.kotlin.com.bglstore.utils.HideMiddleFourNumOfPhoneNum
import mall.kotlin.com.bglstore.utils.TimeUtils

class NewsCollectRvAdapter(val context: Context?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * -1 means no user id. It stays -1 until the first row is created, then holds the value read
     * at the latest onCreateViewHolder call.
     */
    var userIdByPhone:Int=-1
    var mDatas=ArrayList<UserArticlesCollectionList>()
    fun setData(data: ArrayList<UserArticlesCollectionList>){
        mDatas=data
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        // Both branches return mDatas.size, since a size is never negative; an empty list gives 0
        // rows.
        if (mDatas.size>0){
            return mDatas.size
        }else{
            return 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This is read only when RecyclerView inflates a new row, not on each bind. The -1 default
        // applies when the userId key is absent.
        userIdByPhone=context!!.getSharedPreferences("userInfoByPhone",Context.MODE_PRIVATE).getInt("userId",-1)
        val view= LayoutInflater.from(context).inflate(R.layout.item_news_collect,parent,false)
        return NewsCollectHolder(view)
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NewsCollectHolder).bindData(mDatas,position)
    }

    inner class NewsCollectHolder(val item:View): RecyclerView.ViewHolder(item){
        /**
         * Article id of the row currently bound. The click listener reads it at tap time, so it
         * follows a recycled holder's rebinding.
         */
        var Id=0
        val newsTitle: TextView =item.findViewById<TextView>(R.id.tv_browse_title)
        val browseNum: TextView =item.findViewById<TextView>(R.id.tv_browse_num)
        val newsCreateTime: TextView =item.findViewById<TextView>(R.id.tv_browse_time)
        val newsPic: ImageView =item.findViewById<ImageView>(R.id.iv_browse_pic)
        val publisherName: TextView =item.findViewById<TextView>(R.id.tv_publisher_name)

        fun bindData(x:java.util.ArrayList<UserArticlesCollectionList>,position:Int){
            Id= x[position].id
            // Strips every double-quote character from the headline before showing it; the Intent
            // below passes head unchanged.
            newsTitle.text=x[position].head.replace("\"","")
            browseNum.text="${x[position].views}次浏览"
            newsCreateTime.text=TimeUtils.transmitUnixTimeToChineseDate(x[position].createTime).toString()
            //显示发布者：wx_name不为空就显示wx_name，否则显示隐藏中间四位的手机号码
            if (x[position].user.wx_name==null||TextUtils.isEmpty(x[position].user.wx_name)){
                publisherName.text=HideMiddleFourNumOfPhoneNum.dealPhoneNum(x[position].user.phone!!)
            }else{
                publisherName.text=x[position].user.wx_name
            }
            //判断图片集合是否为空,不为空取0下标的图片，为空则使用本地资源
            if (x[position].pictures.size!=0){
                // Only the first picture is shown; Picasso loads it into the ImageView
                // asynchronously.
                Picasso.with(context).load(x[position].pictures[0].picture.url).into(newsPic)
            }else{
                newsPic.setImageResource(R.drawable.bgllogo)
            }
            // Each bind replaces the previous listener. The listener captures this bind's x and
            // position, while Id and userIdByPhone are read when the row is tapped.
            item.setOnClickListener{
                //点击后跳转到新闻详情页面
                val intent=Intent(item.context,ProfessorShowWebViewActivity::class.java)
                intent.putExtra("verify",x[position].verify)
                intent.putExtra("head",x[position].head)
                // getOrNull(0) and the safe calls yield null instead of throwing when the article
                // has no pictures.
                intent.putExtra("picUrl", x[position].pictures.getOrNull(0)?.picture?.url)
                intent.putExtra("Id",Id)
                // from is always 0 when launched from this adapter.
                intent.putExtra("from",0)
                intent.putExtra("userIdbyPhone",userIdByPhone)
                item.context.startActivity(intent)
            }

        }
    }
}
