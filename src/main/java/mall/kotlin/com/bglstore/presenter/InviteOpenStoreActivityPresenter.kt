/*
 * Fetches the profile of the user identified by userId for InviteOpenStoreActivity and passes its
 * value object to getUserInfoSuccess. getOneUser enqueues getUserInfo.getOneUser and returns at
 * once. The activity receives getUserInfoFailed when the body is missing, its success flag is
 * false or its value is null. Transport failures, null responses and non-2xx statuses are only
 * logged and leave the activity without a callback.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseUserInfo
import mall.kotlin.com.bglstore.ui.activity.InviteOpenStoreActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InviteOpenStoreActivityPresenter(val inviteOpenStoreActivity: InviteOpenStoreActivity) : BasePresenter() {

    /**
     * 获取自己的用户信息
     */
    fun getOneUser(userId: Int) {

        getUserInfo.getOneUser(userId).enqueue(object : Callback<ResponseUserInfo> {
            override fun onFailure(call: Call<ResponseUserInfo>?, t: Throwable?) {
                Log.d("getuserInfo", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserInfo>?, response: Response<ResponseUserInfo>?) {
                if (response == null) {
                    Log.d("getUserInfo", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val userInfo = response.body()
                        if (userInfo == null) {
                            inviteOpenStoreActivity.getUserInfoFailed()
                        } else {
                            if (userInfo.success) {
                                // value is checked even when success is true, so
                                // getUserInfoSuccess is only reached after value has been found
                                // non-null.
                                if (userInfo.value != null) {
                                    val value = userInfo.value
                                    inviteOpenStoreActivity.getUserInfoSuccess(value)
                                } else {
                                    inviteOpenStoreActivity.getUserInfoFailed()
                                }
                            } else {
                                inviteOpenStoreActivity.getUserInfoFailed()
                            }
                        }
                    }
                }
            }
        })
    }

}
