/*
 * Shows a platform agreement as HTML in a WebView. onCreate sets up the back button and the
 * WebView, reads the protocol kind from the intent and the user id from the userInfoByPhone
 * preferences, and fetches text only when the kind is 1. The presenter then hands the HTML to
 * getProtocolSuccess, which loads it and turns on zoom and the largest text size.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.presenter.PlatformActivityPresenter
import mall.kotlin.com.bglstore.views.BaseActivity

class PlatformActivity : BaseActivity() {

    /**
     * Assigned in onCreate, which must run before the presenter calls getProtocolSuccess.
     */
    lateinit var mWebView: WebView
    var whichProtocol = -1
    var userIdByPhone = -1

    lateinit var platformActivityPresenter: PlatformActivityPresenter

    override fun getContentViewId(): Int {
        return R.layout.activity_platform
    }

    override fun initViews() {

    }

    override fun initDatas() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusTextDark()
        //返回键返回
        val mBack = findViewById<ImageView>(R.id.mback)
        mBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })

        mWebView = findViewById(R.id.webview_platform_protocol)
        mWebView.settings.javaScriptEnabled = true

        // Overview mode together with a wide viewport scales the page to fit the screen width.
        mWebView.settings.loadWithOverviewMode = true
        mWebView.settings.useWideViewPort = true

        // The presenter is created before the request below, because that request runs on it.
        platformActivityPresenter = PlatformActivityPresenter(this)
        whichProtocol = intent.getIntExtra("bglOpenStoreProtocol", -1)

        // The id is -1 when no user id is stored.
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        if (whichProtocol == 1) {
            platformActivityPresenter.getProtocol(userIdByPhone, "open_store_agreement")
        }
    }

    override fun initEvents() {

    }

    fun getProtocolSuccess(data: String) {
        // With a null base URL, the HTML is loaded as inline data and no page address is used.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        val settings = mWebView.settings
        settings.setSupportZoom(true)
        settings.textSize = WebSettings.TextSize.LARGEST
    }
    fun getProtocolFailed() {

    }
}
