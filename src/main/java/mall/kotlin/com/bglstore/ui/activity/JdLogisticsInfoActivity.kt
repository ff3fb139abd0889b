/*
 * Shows the activity_jd_info layout with dark status-bar text; its view, event and data hooks are
 * empty, so the screen has no behavior beyond that layout.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.views.BaseActivity

class JdLogisticsInfoActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_jd_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
    }

    override fun initViews() {

    }

    override fun initEvents() {

    }

    override fun initDatas() {

    }
}
