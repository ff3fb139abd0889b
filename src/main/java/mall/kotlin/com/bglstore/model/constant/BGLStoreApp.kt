package mall.kotlin.com.bglstore.model.constant

import android.app.Application

import com.example.myapplication1.model.beans.Login.LoginBean

import org.xutils.x

/**
 * The application: starts xUtils, which the update download uses, and holds the values that the
 * screens share: the WeChat app id and secret, which screen started a WeChat request
 * (WX_FromType, read by the wxapi entry activities), which screen the address pickers serve
 * (addressSelf) and the user of the last phone log-in.
 */
class BGLStoreApp : Application() {

    override fun onCreate() {
        super.onCreate()
        x.Ext.init(this)
    }

    companion object {
        val WX_APPID: String = "YOUR_WECHAT_APP_ID"
        val WX_APPSecret: String = "YOUR_WECHAT_APP_SECRET"
        var WX_FromType: Int = 0
        var addressSelf: Int = 0
        var sUser: LoginBean? = null
    }
}
