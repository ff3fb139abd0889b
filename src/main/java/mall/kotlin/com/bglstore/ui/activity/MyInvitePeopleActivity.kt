/*
 * Lists invited people in an XRecyclerView that loads 15 entries per page through
 * MyInvitePeopleActivityPresenter. Results are appended to listData, which is handed to the
 * adapter. The page counter current moves forward on load-more and back again on failure.
 * Pull-to-refresh clears the list and restarts at page 1, and the size of each returned page
 * decides whether further load-more stays enabled.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import com.jcodecraeer.xrecyclerview.XRecyclerView
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.InviteJobIncomeList
import mall.kotlin.com.bglstore.presenter.MyInvitePeopleActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.MyInvitePeopleAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

class MyInvitePeopleActivity : BaseActivity() {
    lateinit var mPresenter: MyInvitePeopleActivityPresenter
    lateinit var xrvPeopleList: XRecyclerView
    lateinit var mAdapter: MyInvitePeopleAdapter
    /**
     * Accumulates every page received since the last refresh; the adapter is given this same list.
     */
    var listData = ArrayList<InviteJobIncomeList>()
    /**
     * Page number of the latest request, starting at 1.
     */
    var current = 1
    /**
     * Read from the "userInfoByPhone" preferences; -1 when no user id is stored there.
     */
    var userIdByPhone = -1
    override fun getContentViewId(): Int {
        return R.layout.activity_my_invite_people
    }

    override fun initViews() {
        setStatusTextDark()
        xrvPeopleList = findViewById(R.id.xrv_my_invite_people)
        xrvPeopleList.layoutManager = LinearLayoutManager(this)
        mAdapter = MyInvitePeopleAdapter(this)
        xrvPeopleList.adapter = mAdapter
        userIdByPhone = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        mPresenter = MyInvitePeopleActivityPresenter(this)
        // Initial request for page 1 with a page size of 15.
        mPresenter.getInvitePeople(current, 15, userIdByPhone)
    }

    override fun initEvents() {
        xrvPeopleList.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // After a one-second delay the list is emptied and page 1 is requested again. The
                // refresh spinner is stopped right after the request is issued, and
                // getInvitePeopleSuccess notifies the adapter again when data arrives.
                Handler().postDelayed(Runnable {
                    listData.clear()
                    current = 1
                    mPresenter.getInvitePeople(1, 15, userIdByPhone)
                    xrvPeopleList.refreshComplete()
                    mAdapter.notifyDataSetChanged()
                }, 1000)
            }

            override fun onLoadMore() {
                Handler().postDelayed(Runnable {
                    // The counter is advanced before the request so that the next page is fetched;
                    // getInvitePeopleFailed undoes this step.
                    current++
                    mPresenter.getInvitePeople(current, 15, userIdByPhone)
                    xrvPeopleList.loadMoreComplete()
                    mAdapter.notifyDataSetChanged()
                }, 1000)
            }

        })
        findViewById<ImageView>(R.id.mback).setOnClickListener {
            finish()
        }
    }

    override fun initDatas() {
    }

    /**
     * Appends one page of results. For example, if page 2 returns 7 items, listData holds 22 but
     * data.size is 7, so load-more is switched off.
     */
    fun getInvitePeopleSuccess(data: List<InviteJobIncomeList>) {
        listData.addAll(data)

        // A full page means more data may follow
        if (listData.size >= 15 && data.size >= 15) {
            xrvPeopleList.setLoadingMoreEnabled(true)
        } else {
            xrvPeopleList.setLoadingMoreEnabled(false)
        }
        mAdapter.setData(listData)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * On page 1 the counter already sits at 1, so a failed first load or refresh leaves it
     * unchanged.
     */
    fun getInvitePeopleFailed() {
        // A failed load-more leaves the counter on the page that was not received, so step back.
        if (current > 1) current--
    }
}
