/*
 * Shows one article's detail screen and lets the user collect it, earn reading points and share it
 * to WeChat. onCreate reads the user, article and verify codes from the launching intent and asks
 * the presenter for the article. The presenter answers through the public success and failure
 * methods, which update the views and the collect flag. Sharing is a chain: the share icon
 * registers with WeChat and sends a login request, and a "haveLogin" broadcast caught by
 * MessageReceiver opens a bottom dialog whose buttons call wechatShare. Points are requested for
 * verified articles when the bottom marker is visible after layout, or when a scroll reaches the
 * end.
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
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.daimajia.slider.library.SliderLayout
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import es.dmoral.toasty.Toasty

import java.io.ByteArrayOutputStream
import java.net.URL

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.ArticleDetailValue
import mall.kotlin.com.bglstore.presenter.ArticleDetailActivityPresenter
import mall.kotlin.com.bglstore.utils.CustomSliderView
import mall.kotlin.com.bglstore.utils.ScrollViewExt
import mall.kotlin.com.bglstore.utils.ScrollViewListener
import mall.kotlin.com.bglstore.views.BaseActivity

class ArticlesDetailActivity : BaseActivity() {

    lateinit var articleBottom: LinearLayout
    lateinit var articleScrollView: ScrollViewExt
    lateinit var articleDetailActivityPresenter : ArticleDetailActivityPresenter
    /**
     * Created and registered in registerMessageReceiver; onDestroy unregisters it inside a try
     * block.
     */
    var mMessageReceiver : MessageReceiver ? = null
    /**
     * Maps slider descriptions to picture URLs; cleared and refilled on every detail load.
     */
    var url_maps : HashMap<String, String> = HashMap()
    /**
     * The JVM accessors are named getArticleUserId and setArticleUserId instead of the default
     * getUserId and setUserId.
     */
    @get:JvmName("getArticleUserId") @set:JvmName("setArticleUserId")
    var userId : Int = -1
    var articleId : Int = -1
    /**
     * Review state from the intent: 0 and 2 block sharing with a toast, and 1 allows sharing and
     * reading points.
     */
    var verifyCode : Int = -1
    lateinit var mySlideLayout : SliderLayout
    var mScrolledToBottom : Boolean = false
    lateinit var  articleHead : TextView
    lateinit var  articleContent : TextView
    lateinit var  articleViewTimes : TextView
    var viewTimes : Int = 0
    lateinit var articleCollectStatus: ImageView
    /**
     * Null until getArticleDetailSuccess runs; wechatShare dereferences it with !!, so it must be
     * loaded first.
     */
    var articleDetailData : ArticleDetailValue ? = null
    var articleIsCollect : Boolean = false
    /**
     * Created on the first reToWX call and reused; startWeChatLogin and wechatShare need it
     * non-null.
     */
    private var api: IWXAPI? = null
    var onRespCode : Int = -1
    /**
     * Share target chosen in the dialog: 0 sends to a chat session, any other value to the
     * timeline.
     */
    var mflag : Int = -1

    /**
     * articleBottom is read in onCreate right after super.onCreate, so it has to be bound by then.
     */
    override fun initViews() {
        articleBottom = findViewById(R.id.ll_to_the_bottom) as LinearLayout
        articleScrollView = findViewById(R.id.article_scrollView) as ScrollViewExt
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initEvents() {
        articleScrollView.setScrollViewListener(object : ScrollViewListener {

            override fun onScrollChanged(scrollView: ScrollViewExt?, x: Int, y: Int, oldx: Int, oldy: Int) {
                if (scrollView == null) throw NullPointerException()

                // The top case only logs. The bottom test compares the visible content bottom with
                // the child's height: scrollY 1400 + height 1000 − padding 0 − 0 = 2400 matches a
                // 2400-pixel child, while scrollY 1399 does not.
                if (scrollView.getScrollY()==0) {
                    Log.d("顶部","top")
                }

                // Scrolled to the end of the content: verified articles earn points for reading
                if (scrollView.scrollY + scrollView.height - scrollView.paddingTop - scrollView.paddingBottom == scrollView.getChildAt(0).getHeight()) {
                    Log.d("底部","bottom")
                    // The points request is sent each time a scroll event lands exactly on the
                    // bottom.
                    if(verifyCode == 1){
                        articleDetailActivityPresenter.addPointByWatchingArticle(userId,articleId)
                    }
                }

            }
        })


    }

    override fun initDatas() {


    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()



        (findViewById(R.id.iv_back) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })

        // The presenter has to exist before the detail request and the click listeners below use
        // it.
        articleDetailActivityPresenter = ArticleDetailActivityPresenter(this)
        // A missing extra leaves -1, which is passed unchanged to every presenter call.
        userId = intent.getIntExtra("userIdbyPhone", -1)
        articleId = intent.getIntExtra("Id", -1)
        verifyCode = intent.getIntExtra("verify", -1)

        // The receiver is registered before any share click can start a login, so the "haveLogin"
        // result is not missed.
        registerMessageReceiver()

        Log.d("userid&articleId","" + userId + "," + articleId)
        viewTimes = intent.getIntExtra("viewTimes", 0)
        // getArticleDetailSuccess writes to the views bound below, so it relies on the result
        // arriving after this method has finished.
        articleDetailActivityPresenter.getArticleDetail(userId, articleId)
        mySlideLayout = findViewById(R.id.slider_bgtd) as SliderLayout
        articleHead = findViewById(R.id.tv_article_head) as TextView
        articleContent = findViewById(R.id.tv_article_content) as TextView
        articleViewTimes = findViewById(R.id.tv_view_times) as TextView
        articleCollectStatus= findViewById(R.id.iv_collect) as ImageView
        // The click only sends a request; articleIsCollect and the icon change in the success
        // callbacks, so a failed request leaves both unchanged.
        articleCollectStatus.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                if(articleIsCollect) {
                    articleDetailActivityPresenter.cancelArticle(userId, articleId)
                }else{
                    articleDetailActivityPresenter.collectArticle(userId, articleId)
                }
            }


        })

        // isShown checks that this view and its ancestors are visible, not that it is on screen;
        // the post in getArticleDetailSuccess checks on-screen visibility.
        if(verifyCode == 1 && articleBottom.isShown){
            articleDetailActivityPresenter.addPointByWatchingArticle(userId, articleId)
        }

        (findViewById(R.id.iv_to_share_with_others) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Any verifyCode other than 0, 1 or 2, including the -1 default, makes the click
                // do nothing.
                when (verifyCode) {
                    0 -> Toasty.custom(this@ArticlesDetailActivity, "文章未被审核，不能分享", this@ArticlesDetailActivity.resources.getDrawable(R.drawable.bgllogo), this@ArticlesDetailActivity.resources.getColor(R.color.colorMain), this@ArticlesDetailActivity.resources.getColor(R.color.colorWhite),0,false,true).show()
                    1 -> {
                        // reToWX must come first because it creates api, which startWeChatLogin
                        // dereferences; a missing WeChat app only produces a toast, and the login
                        // is still sent.
                        reToWX()
                        startWeChatLogin()
                    }
                    2 -> Toasty.custom(this@ArticlesDetailActivity, "文章审核未被通过，不能分享", this@ArticlesDetailActivity.resources.getDrawable(R.drawable.bgllogo), this@ArticlesDetailActivity.resources.getColor(R.color.colorMain), this@ArticlesDetailActivity.resources.getColor(R.color.colorWhite),0,false,true).show()
                }
            }
        })




    }

    /**
     * The filter accepts only the "haveLogin" action, which MessageReceiver also checks.
     */
    fun registerMessageReceiver() {
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.addAction("haveLogin")
        mContext.registerReceiver(mMessageReceiver, filter)
        Log.e("广播1",""+intent.getIntExtra("DengLuCode", -1))
    }

    override fun onResume() {
        super.onResume()
        // Written on every resume, so the app-wide value names this screen whenever it is in
        // front.
        BGLStoreApp.WX_FromType = 2
        Log.d("来自", BGLStoreApp.WX_FromType.toString())

    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets destroy finish.
        try {
            api?.unregisterApp()
            unregisterReceiver(mMessageReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds a WeChat web-page message whose URL carries userId and articleId, with the article
     * head as title and the content as description. The thumbnail comes from the first picture, or
     * the bundled logo when there are none, scaled to 120×120 and JPEG-encoded. The work runs on a
     * new thread, and sendReq is posted back to the UI thread.
     */
    fun wechatShare(flag:Int) {
        mflag = flag
        val webpage = WXWebpageObject()
        webpage.webpageUrl = "https://shop.example/jsp/index/template/article.html?userId=" + userId + "&articleId=" + articleId

        val msg = WXMediaMessage(webpage)
        msg.title = articleDetailData!!.head
        msg.description = articleDetailData!!.content


        // URL.openStream does network I/O, which Android rejects on the main thread with
        // NetworkOnMainThreadException.
        Thread {
        if (articleDetailData!!.userArticle.pictures.size > 0) {
            val pictureUrl = articleDetailData!!.userArticle.pictures[0].picture.url
            val bmp = URL(pictureUrl).openStream().use { BitmapFactory.decodeStream(it) }
            // The scaled copy is what gets sent, so the full-size bitmap is recycled here, and the
            // thumbnail is recycled inside bmpToByteArray after compression.
            val thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true)
            bmp.recycle()
            msg.thumbData = bmpToByteArray(thumbBmp, true)
        } else {
            val bmp = BitmapFactory.decodeResource(resources, R.drawable.bgllogo180)
            val thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true)
            bmp.recycle()
            msg.thumbData = bmpToByteArray(thumbBmp, true)
        }

        val req = SendMessageToWX.Req()
        // A millisecond timestamp gives each request its own transaction string.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        // mflag 0 (friends button) selects WXSceneSession; 1 (circle button) selects
        // WXSceneTimeline.
        req.scene = if (mflag == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        runOnUiThread { api!!.sendReq(req) }
        }.start()
    }

    /**
     * Compresses at JPEG quality 100 into memory, recycling the bitmap afterwards only when
     * needRecycle is set. The byte array is copied out before close, and closing a
     * ByteArrayOutputStream has no effect on it.
     */
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }

        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    fun reToWX() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, BGLStoreApp.WX_APPID, true)
        }

        // registerApp runs on every call, even when api already existed.
        api!!.registerApp(BGLStoreApp.WX_APPID)
        if (!api!!.isWXAppInstalled) {
            Toasty.custom(this, "请先安装微信应用", this.resources.getDrawable(R.drawable.bgllogo), this.resources.getColor(R.color.colorMain), this.resources.getColor(R.color.colorWhite),0,false,true).show()
        }
    }

    /**
     * Requests user-info authorization; the screen then waits for a "haveLogin" broadcast in
     * MessageReceiver before offering the share dialog.
     */
    fun startWeChatLogin() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        api!!.sendReq(req)
    }

    /**
     * Shows the share picker at the bottom of the screen: the friends button calls wechatShare(0)
     * and the circle button calls wechatShare(1).
     */
    private fun showDialog() {
        val dialog = Dialog(this, R.style.BottomDialog)
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_select_share_app, null)
        dialog.setContentView(contentView)
        // Reuse the activity root's layout params so the dialog spans the full screen width
        val layoutParams = ((findViewById(android.R.id.content) as? ViewGroup)?.getChildAt(0))!!.layoutParams
        layoutParams.width = this.resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        dialog.window.setGravity(Gravity.BOTTOM)
        dialog.window.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()

        val share_to_wx_circle = contentView.findViewById(R.id.ll_share_to_wx_circle) as LinearLayout
        val share_to_wx_friends = contentView.findViewById(R.id.ll_share_to_wx_friends) as LinearLayout

        share_to_wx_circle.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                wechatShare(1)
            }

            })
        share_to_wx_friends.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                wechatShare(0)
            }


            })


    }

    /**
     * Keeps the data for wechatShare, sets the collect flag and icon, rebuilds the slider from the
     * pictures, and fills the text views. It then checks after layout whether the bottom marker is
     * visible so that short articles earn points without scrolling.
     */
    fun getArticleDetailSuccess(data: ArticleDetailValue) {
            articleDetailData = data

        articleIsCollect = data.is_collected
        if (articleIsCollect) {
            articleCollectStatus.setImageResource(R.drawable.collect_orange)
        } else {
            articleCollectStatus.setImageResource(R.drawable.collect_gray)
        }


        url_maps.clear()
        // With no pictures a single placeholder entry is added, and the slider loop uses the logo
        // drawable directly instead of the stored string.
        if (data.userArticle.pictures.size == 0) {
            url_maps.put("", R.drawable.bgllogo.toString())
        } else {
            // Pictures are keyed by index as text, e.g. three pictures give keys "0", "1" and "2",
            // which become the slide descriptions.
            for (i in 0..(data.userArticle.pictures.size - 1)) {

                url_maps.put(i.toString(), data.userArticle.pictures[i].picture.url)
            }
        }
        for ((name,picurl) in url_maps) {
            val textSliderView = CustomSliderView(this)
            textSliderView
                .description(name)
            if (data.userArticle.pictures.size == 0) textSliderView.image(R.drawable.bgllogo) else textSliderView.image(picurl)
            mySlideLayout.addSlider(textSliderView)
        }
        mySlideLayout.setDuration(15)



        // Strips every double quote, e.g. "\"Spring sale\"" becomes Spring sale.
        articleHead.text = data.head.toString().replace("\"","")
        articleContent.text = data.content.toString().replace("\"","")
        // viewTimes comes from the intent, not from the loaded article.
        articleViewTimes.text = viewTimes.toString() + "次浏览"
        // Posting defers the check until after layout; getLocalVisibleRect returns true if any
        // part of the marker is on screen.
        articleBottom.post {
            if(verifyCode == 1 && articleBottom.getLocalVisibleRect(Rect())){
                articleDetailActivityPresenter.addPointByWatchingArticle(userId, articleId)
            }
        }
        if(data.is_collected) {
            articleCollectStatus.setImageResource(R.drawable.collect_orange)
        }else{
            articleCollectStatus.setImageResource(R.drawable.collect_gray)
        }

        }




    /**
     * The flag and the icon change together so the next click sends the opposite request.
     */
    fun collectSuccess() {
        articleIsCollect = true
        articleCollectStatus.setImageResource(R.drawable.collect_orange)
    }

    fun collectFailed () {
    }

    fun cancleCollectSuccess() {
        articleIsCollect = false
        articleCollectStatus.setImageResource(R.drawable.collect_gray)
    }

    fun cancleCollectFailed() {
    }

    fun getArticleDetailFailed() {

    }

    fun addPointByWatchingArticleSuccess() {
        Log.d("测试","加积分")
    }

    fun addPointByWatchingArticleFailed() {
        Log.d("测试","没加积分")
    }


    fun modifyUserPickNameSuccess() {
    }

    fun modifyUserPickNameFailed() {
    }

    /**
     * Reads "DengLuCode" from the broadcast: 1 opens the share dialog, and any other value,
     * including the -1 default when the extra is missing, shows a login-failure toast.
     */
    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "haveLogin") {
                onRespCode = intent.getIntExtra("DengLuCode", -1)
                if (onRespCode == 1) {
                    showDialog()
                    Log.d("登录成功","yeah")
                } else {
                    Toasty.custom(this@ArticlesDetailActivity, "微信登录失败，请检查微信登录", this@ArticlesDetailActivity.resources.getDrawable(R.drawable.bgllogo), this@ArticlesDetailActivity.resources.getColor(R.color.colorMain), this@ArticlesDetailActivity.resources.getColor(R.color.colorWhite),0,false,true).show()
                }
            }
        }
    }

    override fun getContentViewId(): Int {
       return R.layout.act_articles_detail
    }


}
