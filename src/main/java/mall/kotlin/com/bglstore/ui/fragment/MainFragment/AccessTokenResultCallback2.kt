/*
 * Takes the raw token response, pulls out access_token and openid, and uses them to fetch the
 * WeChat user profile through OkHttpUtils.get. The profile arrives as a WeChatInfo in a nested
 * callback. That callback writes the nickname, head image URL, unionid and openid into private
 * preferences of the fragment's mContext, so the outer step always runs before the inner one.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.Context
import android.util.Log
import mall.kotlin.com.bglstore.model.beans.WeChatInfo
import mall.kotlin.com.bglstore.utils.OkHttpUtils
import org.json.JSONException
import org.json.JSONObject

// Reads the WeChat access token response, then loads the user profile and stores it in "UserInfo".
internal class AccessTokenResultCallback2(
        private val fragment: MineNewFragment
) : OkHttpUtils.ResultCallback<String>() {

    override fun onSuccess(response: String) {
        var access_token: String? = null
        var openid: String? = null
        try {
            val jsonObject = JSONObject(response)
            access_token = jsonObject.getString("access_token")
            // Nested so that a missing openid still keeps the access token; if access_token is
            // missing, openid is never read and both stay null.
            try {
                openid = jsonObject.getString("openid")
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }

        } catch (e2: JSONException) {
            e2.printStackTrace()
        }

        val infoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" +
                access_token + "&openid=" + openid
        OkHttpUtils.get(infoUrl, object : OkHttpUtils.ResultCallback<WeChatInfo>() {

            override fun onSuccess(response: WeChatInfo) {
                Log.i("TAG", response.toString())
                Log.e("TAG", response.nickname)
                val editor = fragment.mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                editor.putString("Username", response.nickname)
                editor.putString("PortraitImg", response.headimgurl)
                editor.putString("Unionid", response.unionid)
                editor.putString("Openid", response.openid)
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply()
            }

            override fun onFailure(e: Exception) {

            }
        })
    }

    override fun onFailure(e: Exception) {

    }

}
