/*
 * Shows article summaries in a list and opens an article when its row is tapped. setData swaps in
 * the list and redraws, and each holder fills title, date, view count, publisher and first picture
 * from its item. A tap reads the stored user id: with no id saved, a dialog offers to open the
 * login screen; otherwise the presenter records a browse and the detail screen opens with the
 * holder's id, head, picture, verify flag and view count. The presenter is created in
 * onCreateViewHolder, so it exists before any holder can be tapped.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ArticleFrontPageList
import mall.kotlin.com.bglstore.presenter.ArticleAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.ArticlesDetailActivity
import mall.kotlin.com.bglstore.ui.activity.LoginActivity
import mall.kotlin.com.bglstore.utils.HideMiddleFourNumOfPhoneNum
import mall.kotlin.com.bglstore.utils.TimeUtils

class ArticleAdapter(val context: FragmentActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setData assigns the caller's list itself to this field, so the caller's list becomes the
     * adapter's backing list.
     */
    var mDatas = ArrayList<ArticleFrontPageList>()

    fun setData(data: ArrayList<ArticleFrontPageList>) {
        mDatas = data
        notifyDataSetChanged()
    }

    /**
     * Assigned in onCreateViewHolder before any holder exists, which the click handler depends on;
     * a new instance replaces it each time a holder is created.
     */
    lateinit var presenter: ArticleAdapterPresenter
    /**
     * Refreshed from SharedPreferences on every tap; -1 is the default when no userId is stored
     * and is treated as not logged in.
     */
    var userIdByPhone: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        presenter = ArticleAdapterPresenter(this)
        return ProfessorShowHolder(LayoutInflater.from(context).inflate(R.layout.item_seller, parent, false))
    }

    override fun getItemCount(): Int {
        // Both branches give mDatas.size, so an empty list yields 0 rows.
        return if (mDatas.size > 0) {
            mDatas.size
        } else {
            0
        }
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ProfessorShowHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProfessorShowHolder).bindData(mDatas[position])
    }
    inner class ProfessorShowHolder(val item: View) : RecyclerView.ViewHolder(item) {
        val tvTitle: TextView = item.findViewById(R.id.tv_title)
        val sellerlogo: ImageView = item.findViewById(R.id.seller_logo)
        val mnumber: TextView = item.findViewById(R.id.number)
        val tvtime: TextView = item.findViewById(R.id.tv_time)
        val publisherName: TextView = item.findViewById(R.id.publisher_name)//发布人昵称
        /**
         * Set by bindData; the click handler reads head, pictures and verify from it, so a holder
         * must be bound before it can be tapped.
         */
        lateinit var mData: ArticleFrontPageList
        /**
         * Id of the bound article, sent both to the browse record and as the "Id" extra.
         */
        var Id: Int = 0

        /**
         * View count captured at bind time and forwarded unchanged to the detail screen.
         */
        var viewTimes: Int = 0

        init {
            item.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The id is read on each tap rather than cached at bind, so a login made
                    // elsewhere takes effect without rebinding the list.
                    val sharedPreferences = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)//获取存储好的userId
                    userIdByPhone = sharedPreferences.getInt("userId", -1)
                    if (userIdByPhone == -1) {//未登录情况下点击跳转“登录页面”
                        val builder = AlertDialog.Builder(item.context!!)
                        builder.setTitle("您尚未登录，前去登录")
                        builder.setPositiveButton("是", object : DialogInterface.OnClickListener {
                            override fun onClick(p0: DialogInterface?, p1: Int) {
                                val intent: Intent = Intent(context, LoginActivity::class.java)

                                item.context.startActivity(intent)
                            }
                        })
                        builder.setNegativeButton("否", object : DialogInterface.OnClickListener {
                            override fun onClick(p0: DialogInterface?, p1: Int) {
                                builder.show().dismiss()
                            }
                        })
                        builder.show()
                    } else {
                        // The browse is recorded before the article opens (read natively, with its
                        // view count); either result only reaches the log callbacks below.
                        presenter.addArticleBrowse(userIdByPhone, Id)
                        val intent: Intent = Intent(item.context, ArticlesDetailActivity::class.java)
                        intent.putExtra("Id", Id)
                        intent.putExtra("userIdbyPhone", userIdByPhone)
                        intent.putExtra("head", mData.head)
                        // articles without pictures pass no picture url
                        val picUrl: String? = if (mData.pictures.size > 0) mData.pictures[0].picture.url else null
                        intent.putExtra("picUrl", picUrl)
                        intent.putExtra("verify", mData.verify)
                        intent.putExtra("from", 0)
                        intent.putExtra("viewTimes", viewTimes)
                        item.context.startActivity(intent)
                    }

                }

            })
        }

        fun bindData(x: ArticleFrontPageList) {
           mData = x
            tvtime.text = TimeUtils.transmitUnixTimeToChineseDate(x.createTime)
            tvTitle.text = x.head
            // Loads the first picture when any exist; otherwise sets the bundled logo, so a
            // recycled row never keeps the previous article's image.
            if (x.pictures.size > 0) {
                Picasso.with(context).load(x.pictures[0].picture.url).into(sellerlogo)
            } else {
                sellerlogo.setImageResource(R.drawable.bgllogo)
            }
            this.viewTimes = x.views
            // Prefers a non-empty wx_name; otherwise shows the phone number through
            // HideMiddleFourNumOfPhoneNum, so phone must be non-null for such users or the !!
            // throws.
            if (x.user.wx_name != null && !TextUtils.isEmpty(x.user.wx_name)){
                publisherName.text = x.user.wx_name.toString()
            }else{
                publisherName.text = HideMiddleFourNumOfPhoneNum.dealPhoneNum(x.user.phone!!)
            }
            // Count followed by a fixed suffix, e.g. 12 views shows as "12次浏览".
            mnumber.text = x.views.toString() + "次浏览"
            Id = x.id
            Log.e("新闻id", Id.toString())
        }
    }

    /**
     * Neither callback touches the list or the views; they only write the browse result to the
     * log.
     */
    fun addTTSDBrowseSuccess() {
        Log.d("AddBrowse", "添加浏览成功")
    }

    fun addTTSDBrowseFailed() {
        Log.d("AddBrowse", "添加浏览失败")
    }
}
