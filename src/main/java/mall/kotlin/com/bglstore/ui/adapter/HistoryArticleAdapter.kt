/*
 * Shows a user's article history in a RecyclerView, one row per UserArticlePageList, with title,
 * review status, publisher, time, view count and first picture. setData swaps in the whole list,
 * and onBindViewHolder hands each item to ProfessorShowHolder.bindData, which fills the row and
 * installs its click and long-click handlers. Confirming a long-click stores the row position in
 * selectionPosition and asks HistoryArticleAdapterPresenter to delete the article;
 * deleteArticleSuccess then removes the item at that position. Both handlers read the stored user
 * id from the "userInfoByPhone" preferences, where -1 means no id is stored.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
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
import mall.kotlin.com.bglstore.model.net.response.UserArticlePageList
import mall.kotlin.com.bglstore.presenter.HistoryArticleAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.LoginActivity
import mall.kotlin.com.bglstore.ui.activity.NewsDetailsWebviewActivity.ProfessorShowWebViewActivity
import mall.kotlin.com.bglstore.utils.TimeUtils

class HistoryArticleAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mDatas = ArrayList<UserArticlePageList>()
    /**
     * User id read from the "userInfoByPhone" preferences by the click handlers; -1 is both the
     * default and the not-logged-in value tested on click.
     */
    var userIdByPhone: Int = -1
    /**
     * Created in onCreateViewHolder with this adapter, so it is only usable after at least one row
     * holder exists.
     */
    lateinit var presenter: HistoryArticleAdapterPresenter
    /**
     * Overwritten on every bind, so it holds the most recently bound item, not necessarily the
     * clicked one.
     */
    lateinit var mXData: UserArticlePageList
    /**
     * Position of the row whose deletion was last confirmed; it stays -1 until a long-click delete
     * is confirmed.
     */
    var selectionPosition: Int = -1
    fun setData(data: ArrayList<UserArticlePageList>) {
        // The given list is kept by reference, so later removals also change the caller's list.
        mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        presenter = HistoryArticleAdapterPresenter(this)
        val view = LayoutInflater.from(context).inflate(R.layout.item_seller, parent, false)
        return ProfessorShowHolder(view)
    }

    override fun getItemCount(): Int {
        if (mDatas.isNotEmpty()) {
            return mDatas.size
        } else {
            return 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ProfessorShowHolder
        val data = mDatas[position]
        holder.bindData(data, position)
    }

    fun deleteArticleSuccess() {
        // Requires a confirmed delete first, because selectionPosition must be a valid index into
        // mDatas.
        mDatas.remove(mDatas[selectionPosition])
        notifyDataSetChanged()
    }

    fun deleteArticleFailed() {

    }

    inner class ProfessorShowHolder(val item: View) : RecyclerView.ViewHolder(item) {
        //数据表里面的id
        var Id: Int = 0
        /**
         * Views are looked up once per holder and reused across every bind of that holder.
         */
        val tvTitle = item.findViewById<TextView>(R.id.tv_title)
        val sellerlogo = item.findViewById<ImageView>(R.id.seller_logo)
        val mnumber = item.findViewById<TextView>(R.id.number)
        val tvtime = item.findViewById<TextView>(R.id.tv_time)
        val publisherName = item.findViewById<TextView>(R.id.publisher_name)
        val verifyStatus = item.findViewById<TextView>(R.id.tv_verify_state)
        fun bindData(x: UserArticlePageList, position: Int) {
            mXData = x
            // Listeners are replaced on each bind, so a recycled row's handlers capture the
            // current item x and position.
            item.setOnLongClickListener({
                val builder = AlertDialog.Builder(context!!)
                builder.setTitle("确定删除该篇文章吗")
                builder.setPositiveButton("确定", { dialog, which ->
                    selectionPosition = position
                    Log.d("position", selectionPosition.toString())
                    Log.d("id", Id.toString())
                    // Read when the user confirms, so it reflects the stored id at that moment
                    // rather than at bind time.
                    userIdByPhone = item.context.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
                    presenter.deleteOwnArticle(userIdByPhone, x.id)
                })
                builder.setNegativeButton("返回", { dialog, which ->
                    builder.show().dismiss()
                })
                builder.show()
                true
            })
            item.setOnClickListener({
                val sp: SharedPreferences = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
                userIdByPhone = sp.getInt("userId", -1)
                // No stored user id means not logged in, so this offers LoginActivity instead of
                // opening the article.
                if (userIdByPhone == -1) {
                    val builder = AlertDialog.Builder(item.context!!)
                    builder.setTitle("您尚未登录，前去登录")
                    builder.setPositiveButton("是", { dialog, which ->
                        val intent = Intent(context, LoginActivity::class.java)
                        item.context.startActivity(intent)
                    })
                    builder.setNegativeButton("否", { dialog, which ->
                        builder.show().dismiss()
                    })
                    builder.show()
                } else {
                    val intent = Intent(item.context, ProfessorShowWebViewActivity::class.java)
                    intent.putExtra("fromHistoryArticle", 1)
                    intent.putExtra("verify", x.verify)
                    intent.putExtra("head", x.head)
                    if (x.pictures.size > 0) {
                        intent.putExtra("picUrl", x.pictures[0].picture.url)
                    }
                    // Id is set to x.id at the end of bindData, so by click time it matches this
                    // row's article.
                    intent.putExtra("Id", Id)
                    intent.putExtra("from", 2) // 2表示历史文章跳转过去的
                    intent.putExtra("userIdbyPhone", userIdByPhone)
                    item.context.startActivity(intent)
                }

            })

            tvtime.text = TimeUtils.transmitUnixTimeToChineseDate(x.createTime)
            // Status 0, 1 and 2 select the unreviewed, approved and rejected labels; for any other
            // value neither label nor title is set, so a recycled row keeps its previous text.
            when (x.verify) {
                0 -> {
                    verifyStatus.visibility = View.VISIBLE
                    verifyStatus.text = "[文章未审核]".replace("\"", "")
                    tvTitle.text = x.head.replace("\"", "")

                }
                1 -> {
                    verifyStatus.visibility = View.VISIBLE
                    verifyStatus.text = "[文章审核通过]".replace("\"", "")
                    tvTitle.text = x.head.replace("\"", "")

                }
                2 -> {
                    verifyStatus.visibility = View.VISIBLE
                    verifyStatus.text = "[文章未通过审核]".replace("\"", "")

                    tvTitle.text = x.head.replace("\"", "")
                }
            }

            // A non-empty wx_name is preferred; otherwise the phone is shown masked by
            // dealPhoneNum, which requires phone to be non-null.
            if (x.user.wx_name != null && !TextUtils.isEmpty(x.user.wx_name)) {
                publisherName.text = x.user.wx_name
            } else {
                publisherName.text = dealPhoneNum(x.user.phone!!)
            }

            // Only the first picture is shown; an article without pictures gets the bundled
            // bgllogo drawable.
            if (x.pictures.size > 0) {
                Picasso.with(context).load(x.pictures[0].picture.url).into(sellerlogo)
            } else {
                sellerlogo.setImageResource(R.drawable.bgllogo)
            }

            mnumber.text = "${x.views}次浏览"
            Id = x.id

            Log.e("新闻id", Id.toString())
        }
    }

    // 手机号第4到第7位用*代替
    fun dealPhoneNum(phone: String): String {
        // Characters at indices 3 to 6 become "*" and the rest are copied: "13812345678" gives
        // "138****5678", a five-character "12345" gives "123**", and an empty string returns
        // empty.
        val stringBuilder = StringBuilder()
        val size = phone.length

        for (i in 0..(size - 1)) {
            if (i > 2 && i < 7) {
                stringBuilder.append("*")
            } else {
                stringBuilder.append(phone[i])
            }
        }

        return stringBuilder.toString()
    }
}
