/*
 * Shows one news item in a full-width web view with JavaScript enabled. The item id comes from the
 * "Id" extra and is appended as newsId to a fixed news page address that always has userId 1.
 */
package mall.kotlin.com.bglstore.ui.activity.NewsDetailsWebviewActivity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_webview.*
import mall.kotlin.com.bglstore.R

class OpenShowWebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        mywebview.settings.javaScriptEnabled = true
        mywebview.settings.loadWithOverviewMode = true
        mywebview.settings.useWideViewPort = true

        // If the "Id" extra is missing, the value is -1, and it is still sent as the newsId.
        var id = intent.getIntExtra("Id", -1);
        mywebview.loadUrl("https://portal-one.example/jsp/index/template/news.html?userId=1&newsId=" + id);
    }
}
