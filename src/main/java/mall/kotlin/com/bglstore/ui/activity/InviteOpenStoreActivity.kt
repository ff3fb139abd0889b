/*
 * Shows a store-opening invitation built from the invite code passed in the launching intent: a
 * logo QR code of the registration link, the code in upper case, and the user's avatar and name
 * loaded through the presenter. Buttons save the QR bitmap to the gallery or copy the link or code
 * to the clipboard. A broadcast receiver registered in onCreate waits for a WeChat login result
 * and, on code 1, shares a mini-program card built from the fetched user data and a screenshot
 * thumbnail. reToWX has to run before startWeChatLogin, which reads the cached api with !!.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.jaeger.library.StatusBarUtil
import com.squareup.picasso.Picasso
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.UserInfoValue
import mall.kotlin.com.bglstore.presenter.InviteOpenStoreActivityPresenter
import mall.kotlin.com.bglstore.utils.ImgUtils
import mall.kotlin.com.bglstore.utils.PrintScreenUtil
import mall.kotlin.com.bglstore.utils.QrCodeWithLogoUtils
import mall.kotlin.com.bglstore.utils.Util
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * Top-level property shared by every instance of the activity; it is assigned in initViews, and
 * reading it before then throws UninitializedPropertyAccessException.
 */
lateinit var QrCodeIv: ImageView

class InviteOpenStoreActivity : BaseActivity() {
    lateinit var wxName: TextView
    var inviteCode: String? = null
    var userInfo: UserInfoValue? = null
    var userIdByPhone = -1
    /**
     * Last DengLuCode received by MessageReceiver, or -1 if none has arrived or the extra was
     * missing.
     */
    var onRespCode = -1
    override fun initViews() {
        userTouXiang = findViewById<View>(R.id.wx_touxiang) as ImageView
        inviteCodeText = findViewById<View>(R.id.tv_invite_code) as TextView
        wxName = findViewById<View>(R.id.wx_name) as TextView
        QrCodeIv = findViewById<View>(R.id.iv_qr_code) as ImageView
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        registerMessageReceiver()
        BGLStoreApp.WX_FromType = 4
        inviteOpenStoreActivityPresenter = InviteOpenStoreActivityPresenter(this)
        val userInfoSP = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        // Stays -1 when no id was stored, and that -1 is still passed to getOneUser.
        userIdByPhone = userInfoSP.getInt("userId", -1)
        inviteOpenStoreActivityPresenter.getOneUser(userIdByPhone)
        inviteCode = intent.getStringExtra("storeInviteCode")
        // The 480x480 QR code and the copy-link button build the same link from the same prefix,
        // so a change to one must be repeated in the other.
        val bitmap = QrCodeWithLogoUtils.createQRCode("https://users.shop.example/jsp/html5/registerH5.html?inviteCode=" + inviteCode, 480, 480, BitmapFactory.decodeResource(resources, R.drawable.bglnewlogo))
        QrCodeIv.setImageBitmap(bitmap)
        // Saves the same bitmap already shown in QrCodeIv rather than generating a new one.
        findViewById<View>(R.id.btn_save_qr_code).setOnClickListener { v: View? ->
            ImgUtils.saveImageToGallery(mContext, bitmap)
            Toasty.custom(mContext, "二维码已保存在相册~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
        }
        findViewById<View>(R.id.btn_copy_url).setOnClickListener { v: View? ->
            val manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            manager.text = "https://users.shop.example/jsp/html5/registerH5.html?inviteCode=" + inviteCode
            Toasty.custom(this, "邀请链接复制成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
        }
        val s = inviteCode.toString()
        // The copy button below also upper-cases the code, so the clipboard matches what is
        // displayed.
        inviteCodeText.text = s.toUpperCase()
        findViewById<TextView>(R.id.tv_copy_the_inviteNum).setOnClickListener { v: View? ->
            val manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val s1 = inviteCode.toString()
            manager.text = s1.toUpperCase()
            Toasty.custom(this, "邀请码复制成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
        }
        findViewById<ImageView>(R.id.mmback).setOnClickListener { v: View? -> onBackPressed() }
    }

    /**
     * 以小程序消息的形式把邀请分享到微信会话
     */
    fun startMiniProgram() {
        // Creates a fresh API object for each share, separate from the cached api field used for
        // login.
        val api = WXAPIFactory.createWXAPI(this, BGLStoreApp.WX_APPID, true) // 第二个参数是指你应用在微信开放平台上的AppID
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID" // 小程序原始id
        Log.e("userInfo", wxName.text.toString())
        // userInfo is set only in getUserInfoSuccess, so sharing before that reply arrives sends
        // the card without a picture.
        if (userInfo?.picture != null) {
            // The nickName comes from the wxName view, so it shows the fallback name when the user
            // record had no wx_name.
            miniProgramObj.path = "pages/center/invite/invite?nickName=" + wxName.text + "&headImg=" + userInfo!!.picture?.url + "&share=true" + "&inviteCode=" + inviteCode //小程序页面路径
        } else {
            miniProgramObj.path = "pages/center/invite/invite?nickName=" + wxName.text + "&share=true" + "&inviteCode=" + inviteCode //小程序页面路径
        }
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = wxName.text.toString() + "，" + "邀你一起发现好产品" // 小程序消息title
        msg.description = "this is miniProgram's description" // 小程序消息desc

        // A screenshot of the activity is scaled to a 120x120 thumbnail; the full bitmap is
        // recycled right after scaling because only the thumbnail is sent.
        val bitmap = PrintScreenUtil.onCut(this)
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true)
        bitmap.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true) // 小程序消息封面图片
        val req = SendMessageToWX.Req()
        req.transaction = ""
        // WXSceneSession sends the card to a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession
        req.message = msg
        api.sendReq(req)
    }

    var mMessageReceiver: MessageReceiver? = null
    override fun onDestroy() {
        // Balances the registerReceiver call made in onCreate through registerMessageReceiver.
        unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }

    fun registerMessageReceiver() {
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.addAction("toInviteToOpenStore")
        // Only broadcasts with the action "toInviteToOpenStore" reach MessageReceiver.
        registerReceiver(mMessageReceiver, filter)
        Log.e("广播1", intent.getIntExtra("DengLuCode", -1).toString())
    }

    /**
     * 接收微信登录返回码，登录成功后分享小程序
     */
    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "toInviteToOpenStore") {
                onRespCode = intent.getIntExtra("DengLuCode", -1)
                Log.e("微信登录返回码", onRespCode.toString())
                // Only code 1 starts the share; any other code is just stored in onRespCode.
                if (onRespCode == 1) {
                    startMiniProgram()
                }
            }
        }
    }

    private var api: IWXAPI? = null
    /**
     * Creates the API object only once, registers the app id on every call, and shows a toast if
     * WeChat is not installed; it does not start a login itself.
     */
    fun reToWX() {
        if (null == api) {
            api = WXAPIFactory.createWXAPI(this, BGLStoreApp.WX_APPID, true)
        }
        api!!.registerApp(BGLStoreApp.WX_APPID)
        if (!api!!.isWXAppInstalled) {
            Toast.makeText(applicationContext, "请先安装微信应用", Toast.LENGTH_SHORT).show()
        }
    }

    fun startWeChatLogin() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        // Throws a NullPointerException if reToWX has not yet created api; snsapi_userinfo asks
        // for user-info authorization.
        api!!.sendReq(req)
    }

    override fun onResume() {
        super.onResume()
    }

    lateinit var userTouXiang: ImageView
    lateinit var inviteCodeText: TextView
    lateinit var inviteOpenStoreActivityPresenter: InviteOpenStoreActivityPresenter
    fun getUserInfoFailed() {}
    /**
     * Stores the record for startMiniProgram, then falls back to the bundled logo when there is no
     * picture URL and to a fixed store name when wx_name is null.
     */
    fun getUserInfoSuccess(data: UserInfoValue) {
        userInfo = data
        if (data.picture != null && data.picture?.url != null) {
            Picasso.with(this).load(data.picture?.url).into(userTouXiang)
        } else {
            userTouXiang.setImageResource(R.drawable.bglnewlogo)
        }
        if (data.wx_name != null) {
            wxName.text = data.wx_name
        } else {
            wxName.text = "示例商城"
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_to_get_invite_code
    }

    override fun initEvents() {}
    override fun initDatas() {}
}
