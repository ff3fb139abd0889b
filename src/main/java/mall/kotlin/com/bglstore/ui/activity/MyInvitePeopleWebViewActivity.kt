/*
 * Shows the invited-people page in a WebView, passing the user id read from private shared
 * preferences as a query parameter. It also keeps a growing list of invite income rows: the
 * success callback appends each page to it and gives the whole list to the adapter. The init hooks
 * are empty, so all setup runs in onCreate after the base class call.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.InviteJobIncomeList
import mall.kotlin.com.bglstore.presenter.MyInvitePeopleActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.MyInvitePeopleAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

class MyInvitePeopleWebViewActivity: BaseActivity() {
    var listData =ArrayList<InviteJobIncomeList>()

    var current=1
    var userIdByPhone=-1

    override fun initDatas() {
    }
    override fun initViews() {
    }

    override fun initEvents() {
    }
    override fun getContentViewId(): Int = R.layout.activity_my_invite_people_web_view
    fun getInvitePeopleSuccess(data:List<InviteJobIncomeList>){
        // Rows are only ever appended, never cleared, so each page adds to the earlier ones.
        listData.addAll(data as Collection<InviteJobIncomeList>)
        // Load-more stays on only when the latest page has at least 15 rows. For example, pages of
        // 15 then 8 give 23 rows, but it is turned off because 8 < 15.
        if (listData.size<15||data.size<15){
            xrvPeopleList.setLoadingMoreEnabled(false)
        }else{
            xrvPeopleList.setLoadingMoreEnabled(true)
        }
        mAdapter.setData(listData)
        mAdapter.notifyDataSetChanged()
    }

    fun getInvitePeopleFailed(){

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        findViewById<ImageView>(R.id.mback).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
        // Falls back to -1 when no user id is stored, and that -1 is still put in the query
        // string.
        userIdByPhone = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId",-1)
        // JavaScript is enabled, and the wide viewport with overview mode makes the page fit the
        // screen width.
        findViewById<WebView>(R.id.my_webview).settings.javaScriptEnabled=true
        findViewById<WebView>(R.id.my_webview).settings.setLoadWithOverviewMode(true)
        findViewById<WebView>(R.id.my_webview).settings.setUseWideViewPort(true)
        findViewById<WebView>(R.id.my_webview).loadUrl("https://users.example/jsp/index/invitedH5.html"+"?userId="+userIdByPhone)
    }

    lateinit var xrvPeopleList: XRecyclerView
    lateinit var mPresenter: MyInvitePeopleActivityPresenter
    lateinit var mAdapter:MyInvitePeopleAdapter
}
