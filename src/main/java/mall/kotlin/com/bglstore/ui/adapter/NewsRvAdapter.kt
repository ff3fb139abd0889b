/*
 * Shows news articles in a RecyclerView, one row per article with its title, its cover image
 * loaded by Picasso, its view count, its converted publish time and a fixed publisher label.
 * setData swaps in the list and refreshes the rows, and onBindViewHolder passes each article to
 * its holder, which keeps the article and its id for its click handler. On a click, the handler
 * reads a stored user id from shared preferences. With no id it offers a dialog that leads to
 * LoginActivity; otherwise it asks the presenter to record a view and opens the web view activity
 * with the article's details, and the two callbacks at the end only log.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.NewsArticle
import mall.kotlin.com.bglstore.presenter.NewsRvAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.LoginActivity
import mall.kotlin.com.bglstore.ui.activity.NewsDetailsWebviewActivity.ProfessorShowWebViewActivity
import mall.kotlin.com.bglstore.utils.TimeUtils

class NewsRvAdapter(val context: FragmentActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The presenter is made here, before any row can be clicked, so the lateinit field is set
        // by the time the click handler uses it; each new holder replaces it.
        presenter = NewsRvAdapterPresenter(this@NewsRvAdapter)
        return ProfessorShowHolder(LayoutInflater.from(context).inflate(R.layout.item_seller,parent,false))

    }

    override fun getItemCount(): Int {

        if(mDatas.size > 0){
            return mDatas.size
        }

        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder makes only ProfessorShowHolder rows.
        val holder1 = holder as ProfessorShowHolder

        val data = mDatas.get(position)
        holder1.bindData(data)
    }

    var mDatas:ArrayList<NewsArticle> = ArrayList()
    fun setData(data:ArrayList<NewsArticle>){
        // The caller's list is kept by reference, so changes made to it later appear only after
        // another notify call.
        this.mDatas = data
        notifyDataSetChanged()
    }

    lateinit var presenter: NewsRvAdapterPresenter
    /**
     * A value of -1 means no logged-in user; each click reads this value again from preferences.
     */
    var userIdByPhone:Int=-1//用户id

    inner class ProfessorShowHolder(val item:View) : RecyclerView.ViewHolder(item){

        /**
         * Holds 0 until bindData sets it from the article.
         */
        var Id:Int = 0
        val tvTitle = item.findViewById<TextView>(R.id.tv_title)//新闻标题

        val sellerlogo = item.findViewById<ImageView>(R.id.seller_logo)//新闻封面

        val mnumber = item.findViewById<TextView>(R.id.number)//新闻浏览量

        val tvtime = item.findViewById<TextView>(R.id.tv_time)//新闻发布时间

        val publisherName = item.findViewById<TextView>(R.id.publisher_name)//发布人名



        var data:NewsArticle? = null


        init {
            item.setOnClickListener {
                // Throws if the adapter was built with a null activity.
                val sPreferences=context!!.getSharedPreferences("userInfoByPhone",Context.MODE_PRIVATE)
                userIdByPhone= sPreferences.getInt("userId",-1)

                //如果未登录
                if(userIdByPhone==-1){//判断该有没有登陆
                    val mBuild= AlertDialog.Builder(item.context)
                    mBuild.setTitle("您尚未登录，前去登录")
                    mBuild.setPositiveButton("是"){
                        dialog, which ->
                        val intent=Intent(context,LoginActivity::class.java)
                        item.context.startActivity(intent)
                    }
                    mBuild.setNegativeButton("否"){
                        dialog, which ->
                        mBuild.show().dismiss()
                    }

                    mBuild.show()
                }else{
                    // The article id goes in as both of the last two arguments; the result comes
                    // back through the two callbacks below.
                    presenter.addBGXYBrowse(userIdByPhone,Id,Id)

                    val intent= Intent(item.context,ProfessorShowWebViewActivity::class.java)
                    intent.putExtra("Id",Id)
                    intent.putExtra("userIdbyPhone",userIdByPhone)
                    intent.putExtra("head",data!!.title)
                    intent.putExtra("picUrl",data!!.picture.url)
                    intent.putExtra("verify",1)
                    intent.putExtra("from",1)
                    intent.setClass(item.context,ProfessorShowWebViewActivity::class.java)
                    item.context.startActivity(intent)
                }
            }

        }
        fun bindData(x: NewsArticle) {

            data = x

            // createTime is passed to TimeUtils to get the shown date text.
            tvtime.text = TimeUtils.transmitUnixTimeToChineseDate(x.createTime)
            tvTitle.text = x.title
            Picasso.with(context).load(x.picture.url).into(sellerlogo)
            mnumber.text = "${x.view}次浏览"
            Id = x.id

            publisherName.text = "示例商城".replace("\"","")
            Log.e("新闻id",Id.toString())



        }

    }
    /**
     * 添加浏览量失败回调
     */
    fun addBGXYBrowseFailed(){
        Log.d("addBrowse","添加浏览量失败")
    }
    /**
     * 添加浏览量成功回调
     */
    fun addBGXYBrowseSuccess(){
        Log.d("addBrowse","添加浏览量成功")
    }

}
