/*
 * A RecyclerView adapter that shows a store's posts, with text, time, pictures, comments and a
 * like count, and passes the viewer's delete, like and comment actions to
 * StoreShowDetailActivityAdapterPresenter. The click handlers record the tapped row in
 * selectedPosition or selectedCommentPosition. The success methods then read those same fields, so
 * each success call must follow the click that set its position. When a comment is sent,
 * addCommentSuccess asks getPost for the post again, and getPostSuccess puts the new comments into
 * mData and rebinds that row. The context must be a StoreShowDetailActivity, because bindData
 * casts it to read storeOwnerId, bitmapResource and storeName.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.squareup.picasso.Picasso
import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.Comment
import mall.kotlin.com.bglstore.model.net.response.PostLikeCirclePageList
import mall.kotlin.com.bglstore.presenter.StoreShowDetailActivityAdapterPresenter
import mall.kotlin.com.bglstore.ui.activity.StoreShowDetailActivity
import mall.kotlin.com.bglstore.utils.TimeUtils

/**
 * The context is nullable, but each place that uses it either unwraps it with !! or casts it, so a
 * null context throws.
 */
class StoreShowDetailActivityAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is set only in onCreateViewHolder, so any method that uses it before the first holder
     * is created throws UninitializedPropertyAccessException.
     */
    lateinit var storeShowDetailActivityAdapterPresenter: StoreShowDetailActivityAdapterPresenter

    //从sp中拿到用户id
    var userIdByPhone: Int = -1

    //初始化一个数据集合.
    var mData: ArrayList<PostLikeCirclePageList> = ArrayList()

    //记录删除点击事件位置
    var selectedPosition = -1

    //记录评论点击事件位置
    var selectedCommentPosition = -1

    /**
     * getPostSuccess sets this to true once a fresh comment list has arrived.
     */
    var getNewPost = false

    //发表评论内容
    lateinit var commentEdt: EditText

    //暂时存放新获取的评论进行刷新
    var newComment: ArrayList<Comment> = ArrayList()

    //发表评论弹窗
    private var popWindow: PopupWindow? = null

    //发送评论按钮--全局
    lateinit var commentBtn: Button

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // This runs for every holder created, so the id is read again and a new presenter replaces
        // the old one. The click handlers read the property when tapped, so the newest presenter
        // serves every row.
        userIdByPhone = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        storeShowDetailActivityAdapterPresenter = StoreShowDetailActivityAdapterPresenter(this)

        val item = LayoutInflater.from(context).inflate(R.layout.item_store_show, parent, false)

        return Holder(item)
    }

    //底部设置弹窗
    private fun showDialog() {

        // Builds a bottom sheet with the BottomDialog style from the store-setting layout.
        val dialog = Dialog(context, R.style.BottomDialog)

        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.layout_dialog_store_setting, null)

        dialog.setContentView(view)

        // The first child of android.R.id.content is the activity's root view. The !! on the next
        // line throws if the activity has no content view.
        val rootView = ((context as StoreShowDetailActivity).findViewById(android.R.id.content) as? ViewGroup)?.getChildAt(0)

        val layoutParams = rootView!!.layoutParams

        // The width is the screen width in pixels, so the sheet spans the full screen.
        layoutParams.width = context.resources.displayMetrics.widthPixels

        view.layoutParams = layoutParams

        dialog.window!!.setGravity(Gravity.BOTTOM)

        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)

        dialog.show()

        val takePhotoBtn = view.findViewById(R.id.btn_take_photo) as Button

        val photoFromAlbumBtn = view.findViewById(R.id.btn_photo_from_album) as Button

        val cancelBtn = view.findViewById(R.id.btn_cancel) as Button

        takePhotoBtn.setOnClickListener {

        }

        photoFromAlbumBtn.setOnClickListener {

        }

        cancelBtn.setOnClickListener {

            // hide() makes the dialog invisible without dismissing it.
            dialog.hide()

        }
    }

    /**
     * The holder is inner so its handlers can read and write the adapter's user id, presenter and
     * recorded positions.
     */
    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {

        val storePic = item.findViewById(R.id.iv_store_pic) as CircleImageView
        val storeName = item.findViewById(R.id.tv_store_name) as TextView
        val deletePost = item.findViewById(R.id.iv_delete) as ImageView
        val postDetailContent = item.findViewById(R.id.tv_post_content) as TextView
        val xrvPostPic = item.findViewById(R.id.xrv_post_pic_detail) as XRecyclerView
        val postTime = item.findViewById(R.id.tv_cotent_time) as TextView

        val toComment = item.findViewById(R.id.iv_to_comment) as ImageView

        val toPhraise = item.findViewById(R.id.post_love_or_not) as ImageView
        val phraseOrCancel = item.findViewById(R.id.tv_phrase_or_cancel) as TextView
        val phraseNum = item.findViewById(R.id.tv_phrase_num) as TextView
        val phraseNumIv = item.findViewById(R.id.iv_phrase_num_love) as ImageView

        val gvDetailPic = item.findViewById(R.id.gv_teizi_detail) as TNinePlaceGridView

        lateinit var xRvComment: XRecyclerView

        init {
            xRvComment = item.findViewById(R.id.xrv_circle_comment_list) as XRecyclerView
        }


        /**
         * Every click lambda captures the position given here, so it acts on the index the row had
         * when it was last bound.
         */
        fun bindData(data: ArrayList<PostLikeCirclePageList>,
                     position: Int) {

            // The delete icon shows only when the viewer's id equals the activity's storeOwnerId.
            if (userIdByPhone == (context as StoreShowDetailActivity).storeOwnerId) {
                deletePost.visibility = View.VISIBLE
            } else {
                deletePost.visibility = View.GONE
            }

            toComment.setOnClickListener {

                // The position must be recorded before the popup opens, because the send button
                // reads it when tapped.
                selectedCommentPosition = position

                showPopup(item)

                popupInputMethodWindow()

            }

            postDetailContent.text = data[position].content

            postTime.text = TimeUtils.transmitUnixTime(data[position].create_time)

            // Every row shows the same store avatar and name from the activity. A non-empty
            // bitmapResource is loaded with Picasso, and otherwise the bundled logo is used.
            if (context.bitmapResource != "") {
                Picasso.with(this@StoreShowDetailActivityAdapter.context).load(context.bitmapResource).into(storePic)
            } else {

                storePic.setImageResource(R.drawable.bgllogo)

            }

            storeName.text = context.storeName

            // The picture URL of each attached file is gathered for the grid. The picture!! throws
            // if a file has no picture.
            if (data[position].files != null && data[position].files!!.isNotEmpty()) {

                var dataList: ArrayList<Any?> = ArrayList()

                dataList.clear()

                for (j in 0..data[position].files!!.size - 1) {

                    dataList.add(data[position].files!![j].picture!!.url)

                    gvDetailPic.setImageNames(dataList as ArrayList<String>?)

                }
                gvDetailPic.visibility = View.VISIBLE

            } else {
                gvDetailPic.visibility = View.GONE
            }

            // A null comment list hides the nested list. An empty, non-null list still shows it,
            // with no rows.
            if (data[position].comments == null) {
                xRvComment.visibility = View.GONE

            } else {
                xRvComment.visibility = View.VISIBLE
                xRvComment.setLayoutManager(LinearLayoutManager(this@StoreShowDetailActivityAdapter.context))

                // Each bind makes this row one comment adapter with the post's comments.
                val xRvAdapter = XRvCommentAdapter(this@StoreShowDetailActivityAdapter.context)

                xRvComment.adapter = xRvAdapter

                // The cast throws ClassCastException if comments holds a List that is not an
                // ArrayList.
                xRvAdapter.setData(data[position].comments!! as ArrayList<Comment>)

                // Load-more and pull-to-refresh are turned off, so the nested list only displays
                // comments.
                xRvComment.setLoadingMoreEnabled(false)

                xRvComment.setPullRefreshEnabled(false)

            }
            //如果用户没有点赞,就显示点赞;如果用户点赞成功了,就显示撤销赞.
            if (data[position].ifPraise == 0) {

                phraseOrCancel.text = "点赞"

                toPhraise.setImageResource(R.drawable.love_blue_not_full)

            } else {
                phraseOrCancel.text = "取消"

                toPhraise.setImageResource(R.drawable.love_blue_full)

            }
            //显示多人点赞按钮的逻辑，参考容器内的情况
            toPhraise.setOnClickListener {

                // The label text, not ifPraise, decides whether this tap likes or cancels, so the
                // label is the only state for the toggle.
                // mData is never updated here, so the count is always worked out from the server
                // values: the others' likes are praiseCount less the viewer's own ifPraise.
                val othersPraise = data[position].praiseCount - data[position].ifPraise
                if (phraseOrCancel.text == "点赞") {

                    phraseOrCancel.text = "取消"

                    toPhraise.setImageResource(R.drawable.love_blue_full)

                    // Both branches make this same call with the viewer's id twice and the post
                    // id, so the two branches differ only in the label, icon and count they set.
                    storeShowDetailActivityAdapterPresenter.addOnePostPhrase(userIdByPhone,
                            userIdByPhone, data[position].id!!)

                    // For example, take praiseCount 1 and ifPraise 1. Then othersPraise is 0, so
                    // the first tap cancels and hides the count, and a second tap shows "1人觉得很赞".
                    if (othersPraise == 0) {

                        phraseNumIv.visibility = View.VISIBLE

                        phraseNum.visibility = View.VISIBLE

                        phraseNum.text = "1人觉得很赞"

                    } else {

                        // The others' likes plus this one: a praiseCount of 4 with ifPraise 0 shows
                        // "5人觉得很赞".
                        phraseNum.text = (othersPraise + 1).toString() + "人觉得很赞"

                    }

                } else {

                    phraseOrCancel.text = "点赞"

                    toPhraise.setImageResource(R.drawable.love_blue_not_full)

                    storeShowDetailActivityAdapterPresenter.addOnePostPhrase(userIdByPhone,
                            userIdByPhone, data[position].id!!)

                    // Reached when the label says cancel; the count stays visible only if others'
                    // likes are left.
                    if (othersPraise > 0) {

                        phraseNum.text = othersPraise.toString() + "人觉得很赞"

                    } else {

                        phraseNum.visibility = View.GONE

                        phraseNumIv.visibility = View.GONE

                    }
                }
            }

            //获取初始点赞人数.
            if (data[position].praiseCount == 0) {

                phraseNum.visibility = View.GONE

                phraseNumIv.visibility = View.GONE

            } else {

                phraseNum.visibility = View.VISIBLE

                phraseNumIv.visibility = View.VISIBLE

                phraseNum.text = data[position].praiseCount.toString() + "人觉得很赞"

            }

            // This rebinds every row from mData, so labels and counts go back to the ifPraise and
            // praiseCount values held there.
            phraseOrCancel.setOnClickListener {

                this@StoreShowDetailActivityAdapter.notifyDataSetChanged()

            }
            
            deletePost.setOnClickListener { 

                val dialog: AlertDialog.Builder = AlertDialog.Builder(context!!)

                dialog.setTitle("确定删除这条朋友圈吗？")

                dialog.setPositiveButton("确定", DialogInterface.OnClickListener { stop, which ->

                    selectedPosition = position

                    storeShowDetailActivityAdapterPresenter.deleteOnePost(userIdByPhone,
                            data[selectedPosition].id!!)

                })

                dialog.setNegativeButton("取消", DialogInterface.OnClickListener { stop, which ->

                    dialog.show().dismiss()

                })
                dialog.show()
            }


        }

    }

    /**
     * There is one row for each post in mData.
     */
    override fun getItemCount(): Int {

        return mData.size

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as Holder).bindData(mData, position)

    }

    /**
     * The caller's list object itself is kept. Removals and comment updates made here therefore
     * also change that list.
     */
    public fun setData(data: ArrayList<PostLikeCirclePageList>) {

        mData = data

        notifyDataSetChanged()
    }

    fun deletePostSuccess() {

        // The post at the confirmed index is removed and all rows are rebound. selectedPosition
        // must be a valid index, so the default -1 would throw here.
        mData.remove(mData[selectedPosition])

        notifyDataSetChanged()
    }

    fun deletePostFailed() {

    }

    fun changePostPhraseSuccess() {

    }

    fun changePostPhraseFailed() {

    }

    fun showPopup(parent: View) {

        // The popup is built once and reused. commentEdt and commentBtn are set only in this
        // block, so nothing may use them before the first showPopup.
        if (popWindow == null) {

            val mLayoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val contentView = mLayoutInflater.inflate(R.layout.popwindow_pinglun, null)

            // The popup is full width, 100 pixels high and focusable, so its EditText can take
            // keyboard input.
            popWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, 100, true)

            commentEdt = contentView.findViewById(R.id.edt_comment) as EditText

            commentBtn = contentView.findViewById(R.id.btn_comment) as Button

        }

        // The listener is set again on each call. It reads selectedCommentPosition when tapped, so
        // it posts to the row whose comment icon was tapped last.
        commentBtn.setOnClickListener {

            // Empty or whitespace-only text only shows a toast. Otherwise the trimmed text is
            // sent.
            if (TextUtils.isEmpty(commentEdt.text.toString().trim())) {

                Toasty.custom(context!!, "评论内容不能为空哦~",
                        (context.resources.getDrawable(R.drawable.bgllogo)),
                        context.resources.getColor(R.color.colorMain),
                        context.resources.getColor(R.color.colorWhite),
                        Toast.LENGTH_SHORT, false,true)
                        .show()

            } else {

                // The arguments are the viewer's id twice, the post id, the trimmed text and the
                // post author's id. user!! and id!! throw if the author is missing.
                storeShowDetailActivityAdapterPresenter.addPostComment(userIdByPhone, userIdByPhone,
                        mData[selectedCommentPosition].id!!, commentEdt.text.toString().trim()
                        , mData[selectedCommentPosition].user!!.id!!)

            }
        }

        popWindow!!.isFocusable = true

        popWindow!!.isOutsideTouchable = false

        popWindow!!.setBackgroundDrawable(BitmapDrawable())

        // ADJUST_RESIZE lets the window resize when the keyboard appears, so the input stays
        // visible.
        popWindow!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        popWindow!!.showAtLocation(parent, Gravity.BOTTOM, 0, 0)

        popWindow!!.setOnDismissListener {

        }
        // The interceptor returns false, so every touch goes on to the popup as normal.
        popWindow!!.setTouchInterceptor { view, event ->

            false

        }
    }

    fun popupInputMethodWindow() {

        // With a zero delay, the toggle is queued on the current thread's looper and runs after
        // the ongoing click handling, by which point the popup is already shown.
        Handler().postDelayed({ 
            var imm:InputMethodManager = context!!.getSystemService(Context
                    .INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS)
        },0)
    }

    /**
     * This needs showPopup to have run, because popWindow!! and commentEdt are both used here.
     */
    fun addCommentSuccess() {

        //发送之后清空消息
        popWindow!!.dismiss()
        Toasty.custom(context!!, "评论发表成功~",
                (context.resources.getDrawable(R.drawable.bgllogo)),
                context.resources.getColor(R.color.colorMain),
                context.resources.getColor(R.color.colorWhite),
                Toast.LENGTH_SHORT, false,true)
                .show()
        commentEdt.text.clear()

        // The same post is fetched again using selectedCommentPosition, so that index must not
        // change before getPostSuccess runs.
        storeShowDetailActivityAdapterPresenter.getPost(userIdByPhone,mData[selectedCommentPosition].id!!
                ,userIdByPhone)

    }

    fun addCommentFailed() {

    }

    fun getPostSuccess(data: List<Comment>) {
        
        getNewPost = true
        
        // The cast throws ClassCastException if data is not an ArrayList.
        newComment = data as ArrayList<Comment>
        
        // The comments are replaced on the shared mData entry, so later full rebinds keep the new
        // comments.
        mData[selectedCommentPosition].comments = newComment
        
        // Rebinds the commented row, which shows the comments now in mData.
        notifyItemChanged(selectedCommentPosition)
        
    }

    fun getPostFailed() {

    }

}
