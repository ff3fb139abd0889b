/*
 * Shows the act_second_kill layout with dark status-bar text; its overridden setup hooks are
 * empty, so it registers no listeners and loads no data of its own.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.views.BaseActivity

class SecondKillActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.act_second_kill
    }

    override fun initViews() {
    }

    override fun initEvents() {

    }

    override fun initDatas() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()


    }

}
