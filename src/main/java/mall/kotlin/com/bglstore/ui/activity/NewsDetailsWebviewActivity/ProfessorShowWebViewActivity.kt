/*
 * Shows an article or news page in a web view and lets the reader share it to WeChat. onCreate
 * reads the launch extras, loads a page template chosen by the "from" extra, and registers a
 * receiver for "haveLogin" broadcasts. When the verify code is 1, tapping the share icon registers
 * the WeChat API and sends an auth request. A later "haveLogin" broadcast with code 1 opens a
 * bottom dialog, and picking a target there builds and sends the web-page message. onDestroy
 * undoes the receiver and the WeChat registration.
 */
package mall.kotlin.com.bglstore.ui.activity.NewsDetailsWebviewActivity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import es.dmoral.toasty.Toasty
import java.io.ByteArrayOutputStream
import java.net.URL
import kotlinx.android.synthetic.main.activity_webview.*
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.views.BaseActivity

class ProfessorShowWebViewActivity : BaseActivity() {
    /**
     * Created by reToWX on the first share tap and reused after that. startWeChatLogin and
     * wechatShare dereference it with !!, so reToWX must have run first.
     */
    private var api: IWXAPI? = null

    var mMessageReceiver: MessageReceiver? = null

    var articleHead: String? = null
    var picUri: String? = null
    var id: Int = 0
    /**
     * Stays -1 if the launch intent has no "userIdbyPhone" extra. It is sent as userId in both the
     * loaded page address and the shared page address.
     */
    var userIdByPhone : Int = -1
    var verifyCode : Int = -1
    var onRespCode : Int = -1
    /**
     * Chooses the page template: 0 and 2 use the article template with articleId, and 1 uses the
     * news template with newsId. Any other value loads nothing and leaves the shared address
     * unset.
     */
    var fromWhich : Int = -1


    override fun getContentViewId(): Int {
        return R.layout.activity_webview
    }

    override fun initViews() {

    }

    override fun initEvents() {

    }

    override fun initDatas() {

    }

    /**
     * 注册广播
     */
    fun registerMessageReceiver() {
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.addAction("haveLogin")
        registerReceiver(mMessageReceiver, filter)
        // Logs the DengLuCode extra of this activity's own launch intent, not the one from a
        // broadcast.
        Log.e("广播1", intent.getIntExtra("DengLuCode", -1).toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusTextDark()

        verifyCode = intent.getIntExtra("verify", -1)
        // This app-wide field is set to 2 before any share request can start, and onResume sets it
        // again.
        BGLStoreApp.WX_FromType = 2
        registerMessageReceiver()
        back.setOnClickListener { onBackPressed() }

        mywebview.settings.javaScriptEnabled = true
        mywebview.settings.loadWithOverviewMode = true
        mywebview.settings.useWideViewPort = true

        articleHead = intent.getStringExtra("head")
        picUri = intent.getStringExtra("picUrl")
        id = intent.getIntExtra("Id", 0);
        userIdByPhone = intent.getIntExtra("userIdbyPhone",-1)
        Log.e("用户id",userIdByPhone.toString())
        Log.e("新闻Id", id.toString());
        fromWhich = intent.getIntExtra("from", -1)

        // verifyCode 1 starts the share flow, and 0 or 2 only shows a message. Any other value,
        // including the default -1, makes the tap do nothing.
        iv_share_with_others.setOnClickListener {
            //已验证的文章分享
            when (verifyCode){
                0 -> Toasty.custom(
                    this, "文章未被审核，不能分享",
                    resources.getDrawable(R.drawable.bgllogo),
                    resources.getColor(R.color.colorMain),
                    resources.getColor(R.color.colorWhite),
                    Toast.LENGTH_SHORT,
                    false, true
                ).show();
                // The order matters: reToWX creates and registers api, and startWeChatLogin then
                // uses it. The install check only shows a toast, so the auth request is still sent
                // when WeChat is missing.
                1 -> {
                    reToWX()
                    startWeChatLogin()
                }
                2 -> Toasty.custom(
                    this, "文章审核未被通过，不能分享",
                    resources.getDrawable(R.drawable.bgllogo),
                    resources.getColor(R.color.colorMain),
                    resources.getColor(R.color.colorWhite),
                    Toast.LENGTH_SHORT,
                    false, true
                ).show();

            }
        }

        when (fromWhich) {
            0 -> mywebview.loadUrl(" https://portal-two.example/jsp/index/template/article.html?userId=" + userIdByPhone + "&" +
                    "articleId=" + id);
            1 -> mywebview.loadUrl("https://portal-two.example/jsp/index/template/news.html?userId=" + userIdByPhone + "&newsId=" + id);
            2 -> mywebview.loadUrl("https://portal-two.example/jsp/index/template/article.html?userId=" + userIdByPhone + "&" +
                    "articleId=" + id);
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(mMessageReceiver)
            // The try also catches the failure that happens when api was never created because no
            // share was started.
            api!!.unregisterApp()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 注册微信 API，并检查是否已安装微信
     */
    fun reToWX() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mContext, BGLStoreApp.WX_APPID, true)
        }

        api!!.registerApp(BGLStoreApp.WX_APPID)

        if (!api!!.isWXAppInstalled) {
            val toast = Toast.makeText(this, "请先安装微信应用", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * 请求授权
     */
    fun startWeChatLogin() {
        // scope asks for user info, and state is a fixed string sent with the request.
        val req = SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api!!.sendReq(req);
    }


    fun showDialog() {

        val dialog = Dialog(this, R.style.BottomDialog)
        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.layout_dialog_select_share_app, null)
        dialog.setContentView(contentView)
        val window = findViewById<View>(android.R.id.content)
        // Copies the layout params of the activity's root content view and widens them to the
        // screen width, so the sheet spans the whole bottom edge. Throws NullPointerException if
        // the content view is not a ViewGroup with a child.
        val rootView = (window as? ViewGroup)?.getChildAt(0) ?: throw  NullPointerException()
        val layoutParams = rootView.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()
        val ll_share_to_wx_circle = contentView.findViewById<LinearLayout>(R.id.ll_share_to_wx_circle)
        val ll_share_to_wx_friends = contentView.findViewById<LinearLayout>(R.id.ll_share_to_wx_friends)
        // In wechatShare, flag 1 selects the timeline scene and flag 0 selects a one-to-one chat.
        ll_share_to_wx_circle.setOnClickListener { _ ->
            wechatShare(1)
        }
        ll_share_to_wx_friends.setOnClickListener { _ ->
            wechatShare(0)
        }
    }

    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == "haveLogin") {

                // Any value other than 1 counts as a failed login, including -1 when the extra is
                // missing.
                onRespCode = intent.getIntExtra("DengLuCode", -1);


                if (onRespCode == 1) {
                    showDialog()
                    Log.d("登录成功", "yeah")
                } else {

                    Toasty.custom(
                        this@ProfessorShowWebViewActivity, "微信登录失败，请检查微信登录",
                        resources.getDrawable(R.drawable.bgllogo),
                        resources.getColor(R.color.colorMain),
                        resources.getColor(R.color.colorWhite),
                        Toast.LENGTH_SHORT,
                        false, true
                    ).show();
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Sets the shared field back to 2 each time this screen returns to the foreground, even if
        // another screen changed it in the meantime.
        BGLStoreApp.WX_FromType = 2

        Log.d("来自", BGLStoreApp.WX_FromType.toString())
    }


    private fun wechatShare(flag: Int) {
        val webpage = WXWebpageObject()
        // Repeats the address choice from onCreate, so the shared link matches the page that was
        // loaded.
        when (fromWhich) {
            0 -> webpage.webpageUrl = " https://portal-two.example/jsp/index/template/article.html?userId=" + userIdByPhone + "&" +
                    "articleId=" + id;
            1 -> webpage.webpageUrl = "https://portal-two.example/jsp/index/template/news.html?userId=" + userIdByPhone + "&newsId=" + id;
            2 -> webpage.webpageUrl = " https://portal-two.example/jsp/index/template/article.html?userId=" + userIdByPhone + "&" +
                    "articleId=" + id;

        }


        val msg = WXMediaMessage(webpage)
        msg.title = articleHead
        msg.description = "来自变购学院".replace("\"", "")
        // Loading the thumbnail from picUri is network I/O, so it runs on a worker thread. Only
        // sendReq is posted back to the UI thread.
        Thread {
        if (picUri != null) {
            val url = URL(picUri)
            val bitmap = url.openStream().use { BitmapFactory.decodeStream(it) }
            // Both branches scale the source image to 120 by 120 and free the full bitmap.
            // bmpToByteArray then frees the thumbnail as well.
            val thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true)
            bitmap.recycle()
            msg.thumbData = bmpToByteArray(thumbBmp, true)
        } else {
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.bgllogo180)
            val thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true)
            bitmap.recycle()
            msg.thumbData = bmpToByteArray(thumbBmp, true)
        }

        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = if (flag == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        runOnUiThread { api!!.sendReq(req) }
        }.start()
    }


    /**
     * Encodes the bitmap as JPEG at quality 100 and returns the bytes. When needRecycle is true,
     * the bitmap must not be used after this call. In wechatShare the input is always the 120 by
     * 120 thumbnail, and the result becomes thumbData.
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


}
