/*
 * Shows the service protocol layout and switches the status bar to dark text; it has no events or
 * data.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.views.BaseActivity

class BglstoreServiceProtocolActivity : BaseActivity() {
    override fun initDatas() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
    }

    override fun getContentViewId() = R.layout.activity_bglstore_service_protocol

    override fun initEvents() {

    }

    override fun initViews() {

    }
}
