/*
 * Loads the withdrawal notice from a presenter and renders it as HTML in a WebView. onCreate reads
 * the phone-login user id from shared preferences and configures the WebView. It then hands the id
 * and the withdraw_needknow key to the presenter. getProtocolSuccess and getProtocolFailed are the
 * entry points for the result.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.presenter.WithdrawProtocolActivityPresenter
import mall.kotlin.com.bglstore.views.BaseActivity

class WithdrawProtocolActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.act_withdraw_protocol
    }

    override fun initViews() {

    }

    override fun initDatas() {
    }

    override fun initEvents() {
    }


    var userIdByPhone = -1
    lateinit var mWebView : WebView
    lateinit var withdrawProtocolActivityPresenter: WithdrawProtocolActivityPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStatusTextDark()
        // User id stored under userInfoByPhone, or -1 when none is saved; that value is still sent
        // to the presenter.
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        mWebView = findViewById(R.id.webview_platform_protocol) as WebView
        findViewById<ImageView>(R.id.mback).setOnClickListener {
            finish()
        }
        mWebView!!.settings.javaScriptEnabled = true
        //自适应屏幕大小：
        /* 1. 自适应屏幕 */
        mWebView!!.settings.loadWithOverviewMode = true
        mWebView!!.settings.useWideViewPort = true
        // Created after mWebView is assigned, so a call to getProtocolSuccess during or after this
        // request finds it initialised.
        withdrawProtocolActivityPresenter = WithdrawProtocolActivityPresenter(this)
        withdrawProtocolActivityPresenter.getProtocol(userIdByPhone, "withdraw_needknow")

    }

    open fun getProtocolSuccess(data:String){
        // With a null base URL, relative links in the HTML resolve against about:blank, and utf-8
        // sets how the string is decoded.
        mWebView!!.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        /* 2.设置WebView可触摸放大缩小：*/
        mWebView!!.settings.setSupportZoom(true)
        // Zoom and the largest text size are applied after the load call, on each success.
        mWebView!!.settings.textSize = WebSettings.TextSize.LARGEST
    }

    /**
     * Leaves the WebView empty, and no error is shown.
     */
    open fun getProtocolFailed(){

    }
}
