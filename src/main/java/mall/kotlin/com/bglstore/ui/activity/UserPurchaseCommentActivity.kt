/*
 * Shows one purchase comment taken from the launching intent: its time, score and text, with the
 * back control closing the screen. All setup happens in onCreate, so the init hooks stay empty.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle

import kotlinx.android.synthetic.main.activity_user_purchase_comment.*
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.views.BaseActivity

class UserPurchaseCommentActivity : BaseActivity() {

    var productType = -1

    override fun getContentViewId(): Int {
        return R.layout.activity_user_purchase_comment
    }

    override fun initViews() {

    }

    override fun initDatas() {

    }

    override fun initEvents() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStatusTextDark()
        mback.setOnClickListener { this.onBackPressed() }
        productType = intent.getIntExtra("productType", -1)
        // A missing commentTime reaches TimeUtils as -1, and a missing score or content extra
        // yields null, which a TextView shows as empty.
        tv_comment_time!!.text = TimeUtils.transmitUnixTimeToChineseDate(intent.getLongExtra("commentTime", -1))
        tv_comment_score!!.text = intent.getStringExtra("commentScore")
        tv_comment_content!!.text = intent.getStringExtra("commentContent")
    }
}
