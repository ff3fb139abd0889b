/*
 * Shows one experience comment passed as the Parcelable extra "experienceCommentData". initViews
 * reads the extra and fills the author name, the text and the picture grid. initEvents only wires
 * the back button.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.widget.ImageView
import android.widget.TextView

import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ExperienceComment
import mall.kotlin.com.bglstore.views.BaseActivity

class ExperienceCommentDetailActivity : BaseActivity() {
    lateinit var commentDetailData: ExperienceComment
    lateinit var commentPic: TNinePlaceGridView

    override fun initViews() {
        setStatusTextDark()
        // The grid takes a list of Any, and this screen adds at most one URL to it.
        val picArray = ArrayList<Any>()
        commentPic = findViewById(R.id.ex_comment_pic)
        commentDetailData = intent.getParcelableExtra("experienceCommentData")
        findViewById<TextView>(R.id.tv_customer_name).text = commentDetailData.name
        // With no picture, setImageNames is never called, so the grid keeps its layout default.
        if (null != commentDetailData.picture) {
            picArray.add(commentDetailData.picture!!.url)
            commentPic.setImageNames(picArray)
        }
        findViewById<TextView>(R.id.tv_comment_content).text = commentDetailData.content
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
    }

    override fun getContentViewId(): Int {
        return R.layout.act_exp_comment_detail
    }

    override fun initDatas() {}
}
