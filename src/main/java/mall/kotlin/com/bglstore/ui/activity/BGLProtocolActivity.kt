/*
 * Shows the protocol layout with a back arrow; setUpHeader darkens the status bar text and makes
 * the arrow act as the back key.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.ImageView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.views.BaseActivity

class BGLProtocolActivity : BaseActivity() {
    override fun initViews() {

    }
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        setUpHeader()
    }

    /**
     * Called both from the two-argument onCreate and from initEvents, so the listener may be set
     * twice; the later call replaces the earlier one.
     */
    private fun setUpHeader() {
        setStatusTextDark()
        val back=findViewById<ImageView>(R.id.iv_back)
        back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                onBackPressed()
            }
        })
    }

    override fun initDatas() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_bglprotocol
    }

    override fun initEvents() {
        setUpHeader()
    }
}
