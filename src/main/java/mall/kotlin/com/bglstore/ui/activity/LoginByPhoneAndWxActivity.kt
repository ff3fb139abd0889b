/*
 * Hosts a screen whose only wired control is a back button that closes the activity. WeChat login
 * goes through two public methods: reToWX creates and registers the WeChat API object, and it must
 * run before startWeChatLogin, which sends an authorization request for user info through that
 * object.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.views.BaseActivity

class LoginByPhoneAndWxActivity : BaseActivity() {

    /**
     * Stays null until reToWX runs, so startWeChatLogin throws if called first.
     */
    private var api: IWXAPI? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_login_only_for_wx
    }

    override fun initViews() {
    }

    override fun initDatas() {
    }

    override fun initEvents() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()

        initListener()
    }

    private fun initListener() {
        (findViewById(R.id.back) as ImageView).setOnClickListener {
            this@LoginByPhoneAndWxActivity.finish()
        }
    }

    fun startWeChatLogin() {

        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"

        api!!.sendReq(req)

    }


    fun reToWX() {
        api = WXAPIFactory.createWXAPI(this, BGLStoreApp.WX_APPID, true)
        api!!.registerApp(BGLStoreApp.WX_APPID)
        // The API stays assigned even when WeChat is missing, so the toast is the only signal.
        if (!api!!.isWXAppInstalled) {

            val text = "请先安装微信应用"
            Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT).show()
        }

    }
}
