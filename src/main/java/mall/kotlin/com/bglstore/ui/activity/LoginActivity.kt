/*
 * Runs the sign-in screen by two routes: a phone number with a code sent through the presenter,
 * and WeChat authorization followed by a chain of presenter lookups that ends in MainActivity. On
 * the WeChat route, a SendAuth request goes out, a broadcast returns the auth code, and two HTTP
 * calls exchange that code first for a token and then for the profile. The profile is stored in
 * the "UserInfo" preferences, and loginByWeChatInfo reads it back. The presenter answers by
 * calling the public success and failure methods below, which save user fields in the
 * "userInfoByPhone" preferences and choose the next lookup. A worker thread drives the resend
 * countdown by posting to a main-thread Handler, and onDestroy stops both through the shared
 * cutDownStopped flag.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import com.example.myapplication1.model.beans.Login.Value
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.activity_login.*

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.beans.WeChatInfo
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.UserValue
import mall.kotlin.com.bglstore.presenter.LoginByPhoneAndWxActivityPresenter
import mall.kotlin.com.bglstore.utils.OkHttpUtils
import mall.kotlin.com.bglstore.utils.SMSUtil
import mall.kotlin.com.bglstore.views.BaseActivity

import org.json.JSONException
import org.json.JSONObject

class LoginActivity : BaseActivity() {
    /**
     * Null until onCreate creates and registers it; startWeChatLogin dereferences it with !!, so
     * it relies on onCreate having run.
     */
    private var api: IWXAPI? = null
    /**
     * userNAME, unionId and appOpenId are assigned only in loginByWeChatInfo, so every WeChat
     * callback that reads them depends on that method having run first.
     */
    lateinit var userNAME: String
    lateinit var unionId: String
    lateinit var appOpenId: String
    lateinit var loginActivityPresenter: LoginByPhoneAndWxActivityPresenter
    lateinit var userInfoImportant: UserValue
    lateinit var userPortraitImgbywx: String
    /**
     * Holds the last code from the WeChat broadcast; -1 means none yet, and only 1 continues the
     * login.
     */
    var onRespCode: Int = -1
    var mMessageReceiver: MessageReceiver? = null
    /**
     * Set from the username field on each press of the login button.
     */
    var phone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_status_bar).setBackgroundResource(R.color.colorMain)
        setStatusTextLight()
        loginActivityPresenter = LoginByPhoneAndWxActivityPresenter(this)
        api = WXAPIFactory.createWXAPI(this, BGLStoreApp.WX_APPID, true)
        // Registration happens here, before any click can reach startWeChatLogin, which sends
        // through this same instance.
        api!!.registerApp(BGLStoreApp.WX_APPID)
        // The receiver is registered once here and unregistered in onDestroy, so the two calls
        // stay paired for the activity's lifetime.
        registerMessageReceiver()
        initListener()
    }

    override fun initViews() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_login
    }

    override fun initEvents() {

    }

    override fun initDatas() {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is set first so the countdown thread exits its loop and sends no TIME_IS_OUT.
        // Removing the queued messages then drops any TIME_MINUS still pending, so nothing touches
        // the views after destruction.
        cutDownStopped = true
        handler.removeCallbacksAndMessages(null)
        unregisterReceiver(mMessageReceiver)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // An exitCode of 1 means the caller wants MainActivity opened on the way out with
        // fanhui=4. Any other value, including a missing extra (0), just closes the screen.
        var exitCode = intent.getIntExtra("exitCode", 0)
        if (exitCode == 1) {
            var intent = Intent(this, MainActivity::class.java)
            intent.putExtra("fanhui", 4)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }

    fun initListener() {
        /*点击获取短信，调取服务器方法*/
        tv_to_get_message_code.setOnClickListener{

            // The SMS request is sent only for a number that judgePhoneNums accepts. The button is
            // then disabled until the countdown's TIME_IS_OUT message re-enables it.
            if(SMSUtil.judgePhoneNums(this,et_username.text.toString().trim())){
                loginActivityPresenter.getMessageCode(1, et_username.text.toString().trim())
                tv_to_get_message_code.isEnabled=false
                // Each valid press starts a new CutDownTask, but the disabled button keeps a
                // second thread from starting while one is running.
                Thread(CutDownTask()).start()
            }else{
                Toasty.custom(this, "请先输入正确的手机号", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
            }

        }
        back.setOnClickListener {
            var exitCode = intent.getIntExtra("exitCode", 0)
            if (exitCode == 1) {
                var intent = Intent(this, MainActivity::class.java)
                intent.putExtra("fanhui", 4)
                startActivity(intent)
                finish()
            } else {
                finish()
            }

        }

        //微信登录
        tv_login_by_wx.setOnClickListener {
            // WX_FromType is set to 1 before the auth request so that whatever handles the WeChat
            // response can tell the request came from this login screen.
            BGLStoreApp.WX_FromType = 1
            startWeChatLogin()
        }

        //注册手机登录按钮
        tv_login.setOnClickListener {

            phone = et_username.text.toString().trim()
            val pwd = et_user_pwd.text.toString().trim()

            // Besides the emptiness checks, the phone must also pass judgePhoneNums. The password
            // field is only checked for being non-empty.
            if (SMSUtil.judgePhoneNums(this,et_username.text.toString().trim()) && !TextUtils.isEmpty(phone)&& !TextUtils.isEmpty(pwd)) {
                Log.e("传参", "$phone")
                mLoadingDialog.setMessage("登录中...")
                mLoadingDialog.show()
                // phone was checked non-empty just above, so the !! holds. The loading dialog
                // shown here is not dismissed in this class.
                loginActivityPresenter.login(phone!!,pwd,1)

            } else {
                Toasty.custom(this, "请先输入正确的手机号和验证码", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
            }

        }

    }


    fun registerMessageReceiver() {
        mMessageReceiver = MessageReceiver()  //自定义一个广播接收器
        val filter = IntentFilter()
        filter.addAction("wx.msg.receiverforDenglu")    //只接收名字为"wx.msg.receiverforDenglu"的广播
        registerReceiver(mMessageReceiver, filter)
        Log.e("广播1", "${intent.getIntExtra("messageForDenglu", -1)}")
    }

    /*登录成功方法*/
    fun onLoginSuccess(data: Value) {
        Toasty.custom(this, "变购链欢迎您！", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        var intent = Intent(this, MainActivity::class.java)
        // The avatar URL is passed on only when the user, the picture and the URL are all present;
        // otherwise MainActivity gets only fanhui=4.
        if (data.user?.picture?.url != null ){
            intent.putExtra("userTouXiang", data.user.picture.url)
        }
        intent.putExtra("fanhui", 4)
        startActivity(intent)
        finish()
    }

    /*调取微信授权登录*/
    fun startWeChatLogin() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo" //在微信内获取用户信息专用的写法
        // The state value is sent with the request unchanged.
        req.state = "wechat_sdk_demo_test"
        api!!.sendReq(req)
    }

    /*微信授权后拿到的微信用户信息（UserInfo）去登录*/
    fun loginByWeChatInfo() {
        // These values were written by the userinfo callback in getAccessToken just before this
        // call. The defaults apply only if a key was never stored.
        val sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
        val userNAME1 = sharedPreferences.getString("Username", "-1")
        val userPortraitImg = sharedPreferences.getString("PortraitImg", "PortraitImg")
        val unionId1 = sharedPreferences.getString("Unionid", "null")
        val appOpenId1 = sharedPreferences.getString("Openid", "null")

        // Copying the values into fields lets the later presenter callbacks reuse appOpenId,
        // unionId and userNAME without reading preferences again.
        appOpenId = appOpenId1
        unionId = unionId1
        userNAME = userNAME1
        userPortraitImgbywx = userPortraitImg
        /*用获取到的appOpenId去执行根据appOpenId获取用户信息数据*/
        loginActivityPresenter.getUserInfoByAppOpenId(1, appOpenId)
    }

    /*登录失败*/
    fun onLoginFailed() {
        Toasty.custom(this, "登录失败,账号或密码错误！", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }

    /*获取验证码发送成功*/
    fun getMessageCodeSuccess() {
        Toasty.custom(this, "验证码已发送，请等候！", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }

    /*根据appOpenId获取用户信息失败*/
    fun getUserInfoByAppOpenIdFailed() {
        /*微信登录失败时，用unionId获取用户数据*/
        loginActivityPresenter.getUserInfoByUnionId(1, unionId,1)
    }

    /*根据appOpenId获取用户信息成功*/
    fun getUserInfoByAppOpenIdSuccess(value: UserValue) {
        //获取用户信息成功后，回调保存信息，然后跳转

        userInfoImportant = value
        // The found user is stored in full, under userId, display name, avatar, username, phone
        // and appOpenId. The presenter is then asked to attach the current unionId to this
        // appOpenId, and its success callback finishes the login.
        val sharedPreferences = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt("userId", userInfoImportant.id)
        editor.putString("WxName", userInfoImportant.name)
        editor.putString("WxTouXiang", userInfoImportant.picture?.url)
        editor.putString("QuKuaiMa", userInfoImportant.username)
        editor.putString("Phone", userInfoImportant.phone)
        editor.putString("AppOpenId", userInfoImportant.appOpenId)
        editor.apply()
        loginActivityPresenter.updateUnionIdByAppOpenId(appOpenId, unionId)
    }

    /*根据unionId获取用户信息失败*/

    fun getUserInfoByUnionIdFailed() {
        /*没有获取到用户信息时，就执行上传微信信息到服务器操作*/
        loginActivityPresenter.addOneAppUser(1, "123456", appOpenId, userNAME, unionId,1)
    }

    /*添加一条APP用户信息失败*/

    fun addOneAppUserFailed() {

    }

    /*添加一条APP用户信息成功*/

    fun addOneAppUserSuccess(userInfo: UserValue) {
        // Only the id of the newly added user is saved here. The repeated appOpenId lookup that
        // follows then lands in getUserInfoByAppOpenIdSuccess, which stores the full record.
        userInfoImportant = userInfo
        val sharedPreferences = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt("userId", userInfoImportant.id)
        editor.apply()
        /*新用户已带上appOpenId，再按appOpenId取用户信息完成登录*/
        loginActivityPresenter.getUserInfoByAppOpenId(1, appOpenId)
    }

    /*通过user_id给数据库追加此次appOpenId失败*/

    fun addAppOpenIdByUserIdFailed() {

    }

    /*通过user_id给数据库追加此次appOpenId成功*/

    fun addAppOpenIdByUserIdSuccess() {
        /*已追加appOpenId，再按appOpenId取用户信息完成登录*/
        loginActivityPresenter.getUserInfoByAppOpenId(1, appOpenId)
    }

    /*根据unionId获取用户信息成功*/

    fun getUserInfoByUnionIdSuccess(userInfoValueByUnionId: UserValue) {
        userInfoImportant = userInfoValueByUnionId
        // Only the id is saved at this step. Once the appOpenId is appended,
        // addAppOpenIdByUserIdSuccess repeats the appOpenId lookup, which now succeeds and stores
        // the full record.
        val sharedPreferences = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt("userId", userInfoImportant.id)
        editor.apply()

        /*根据unionId在数据库查到用户信息后，对数据库中的用户信息追加APPOpenId*/
        loginActivityPresenter.addAppOpenIdByUserId(userInfoValueByUnionId.id, appOpenId)
    }

    /*根据appOpenId更新unionId失败*/

    fun updateUnionIdByAppOpenIdFailed() {

    }

    /*根据appOpenId更新unionId成功*/

    fun updateUnionIdByAppOpenIdSuccess() {

        /*数据完善成功后跳转主界面*/
        var intent = Intent(this, MainActivity::class.java)
        // This is the end of the WeChat chain: appOpenId lookup, then unionId update, then here.
        // The other branches (unionId match, or a newly added user) loop back to the appOpenId
        // lookup and also arrive here.
        intent.putExtra("fanhui", 4)
        startActivity(intent)
        finish()
    }

    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the action registered in registerMessageReceiver reaches this receiver, but the
            // check guards against any other.
            if (intent.action == "wx.msg.receiverforDenglu") {
                onRespCode = intent.getIntExtra("messageForDenglu", -1)
                Log.e("微信登录返回码", "${onRespCode}")
                // Any code other than 1, including the default of -1 when the extra is missing,
                // ends the WeChat attempt silently.
                if (onRespCode == 1) {
                    val getAccessTokenCode = intent.getStringExtra("AccessTokenCode")
                    getAccessToken(getAccessTokenCode)
                    Log.e("getgetget", "nihooooooo")
                }
            }
        }
    }

    private fun getAccessToken(code: String) {

        // Two nested GETs run here: the auth code is exchanged for access_token and openid, and
        // those are then used to fetch the user's profile.
        OkHttpUtils.get("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + BGLStoreApp.WX_APPID + "&secret=" + BGLStoreApp.WX_APPSecret + "&code=" + code + "&grant_type=authorization_code", object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {

                var token: String? = null
                var openid: String? = null
                try {
                    val jsonObject = JSONObject(response)
                    token = jsonObject.getString("access_token")
                    // A missing openid is caught on its own, so openid stays null and the profile
                    // request still goes ahead. A missing access_token aborts with a toast
                    // instead.
                    try {
                        openid = jsonObject.getString("openid")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(this@LoginActivity, "登录失败2", Toast.LENGTH_SHORT).show()
                    return
                }
                OkHttpUtils.get("https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openid, object : OkHttpUtils.ResultCallback<WeChatInfo>() {
                    // The profile is saved to the "UserInfo" preferences before loginByWeChatInfo
                    // is called, because that method reads the values back from there.
                    override fun onSuccess(response: WeChatInfo) {
                        Log.i("TAG", response.toString())
                        Log.e("TAG", response.nickname)
                        val sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
                        val editor = sharedPreferences.edit()

                        editor.putString("Username", response.nickname)
                        editor.putString("PortraitImg", response.headimgurl)
                        editor.putString("Unionid", response.unionid)
                        editor.putString("Openid", response.openid)
                        editor.apply()
                        Log.e("数据", "${response.nickname}")
                        loginByWeChatInfo()
                    }

                    override fun onFailure(e: Exception) {
                        // "登录失败1" marks a failure of the profile request, while "登录失败2" marks a
                        // failure of the token exchange.
                        Toast.makeText(this@LoginActivity, "登录失败1", Toast.LENGTH_SHORT).show()
                    }
                })
            }

            override fun onFailure(e: Exception) {
                Toast.makeText(this@LoginActivity, "登录失败2", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Seconds left in the resend countdown. The worker thread decrements it, and the TIME_IS_OUT
     * branch resets it to 60.
     */
    var time = 60

    /**
     * Volatile so the countdown thread sees the value that onDestroy sets on the main thread.
     */
    @Volatile
    private var cutDownStopped = false

    /**
     * Runs on the thread that created it, the main thread, so only this handler updates
     * tv_to_get_message_code. Messages that arrive after cutDownStopped is set are ignored.
     */
    val handler= object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (cutDownStopped) return
            when (msg!!.what) {
                TIME_MINUS ->{
                    // Shows the current value of time, which the worker thread may already have
                    // decremented by the time this runs.
                    tv_to_get_message_code.setText("剩余时间（${time}秒）")
                }
                TIME_IS_OUT ->{
                    tv_to_get_message_code.setEnabled(true)
                    time = 60
                    tv_to_get_message_code.setText("点击重发")
                }
            }
        }
    }

    /**
     * Starting from 60, the loop sends TIME_MINUS and sleeps about one second on each pass, 60
     * passes in all, until time reaches 0. It then sends TIME_IS_OUT, unless onDestroy stopped it
     * first.
     */
    inner class CutDownTask(): Runnable {
        override fun run() {
            while(time>0 && !cutDownStopped){
                handler.sendEmptyMessage(TIME_MINUS)
                SystemClock.sleep(999)
                time--
            }
            if (!cutDownStopped) handler.sendEmptyMessage(TIME_IS_OUT)
        }
    }

    companion object {
        /**
         * These serve as Message.what codes: TIME_MINUS (-1) updates the remaining seconds and
         * TIME_IS_OUT (0) ends the countdown.
         */
        var TIME_MINUS = -1
            private set
        val TIME_IS_OUT = 0
    }
}
