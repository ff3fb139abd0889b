/*
 * Connects MainActivity to four Retrofit endpoints. Each public method enqueues one asynchronous
 * call, and its callback reports the outcome through a success or failure method on mainActivity.
 * The two promotion calls dismiss mainActivity.mLoadingDialog in both onFailure and onResponse, so
 * the dialog closes however the request ends. The nickname and user-info calls never touch the
 * dialog. In every method, transport failures and null responses are only logged, so the activity
 * gets no callback in those cases.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseActivityHeat
import mall.kotlin.com.bglstore.model.net.response.ResponseAllActivity
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseUserInfo
import mall.kotlin.com.bglstore.ui.activity.MainActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivityPresenter(val mainActivity: MainActivity): BasePresenter() {

    /**
     * The heat result reaches the activity only through addPromotionSuccess or addPromotionFailed,
     * chosen by the body's success flag.
     */
    fun addActivityPromotionHeat(userId: Int,activityId:Int) {

        addActivityHeat.addActivityHeat( userId, activityId ).enqueue( object : Callback<ResponseActivityHeat> {
            override fun onFailure(call: Call<ResponseActivityHeat>, t: Throwable?) {
                mainActivity.mLoadingDialog.dismiss( )
                Log.d( "promotion", t?.message ?: "没有连上服务器" )
            }

            override fun onResponse(call: Call<ResponseActivityHeat>, response: Response<ResponseActivityHeat>?) {
                mainActivity.mLoadingDialog.dismiss( )
                // A null response is only logged, and a non-2xx response or a 2xx response with no
                // body falls through silently. In those cases the dismissed dialog is the only
                // visible effect and neither activity callback runs.
                if (response == null) {
                    Log.d( "promotion", "服务器异常" )
                } else {
                    if (response.isSuccessful) {
                        response.body( )?.let { responseActivityHeat ->
                            if (responseActivityHeat.success) {
                                mainActivity.addPromotionSuccess( )
                            } else {
                                mainActivity.addPromotionFailed( )
                            }
                        }
                    }
                }
            }
        } )
    }

    /**
     * userId, status, current and size are forwarded to the service unchanged. The result goes to
     * getPromotionSuccess only when the body reports success and carries a non-empty list.
     */
    fun getAllPromotion(userId: Int, status:Int, current: Int, size: Int) {

        getAllActivity.getAllActivity( userId, status, current, size ).enqueue( object : Callback<ResponseAllActivity> {
            override fun onFailure(call: Call<ResponseAllActivity>, t: Throwable?) {
                mainActivity.mLoadingDialog.dismiss( )
                Log.d( "promotion", t?.message ?: "没有连上服务器" )
            }

            override fun onResponse(call: Call<ResponseAllActivity>, response: Response<ResponseAllActivity>?) {
                mainActivity.mLoadingDialog.dismiss( )

                if (response == null) {
                    Log.d( "promotion", "服务器异常" )
                } else {
                    if (response.isSuccessful) {
                        // A null body skips both callbacks and falls through to the trailing log.
                        response.body( )?.let {
                            if (it.success) {
                                val list = it.page.list
                                // An empty or null list is reported exactly like success == false,
                                // so the activity cannot tell an empty page from a refused
                                // request. For example, success true with a list of 0 items calls
                                // getPromotionFailed.
                                if (list != null && list.size > 0) {
                                    mainActivity.getPromotionSuccess( list )
                                } else {
                                    mainActivity.getPromotionFailed( )
                                }
                            } else {
                                mainActivity.getPromotionFailed( )
                            }
                        } ?: Log.d( "promotion", "服务器异常" )
                    }
                }
            }
        } )
    }

    /**
     * Sends app_open_id and wxName for userId. Only a 2xx response reaches the activity, through
     * modifyUserPickNameSuccess or modifyUserPickNameFailed, depending on body.success.
     */
    fun modifyUserNickName(userId:Int,app_open_id:String,wxName:String) {

        addAppOpenIdAndWxNameByUserId.addAppopenIdAndWxname( userId, app_open_id, wxName ).enqueue( object : Callback<ResponseStandard> {
            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                Log.d( "modifypickname", t?.message ?: "没有连上服务器" )
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                response?.let {
                    if (it.isSuccessful) {
                        // The !! makes a body a precondition of every 2xx response: a null body
                        // throws here instead of choosing either callback.
                        val body = it.body( )!!
                        if (body.success) {
                            mainActivity.modifyUserPickNameSuccess( )
                        }else{
                            mainActivity.modifyUserPickNameFailed()
                        }
                    }
                }?: Log.d( "modifypickname", "服务器没有成功返回数据" )
            }
        } )
    }

    fun getOneUser( userId:Int) {

        getUserInfo.getOneUser(userId).enqueue( object :Callback<ResponseUserInfo>{
            override fun onFailure(call: Call<ResponseUserInfo>?, t: Throwable?) {
                Log.d( "getuserInfo", t?.message ?: "没有连上服务器" )
            }

            override fun onResponse(call: Call<ResponseUserInfo>?, response: Response<ResponseUserInfo>?) {
                response?.let {
                    if (it.isSuccessful){
                        val userInfoBean = it.body( )!!
                        if (userInfoBean.success){
                            // A successful body with a null value is treated as failure, so
                            // getUserInfoSuccess is reached only when value is non-null. The value
                            // is read again from userInfoBean rather than through the let
                            // parameter.
                            userInfoBean.value?.let {
                                val userInfoValue = userInfoBean.value
                                mainActivity.getUserInfoSuccess(userInfoValue)
                            }?: mainActivity.getUserInfoFailed()
                        }else{
                            mainActivity.getUserInfoFailed()
                        }
                    }
                }?: Log.d( "getUserInfo", "服务器没有成功返回数据" )
            }
        } )
    }
}
