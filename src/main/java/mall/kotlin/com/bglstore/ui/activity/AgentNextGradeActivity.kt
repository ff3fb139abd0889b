/*
 * Shows the user's next-level members in a pull-to-refresh list, with a header that gives the
 * user's role and the member count. onCreate reads the stored user id and builds the list,
 * adapter, header and presenter, then asks the presenter for data. The presenter answers through
 * getNextLevelSuccess or getNextLevelFailed. listData is the shared buffer: it is cleared before
 * each request, refilled on success and then handed to the adapter. All setup runs in onCreate,
 * and the base init hooks stay empty.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.jcodecraeer.xrecyclerview.ProgressStyle
import com.jcodecraeer.xrecyclerview.XRecyclerView
import es.dmoral.toasty.Toasty
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ResponseFindNextLevel
import mall.kotlin.com.bglstore.model.net.response.UserUpperLevelValue
import mall.kotlin.com.bglstore.presenter.AgentNextGradeActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.XRvNextLevelAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

class AgentNextGradeActivity : BaseActivity() {
    var current = 1


    lateinit var agentNextGradeActivityPresenter: AgentNextGradeActivityPresenter
    lateinit var xRvNextLevel: XRecyclerView
    lateinit var xRvNextLevelAdapter: XRvNextLevelAdapter
    lateinit var headerView: View
    lateinit var myRoleTv: TextView
    lateinit var myNextLevelNum: TextView

    override fun getContentViewId(): Int {
        return R.layout.act_agent_next_level
    }

    override fun initViews() {

    }

    override fun initDatas() {

    }

    override fun initEvents() {

    }

    /**
     * This stays -1 when no userId was saved under "userInfoByPhone", and that -1 is still passed
     * to the presenter.
     */
    var userIdByPhone: Int = -1
    var listData = ArrayList<UserUpperLevelValue>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusTextDark()
        userIdByPhone = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)

        xRvNextLevel = findViewById(R.id.xrv_agent_next_level)

        findViewById<ImageView>(R.id.mback).setOnClickListener {
            onBackPressed()
        }

        xRvNextLevel.layoutManager = LinearLayoutManager(this)
        xRvNextLevelAdapter = XRvNextLevelAdapter(this)
        xRvNextLevel.adapter = xRvNextLevelAdapter
        agentNextGradeActivityPresenter = AgentNextGradeActivityPresenter(this)

        var viewGroup: ViewGroup = findViewById(android.R.id.content)
        // Inflating with attachToRoot false resolves the layout params without adding the header
        // to the content view. addHeaderView then places it above the rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_next_level, viewGroup, false)
        myRoleTv = headerView.findViewById(R.id.tv_my_role)
        myNextLevelNum = headerView.findViewById(R.id.tv_num_of_my_next)

        xRvNextLevel.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader)
        xRvNextLevel.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader)
        xRvNextLevel.getDefaultRefreshHeaderView().setRefreshTimeVisible(true)
        xRvNextLevel.addHeaderView(headerView)
        // Paging is off, so pull-to-refresh is the only way to reload the data.
        xRvNextLevel.setLoadingMoreEnabled(false)
        xRvNextLevel.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                Handler().postDelayed({
                }, 500)
            }

            override fun onRefresh() {
                // After 500 ms this clears the buffer and asks the presenter again. New rows reach
                // the adapter only through getNextLevelSuccess.
                Handler().postDelayed({
                    listData.clear()
                    agentNextGradeActivityPresenter.getNextLevel(userIdByPhone)
                    xRvNextLevel.refreshComplete()
                    xRvNextLevelAdapter.notifyDataSetChanged()
                }, 500)
            }

        })
        listData.clear()
        agentNextGradeActivityPresenter.getNextLevel(userIdByPhone)


    }

    /**
     * This is the presenter's success callback, and data must be non-null because the !! throws
     * otherwise. For example, a value list of 3 entries sets the header text to "我共有3个成员" and
     * replaces listData with those 3 entries. A null value sets the count to 0 but leaves listData
     * and the adapter unchanged.
     */
    fun getNextLevelSuccess(data: ResponseFindNextLevel?) {
        myRoleTv.text = data!!.user
        if (data.value != null) {
            myNextLevelNum.text = "我共有${data.value.size}个成员"
            listData.clear()
            listData.addAll(data.value)
            xRvNextLevelAdapter.setData(listData)
        } else {
            myNextLevelNum.text = "我共有0个成员"
        }
    }

    /**
     * Shows a short custom toast with the app logo, tinted with colorMain and with white text. The
     * list keeps whatever rows it already had.
     */
    fun getNextLevelFailed() {
        Toasty.custom(this, "网络错误~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }
}
