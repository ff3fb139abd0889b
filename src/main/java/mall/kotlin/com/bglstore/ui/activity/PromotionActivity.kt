/*
 * Shows a promotion screen with a header and a paged, pull-to-refresh list of promoted products
 * under it. The header holds the current promotion's banner, title, dates, participation count and
 * a live countdown. onCreate builds the list and header, then asks PromotionActivityPresenter for
 * the promotion and the first product page. The public success and failure methods fill the header
 * and append pages to listData. Sharing goes through WeChat: a dialog tap stores the scene in
 * weChatShareCode, registers the app and sends an auth request, and MessageReceiver sends the
 * web-page share only when the "bgl.promotion" broadcast carries code 1.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.squareup.picasso.Picasso
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.ActivityPageList
import mall.kotlin.com.bglstore.model.net.response.AllActivityPageList
import mall.kotlin.com.bglstore.presenter.PromotionActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.XRvPromotionActAdapter
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.utils.Util
import mall.kotlin.com.bglstore.views.BaseActivity

class PromotionActivity : BaseActivity() {

    /**
     * The one running countdown; each new promotion result cancels it before starting another, and
     * back and destroy cancel it so onTick stops writing to the header.
     */
    var timer: CountDownTimer? = null
    lateinit var dialog: Dialog
    /**
     * Read from the "userInfoByPhone" preferences in onCreate; stays -1 when no id is stored.
     */
    var userIdByPhone: Int = -1
    /**
     * 1-based page number of the product list; onLoadMore raises it and a failed load steps it
     * back, never below 1.
     */
    var current = 1
    /**
     * Products gathered across all loaded pages; the whole list is handed to the adapter after
     * each page.
     */
    var listData = ArrayList<ActivityPageList>()
    /**
     * Scene picked in the share dialog: 0 for the friends entry, 1 for the circle entry, -1 before
     * any choice.
     */
    var weChatShareCode = -1
    var mMessageReceiver: MessageReceiver? = null
    lateinit var xRvPromotionActAdapter: XRvPromotionActAdapter
    lateinit var xRv: XRecyclerView
    lateinit var promotionActivityPresenter: PromotionActivityPresenter
    lateinit var headerView: View
    private var api: IWXAPI? = null
    /**
     * Last "DengLuCode" extra received; only 1 lets the share go ahead.
     */
    var onRespCode = -1
    lateinit var restTimeHourTv: TextView
    lateinit var restTimeMinuteTv: TextView
    lateinit var restTimeSecondTv: TextView
    lateinit var timeDescriptionTv: TextView
    lateinit var promotionHeaderIv: ImageView
    lateinit var promotionTitleTv: TextView
    lateinit var promotionStartTime: TextView
    lateinit var promotionEndTime: TextView
    lateinit var promotionHeat: TextView


    /**
     * 毫秒时长转换为 时:分:秒 显示
     */
    fun getTime(time: Long): String {
        // Cuts to whole seconds, then picks a branch by size: 3 725 000 ms gives 3725 s, which is
        // 1 h, (3725 % 3600) / 60 = 2 min and 5 s, so "01:02:05"; 125 000 ms gives "00:02:05".
        val time1 = time / 1000
        val TIME_HOUR: Long = 3600
        val TIME_MINUTE: Long = 60
        var hour = ""
        var mini = ""
        var second = ""
        // Hours are not capped, since %2s only pads: 360 000 s gives "100:00:00".
        if (time1 >= TIME_HOUR) {
            // %2s 在左侧补空格占两位，replace(' ', '0') 再把空格替换为 0
            hour = String.format("%2s", time1 / TIME_HOUR).replace(' ', '0')
            mini = String.format("%2s", time1 % TIME_HOUR / TIME_MINUTE).replace(' ', '0')
            second = String.format("%2s", time1 % TIME_HOUR % TIME_MINUTE).replace(' ', '0')
            return "$hour:$mini:$second"
        } else if (time1 >= TIME_MINUTE) {
            mini = String.format("%2s", time1 / TIME_MINUTE).replace(' ', '0')
            second = String.format("%2s", time1 % TIME_MINUTE).replace(' ', '0')
            return "00:$mini:$second"
        } else {
            second = String.format("%2s", time1).replace(' ', '0')
            return "00:00:$second"
        }
    }

    override fun initViews() {
    }

    override fun initDatas() {
    }

    override fun initEvents() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // Written to the app-wide BGLStoreApp.WX_FromType before any WeChat request is sent from
        // this screen.
        BGLStoreApp.WX_FromType = 10
        // Registered early so the WeChat result broadcast that follows a share tap is caught; it
        // is unregistered in onDestroy.
        registerMessageReceiver()

        xRv = findViewById(R.id.xrv_promotion)
        xRv.layoutManager = LinearLayoutManager(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            showDialog()
        }

        // Throws if mContext is null.
        userIdByPhone = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)

        xRv.setRefreshProgressStyle(21)
        xRv.setLoadingMoreProgressStyle(22)
        xRv.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        xRvPromotionActAdapter = XRvPromotionActAdapter(this)
        xRv.adapter = xRvPromotionActAdapter
        promotionActivityPresenter = PromotionActivityPresenter(this)
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        // The header promotion and the first product page are requested one after the other, and
        // listData is emptied so page 1 starts from nothing.
        promotionActivityPresenter.getAllPromotion(1, 1, 1, 15)
        // 加载默认页面数据
        listData.clear()
        // Page size 10 matches the threshold that getPromotionDataSuccess uses to decide whether
        // more pages exist.
        promotionActivityPresenter.getPromotionProduct(22, 1, 10, "a.create_time", false)

        // The content view is passed as parent only for layout params; attachToRoot is false so
        // XRecyclerView can own the header.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_promotion_header, findViewById<ViewGroup>(android.R.id.content), false)
        restTimeHourTv = headerView.findViewById(R.id.tv_rest_time_hour)
        restTimeMinuteTv = headerView.findViewById(R.id.tv_rest_time_minute)
        restTimeSecondTv = headerView.findViewById(R.id.tv_rest_time_second)
        timeDescriptionTv = headerView.findViewById(R.id.tv_time_description)
        promotionHeaderIv = headerView.findViewById(R.id.iv_promotion_header)
        promotionTitleTv = headerView.findViewById(R.id.tv_promotion_title)
        promotionStartTime = headerView.findViewById(R.id.tv_promotion_start_time)
        promotionEndTime = headerView.findViewById(R.id.tv_promotion_end_time)
        promotionHeat = headerView.findViewById(R.id.tv_promotion_heat)

        xRv.addHeaderView(headerView)

        xRv.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Both listeners wait 1000 ms on the main thread. Refresh resets current to 1 and
                // clears listData first, so the new first page replaces the list rather than
                // extending it.
                Handler().postDelayed({
                    current = 1
                    listData.clear()
                    promotionActivityPresenter.getAllPromotion(1, 1, 1, 15)
                    promotionActivityPresenter.getPromotionProduct(22, 1, 10, "a.create_time", false)
                    xRvPromotionActAdapter.notifyDataSetChanged()
                    xRv.refreshComplete()
                }, 1000)
            }

            override fun onLoadMore() {
                Handler().postDelayed({
                    current++
                    promotionActivityPresenter.getPromotionProduct(22, current, 10, "a.create_time", false)
                    // The new page reaches the adapter later, through setData in
                    // getPromotionDataSuccess.
                    xRvPromotionActAdapter.notifyDataSetChanged()
                    xRv.loadMoreComplete()
                }, 1000)
            }
        })
    }

    override fun getContentViewId(): Int = R.layout.act_promotion

    fun registerMessageReceiver() {
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.addAction("bgl.promotion")
        // On API 33 and up, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this
        // receiver; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mMessageReceiver, filter)
        }
    }

    @SuppressLint("SetTextI18n")
    fun getPromotionSuccess(data: List<AllActivityPageList>) {
        // Only data[0] is read, so an empty list throws. The old timer is cancelled first so a
        // refresh does not leave two timers writing the same TextViews.
        timer?.cancel()
        Picasso.with(this).load(data[0].advertisementPic.url).into(promotionHeaderIv)
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        promotionActivityPresenter.getActivityHeat(1, data[0].id)
        // Chooses one of three states by comparing now with startTime and endTime in epoch
        // milliseconds: before the start it counts down to the start, before the end it counts
        // down to the end, and otherwise it shows zeros.
        if (data[0].startTime - System.currentTimeMillis() >= 0) {
            timeDescriptionTv.text = "距开始还有"
            timer = object : CountDownTimer(data[0].startTime - System.currentTimeMillis(), 1000) {
                // At zero nothing is updated; the header keeps the last tick's digits and
                // description.
                override fun onFinish() {

                }

                override fun onTick(millisUntilFinished: Long) {

                    // Remaining time is worked out again from the clock, not from
                    // millisUntilFinished, and whole days fold into hours. For 183 845 s: day 2,
                    // hour 48 + 11 045 / 3600 = 51, minute 245 / 60 = 4, second 5, shown as "51",
                    // "04", "05".
                    val time = (data[0].startTime - System.currentTimeMillis()) / 1000

                    val day = time / (60 * 60 * 24)

                    val hour = day * 24 + time % (60 * 60 * 24) / (60 * 60)

                    val minute = time % (60 * 60) / 60

                    val second = time % 60

                    if (hour >= 10) {
                        restTimeHourTv.text = hour.toString()
                    } else {
                        restTimeHourTv.text = "0$hour"
                    }
                    if (minute >= 10) {
                        restTimeMinuteTv.text = minute.toString()
                    } else {
                        restTimeMinuteTv.text = "0$minute"
                    }
                    if (second >= 10) {
                        restTimeSecondTv.text = second.toString()
                    } else {
                        restTimeSecondTv.text = "0$second"
                    }
                }
            }.start()
        } else {
            // Reached only when startTime is already past.
            if (System.currentTimeMillis() - data[0].endTime < 0) {
                timeDescriptionTv.text = "距结束仅剩"
                timer = object : CountDownTimer(data[0].endTime - System.currentTimeMillis(), 1000) {
                    override fun onFinish() {

                    }

                    override fun onTick(millisUntilFinished: Long) {
                        val time = (data[0].endTime - System.currentTimeMillis()) / 1000

                        val day = time / (60 * 60 * 24)

                        val hour = day * 24 + time % (60 * 60 * 24) / (60 * 60)

                        val minute = time % (60 * 60) / 60

                        val second = time % 60

                        if (hour >= 10) {
                            restTimeHourTv.text = hour.toString()
                        } else {
                            restTimeHourTv.text = "0$hour"
                        }
                        if (minute >= 10) {
                            restTimeMinuteTv.text = minute.toString()
                        } else {
                            restTimeMinuteTv.text = "0$minute"
                        }
                        if (second >= 10) {
                            restTimeSecondTv.text = second.toString()
                        } else {
                            restTimeSecondTv.text = "0$second"
                        }
                    }
                }.start()
            } else {
                timeDescriptionTv.text = "活动已经结束！"
                restTimeHourTv.text = "00"
                restTimeMinuteTv.text = "00"
                restTimeSecondTv.text = "00"
            }
        }
        promotionTitleTv.text = data[0].title
        // Both times are formatted by TimeUtils and shown as a range, with the end prefixed by
        // "-".
        promotionStartTime.text = "活动时间：" + TimeUtils.transmitUnixTimeToMinutes(data[0].startTime)
        promotionEndTime.text = "-" + TimeUtils.transmitUnixTimeToMinutes(data[0].endTime)
    }

    @SuppressLint("SetTextI18n")
    fun getActivityHeatSuccess(data: Int) {
        promotionHeat.text = data.toString() + "人次已参与"
    }

    /**
     * On failure the heat label keeps whatever it showed before.
     */
    fun getActivityHeatFailed() {
    }

    @SuppressLint("SetTextI18n")
    fun getPromotionFailed() {
    }

    fun getPromotionDataSuccess(data: List<ActivityPageList>) {
        listData.addAll(data)
        // A full page of 10 keeps load-more on; a page of 7, or a total under 10, turns it off.
        // When the last full page ends the data exactly, one more request returns fewer than 10
        // and turns it off.
        if (listData.size < 10 || data.size < 10) {
            xRv.setLoadingMoreEnabled(false)
        } else {
            xRv.setLoadingMoreEnabled(true)
        }
        // The same listData instance is passed on every page.
        xRvPromotionActAdapter.setData(listData)
    }

    fun getPromotionDataFailed() {
        // Rolling back the counter makes the next load-more ask for the same page again.
        if (current > 1) current--
        Toast.makeText(this, "网络错误~", Toast.LENGTH_SHORT).show()
    }

    fun showDialog() {
        // A new Dialog is built on each tap; the field keeps the latest one so MessageReceiver can
        // dismiss it.
        dialog = Dialog(this, R.style.BottomDialog)
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_select_share_app, null)
        dialog.setContentView(contentView)
        // Copies the layout params of the content view's first child and widens them to the screen
        // width so the sheet spans the screen; throws if the content view has no child.
        val layoutParams = ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0))!!.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        dialog.window!!.setGravity(Gravity.BOTTOM)//设置弹窗位于屏幕底部
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)//添加动画
        dialog.show()

        val shareToWXCircle = contentView.findViewById<LinearLayout>(R.id.ll_share_to_wx_circle)
        val shareToWXFriends = contentView.findViewById<LinearLayout>(R.id.ll_share_to_wx_friends)
        // Each entry sets the scene, registers with WeChat and sends the auth request; the share
        // itself waits for the receiver.
        shareToWXCircle.setOnClickListener {
            weChatShareCode = 1
            reToWX()
            startWeChatLogin()
        }
        shareToWXFriends.setOnClickListener {
            weChatShareCode = 0
            reToWX()
            startWeChatLogin()
        }
    }

    private fun wechatShare(flag: Int) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = "https://promo.example/jsp/html5/activityH5.html"
        val msg = WXMediaMessage(webpage)
        msg.title = "示例商城双十一促销活动"
        msg.description = "示例商城".replace("\"", "")
        val bmp = BitmapFactory.decodeResource(resources, R.drawable.bglnewlogo)
        // The logo is scaled to a 120 by 120 thumbnail, then the full-size bitmap is recycled
        // since only the scaled copy is used.
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true)
        bmp.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
        val req = SendMessageToWX.Req()
        // A timestamp string marks this request apart from other requests.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        // 0 sends to a chat session; any other value, including -1, sends to the timeline.
        req.scene = if (flag == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        api!!.sendReq(req)
    }

    //注册到微信并检查是否已安装微信
    fun reToWX() {
        // The API object is made once per activity, while registerApp runs on every call.
        if (null == api) {
            api = WXAPIFactory.createWXAPI(this, BGLStoreApp.WX_APPID, true)
        }
        api!!.registerApp(BGLStoreApp.WX_APPID)
        // A missing WeChat only brings up a toast; the caller's next step still runs.
        if (!api!!.isWXAppInstalled) {
            Toasty.custom(this, "请先安装微信应用", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain),
                    resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        }
    }

    //微信登录
    fun startWeChatLogin() {
        // Needs api to be set, so reToWX must run first; scope and state are sent as written.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        api!!.sendReq(req)
    }

    inner class MessageReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Throws if intent is null; only "bgl.promotion" is handled, and a missing extra reads
            // as -1.
            if (intent!!.action == "bgl.promotion") {
                onRespCode = intent.getIntExtra("DengLuCode", -1)
                if (onRespCode == 1) {
                    // Needs showDialog to have run, since dialog is lateinit.
                    dialog.dismiss()
                    wechatShare(weChatShareCode)
                } else {
                    Toasty.custom(this@PromotionActivity, "微信登录失败，请检查微信登录~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain),
                            resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back also stops the timer, before onDestroy does so again.
        timer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        // Errors from unregistering or from a null api, when no share was tried, are printed so
        // destroy still completes; if unregisterReceiver throws, unregisterApp is skipped.
        try {
            unregisterReceiver(mMessageReceiver)
            api!!.unregisterApp()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
