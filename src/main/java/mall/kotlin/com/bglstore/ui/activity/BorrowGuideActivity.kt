/*
 * Shows the borrowing guide layout and configures its WebView to run JavaScript and fit pages to
 * the screen width.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle
import android.webkit.WebView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.views.BaseActivity

class BorrowGuideActivity : BaseActivity() {
    override fun initDatas() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // findViewById is used right after super.onCreate, so the layout from getContentViewId has
        // to be set by then.
        val webSettings = findViewById<WebView>(R.id.borrow_first_to_know).settings;
        webSettings.javaScriptEnabled = true;//设置使用够执行JS脚本
        // Together with useWideViewPort, this starts the page zoomed out so its full width fits
        // the view.
        webSettings.loadWithOverviewMode = true;
        webSettings.useWideViewPort = true;//将图片调整到适合webview的大小
    }

    override fun getContentViewId() = R.layout.activity_borrow_guide

    override fun initEvents() {

    }

    override fun initViews() {

    }
}
