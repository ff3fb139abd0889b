/*
 * A static guide screen that only shows its layout and sets dark status-bar text.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.views.BaseActivity

class ExperienceGuideActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
    }

    override fun initViews() {}
    override fun initEvents() {}
    override fun initDatas() {}
    override fun getContentViewId(): Int {
        return R.layout.activity_ex_guide
    }
}
