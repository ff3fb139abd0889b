/*
 * Runs the network calls behind the settings screen: fetching one user's profile, uploading an
 * avatar image, and saving an app_open_id and wxName pair for a user. Each method enqueues one
 * Retrofit call and returns at once. The result reaches the SettingsActivity given to the
 * constructor through its matching success or failed method. In all three methods a connection
 * failure is only logged, and a non-2xx status reaches the activity in none of them. The screen
 * therefore hears back only when a body arrived carrying a verdict.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseUserInfo
import mall.kotlin.com.bglstore.model.net.service.ResponseUserAvatar
import mall.kotlin.com.bglstore.ui.activity.SettingsActivity

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingsActivityPresenter : BasePresenter {
    val settingsActivity: SettingsActivity
    constructor(settingsActivity: SettingsActivity):super(){
        this.settingsActivity=settingsActivity
    }
    /**
     * Success needs both a true flag and a non-null value. A true flag with a null value is
     * reported through getUserInfoFailed, the same as a false flag.
     */
    fun getOneUser(userId:Int){
        getUserInfo.getOneUser(userId).enqueue(object :Callback<ResponseUserInfo>{
            override fun onFailure(call: Call<ResponseUserInfo>?, t: Throwable?) {
                Log.d("getuserInfo", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserInfo>?, response: Response<ResponseUserInfo>?) {
                 if (response==null){
                     Log.d("getUserInfo", "服务器没有成功返回数据")
                 }else if (response.isSuccessful){
                     val body=response.body()!!
                     if (body.success){
                         if (body.value!=null) {
                             val x=body.value!!
                             settingsActivity.getUserInfoSuccess(x)
                         }else{
                             settingsActivity.getUserInfoFailed()
                         }

                     }else{
                         settingsActivity.getUserInfoFailed()
                     }
                 }
            }

        })
    }

    /**
     * The caller builds the multipart part and passes it with userId and id. On success the
     * activity gets body.value, passed on as the avatar url.
     */
    fun uploadAvatar(userId:Int,id: Int, part: MultipartBody.Part){
        updateAvatarService.updateAvatar(userId,id, part).enqueue(object : Callback<ResponseUserAvatar> {
            // Unlike the other two callbacks, these parameters are non-null types, so this
            // callback has no null-response branch.
            override fun onResponse(call: Call<ResponseUserAvatar>, response: Response<ResponseUserAvatar>) {
                if (response.isSuccessful) {
                    val body = response.body()!!
                    if (body.success) {
                        val url = body.value
                       settingsActivity.updateUserAvatarSuccess(url)
                    }else{
                        settingsActivity.updateUserAvatarFailed()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseUserAvatar>, t: Throwable) {
                Log.e("uploadAvatar", t.message ?: "没有连上服务器")
            }

        })
    }

    /**
     * Sends app_open_id and wxName for the user, while the activity callbacks it reaches are the
     * modifyUserPickName pair.
     */
    fun modifyUserNickName(userId: Int,app_open_id:String,wxName: String){
        addAppOpenIdAndWxNameByUserId.addAppopenIdAndWxname(userId,app_open_id,wxName).enqueue(object : Callback<ResponseStandard> {

            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                Log.d("modifypickname", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                if (response==null){
                    // A null response is logged only. A non-2xx status falls through every branch,
                    // and no callback runs.
                    Log.d("modifypickname", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val body=response.body()!!
                    if (body.success){
                        settingsActivity.modifyUserPickNameSuccess()
                    }else{
                        settingsActivity.modifyUserPickNameFailed()
                    }
                }
            }

        })

    }


}
