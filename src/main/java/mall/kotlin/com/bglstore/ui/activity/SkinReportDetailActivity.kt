/*
 * Shows one skin detection report in a WebView. The report id comes from the reportDetectId extra
 * and is placed in the page URL after the #. JavaScript is enabled, and the page is scaled to fit
 * the view.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle
import kotlinx.android.synthetic.main.act_skin_report_detail.*
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * 类描述：查看某一份具体的 皮肤监测报告 的页面
 */
class SkinReportDetailActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.act_skin_report_detail

    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        iv_back.setOnClickListener {
            onBackPressed()
        }
        // Holds -1 when the extra is missing, and that value is still put in the URL.
        var detectionId = intent.getIntExtra("reportDetectId", -1)
        var settings1 = web_skin_reprot_detail.settings
        settings1.javaScriptEnabled = true
        var settings2 = web_skin_reprot_detail.settings
        // Together with useWideViewPort, loadWithOverviewMode lets the page zoom out to fit the
        // screen width.
        settings2.loadWithOverviewMode = true
        var settings3 = web_skin_reprot_detail.settings
        settings3.useWideViewPort = true
        web_skin_reprot_detail
                .loadUrl("https://skin-reports.example/jsp/camera/report.jsp#?detectionId=$detectionId")
    }

    override fun initEvents() {
    }

    override fun initDatas() {
    }
}
