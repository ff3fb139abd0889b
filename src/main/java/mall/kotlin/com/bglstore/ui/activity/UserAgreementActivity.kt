/*
 * Displays the user agreement page in a WebView with JavaScript enabled and the page scaled to the
 * screen width, and the back icon leaves the screen.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.webkit.WebView

import kotlinx.android.synthetic.main.act_user_agreement.*
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.views.BaseActivity

class UserAgreementActivity : BaseActivity() {

    lateinit var myWebView :WebView

    override fun initEvents() {
        iv_back.setOnClickListener {
            this.onBackPressed()
        }
    }

    override fun initDatas() {

        // Uses myWebView, which initViews assigns; if this ran first, the lateinit access would
        // throw UninitializedPropertyAccessException.
        val mWebSettings = myWebView.settings
        mWebSettings.javaScriptEnabled = true
        mWebSettings.loadWithOverviewMode = true
        mWebSettings.useWideViewPort = true
        myWebView.loadUrl("https://agreement.example/jsp/html5/userAgreement.html")

    }

    override fun initViews() {
        this.setStatusTextDark()
        // Same listener that initEvents sets, so whichever runs later replaces the other with
        // identical behaviour.
        iv_back.setOnClickListener {
            this.onBackPressed()
        }
        myWebView = findViewById(R.id.user_webview)
    }

    override fun getContentViewId(): Int {
        return R.layout.act_user_agreement
    }
}
