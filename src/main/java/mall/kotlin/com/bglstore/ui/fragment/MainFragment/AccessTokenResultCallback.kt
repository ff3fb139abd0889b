/*
 * Turns a token-exchange JSON reply into a stored user profile. The access_token and openid are
 * read from the reply, then a second GET goes to the WeChat userinfo endpoint. The returned
 * nickname, avatar URL, unionid and openid are written to the "UserInfo" preferences through the
 * fragment's context.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.content.Context
import android.util.Log
import mall.kotlin.com.bglstore.model.beans.WeChatInfo
import mall.kotlin.com.bglstore.utils.OkHttpUtils
import org.json.JSONException
import org.json.JSONObject

class AccessTokenResultCallback(private val fragment: MineFragment) : OkHttpUtils.ResultCallback<String>() {

    public override fun onSuccess(response: String) {
        var openid: String? = null
        var access_token: String? = null
        try {
            val jsonObject = JSONObject(response)
            access_token = jsonObject.getString("access_token")
            // The openid is optional here: a missing key is only logged, openid stays null, and
            // the userinfo request still goes out.
            try {
                openid = jsonObject.getString("openid")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            // Without an access_token no second request is made, and the error goes to this
            // callback's own onFailure.
            onFailure(e)
            return
        }

        val params = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid
        OkHttpUtils.get(params, object : OkHttpUtils.ResultCallback<WeChatInfo>() {
            public override fun onSuccess(response: WeChatInfo) {
                Log.i("TAG", response.toString())
                Log.e("TAG", response.nickname)
                val sharedPreferences = fragment.mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putString("Username", response.nickname)
                editor.putString("PortraitImg", response.headimgurl)
                editor.putString("Unionid", response.unionid)
                editor.putString("Openid", response.openid)
                // apply() writes the edits to disk in the background, so this thread is not
                // blocked.
                editor.apply()
            }

            public override fun onFailure(e: Exception) {

            }
        })
    }

    public override fun onFailure(e: Exception) {

    }
}
