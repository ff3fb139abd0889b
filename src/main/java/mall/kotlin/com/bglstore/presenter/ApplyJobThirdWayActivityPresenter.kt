/*
 * Presenter that runs the job-application screen's network requests: each public method enqueues
 * one asynchronous Retrofit call and reports the outcome to ApplyJobThirdWayActivity through a
 * matching success or failure method. Every callback dismisses the activity's mLoadingDialog
 * before anything else, on both failure and response. So the activity must have created that
 * dialog before any of these methods runs, and each request closes it once. Connection failures
 * and null responses are only logged, and non-2xx replies are dropped silently, so in those cases
 * the activity sees the dialog close but gets no success or failure call. The methods share no
 * state apart from the activity reference.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import java.util.ArrayList

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAccessToken
import mall.kotlin.com.bglstore.model.net.response.ResponseAllAreaList
import mall.kotlin.com.bglstore.model.net.response.ResponseInviteUser
import mall.kotlin.com.bglstore.model.net.response.ResponseInviteUserNameByInviteCode
import mall.kotlin.com.bglstore.model.net.response.ResponseQualifiedUserModule
import mall.kotlin.com.bglstore.ui.activity.ApplyJobThirdWayActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the screen whose mLoadingDialog and result methods every callback below uses; the
 * presenter keeps this reference for as long as a request is pending.
 */
class ApplyJobThirdWayActivityPresenter (val mActivity: ApplyJobThirdWayActivity) : BasePresenter() {


    /**
     * Asks for the user's IM access token; value.value goes to getAccessTokenSuccess when the
     * server's success flag is true, otherwise getAccessTokenFailed runs, and a 2xx reply with an
     * empty body reaches neither.
     */
    fun getAccessToken(userId: Int) {
        getAccessToken.getAccessToken(userId).enqueue(object : Callback<ResponseAccessToken> {
            override fun onFailure(call: Call<ResponseAccessToken>, t: Throwable?) {
                // Dismissing first on both paths means the dialog closes whatever the result, even
                // when nothing else reaches the activity.
                mActivity.mLoadingDialog.dismiss()
                // The throwable may be null or carry no message, so a fixed "could not connect to
                // server" text is logged in its place.
                Log.d("accessToken", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAccessToken>, response: Response<ResponseAccessToken>?) {
                mActivity.mLoadingDialog.dismiss()
                if (response == null) {
                    Log.d("accessToken", "服务器没有返回数据")
                } else if (response.isSuccessful) {
                    val value = response.body()
                    if (value != null) {
                        //服务器响应码为2xx时执行
                        if (value.success) {
                            //服务器返回success为true
                            val accessToken = value.value
                            //获取IM的accessToken成功
                            mActivity.getAccessTokenSuccess(accessToken)

                        } else {
                            //获取IM的accessToken失败
                            mActivity.getAccessTokenFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * Fetches the user who invited this user; success needs both the flag and a non-null value, so
     * a successful reply with no inviter counts as a failure.
     */
    fun getInviteUser(userId:Int){
        getInviteUser.getInviteMeUser(userId).enqueue(object : Callback<ResponseInviteUser>{
            override fun onFailure(call: Call<ResponseInviteUser>, t: Throwable?) {
                mActivity.mLoadingDialog.dismiss()
                Log.d("invite",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseInviteUser>, response: Response<ResponseInviteUser>?) {
                mActivity.mLoadingDialog.dismiss()
                if (response==null){
                    Log.d("invite","服务器没有成功返回数据")
                }else if(response.isSuccessful){
                    val value = response.body()
                    if (value != null) {
                        if (value.success && (value.value != null)){
                            // The !! relies on the null check in the condition just above.
                            val inviteUser = value.value!!
                            mActivity.getInviteMeUserSuccess(inviteUser)
                        }else{
                            mActivity.getInviteMeUserFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * Loads the area data; area and value are passed as two separate arguments to getAreaSuccess,
     * which takes the area first and the position data second.
     */
    fun getAllAreaList(){
        getAllAreaList.getAllAreaList().enqueue(object : Callback<ResponseAllAreaList>{
            override fun onFailure(call: Call<ResponseAllAreaList>?, t: Throwable?) {
                mActivity.mLoadingDialog.dismiss()
                Log.d("area",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAllAreaList>?, response: Response<ResponseAllAreaList>?) {
                mActivity.mLoadingDialog.dismiss()
                if (response==null){
                    Log.d("area","服务器没有返回数据")
                }else if(response.isSuccessful){
                    val value = response.body()!!
                    if (value.success){
                        val dutyIn =value.area
                        val dutyPosition = value.value
                        mActivity.getAreaSuccess(dutyIn,dutyPosition)
                    }else{
                        // A false flag fails two things on the screen, area first and then user
                        // role data, in this order.
                        mActivity.getAreaFailed()
                        mActivity.getUserRoleDataFailed()
                    }
                }
            }
        })
    }

    /**
     * Looks up the inviter's display name from an invite code; when the flag is false the server's
     * message is handed to getInviterNameFailed so the screen can show the reason.
     */
    fun getInviterName(inviteCode:String){
        getInviteUserNameByInviteCode.getInviteUserNameByInviteCode(inviteCode).enqueue(object : Callback<ResponseInviteUserNameByInviteCode>{
            override fun onFailure(call: Call<ResponseInviteUserNameByInviteCode>?, t: Throwable?) {
                mActivity.mLoadingDialog.dismiss()
                Log.d("getInviterName",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseInviteUserNameByInviteCode>?, response: Response<ResponseInviteUserNameByInviteCode>?) {
                mActivity.mLoadingDialog.dismiss()
                if (response==null){
                    Log.d("getInviterName","服务器没有返回数据")
                }else if (response.isSuccessful&& response.body()!=null){
                    val value = response.body()
                    if (value != null) {
                        if (value.success){
                            val inviterName=value.value
                            mActivity.getInviterNameSuccess(inviterName)
                        }else {
                            val message = value.message
                            mActivity.getInviterNameFailed(message)
                        }
                    }
                }
            }
        })
    }

    /**
     * Submits the application with all nine arguments passed through unchanged and in the same
     * order; the access token is an argument because nothing in this class keeps the one delivered
     * by getAccessToken, so the caller has to hold it between the two calls.
     */
    fun addQualifiedUserModule(userId:Int,username:String,phone:String,moduleId:Int,area: String,areaCode:Int,invitedCode:String,storeName:String,accessToken:String){
        addQualifiedUserModule.addQualifiedUserModule(userId, username, phone, moduleId, area, areaCode, invitedCode, storeName, accessToken).enqueue(object : Callback<ResponseQualifiedUserModule>{
            override fun onFailure(call: Call<ResponseQualifiedUserModule>, t: Throwable?) {
                mActivity.mLoadingDialog.dismiss()
                Log.d("pass",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseQualifiedUserModule>, response: Response<ResponseQualifiedUserModule>?) {
                mActivity.mLoadingDialog.dismiss()
                if (response==null){
                    Log.d("pass","服务器没有返回数据")
                }else if(response.isSuccessful){
                    val value = response.body()
                    if (value != null) {
                                    // Only the success flag decides the outcome; no field of the
                                    // body is read.
                                    if (value.success){
                            mActivity.getJobApplicationSuccess()
                        }else{
                            mActivity.getJobApplicationFailed()
                        }
                    }
                }
            }
        })
    }

}
