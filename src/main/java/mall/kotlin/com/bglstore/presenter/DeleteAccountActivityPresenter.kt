/*
 * Handles account deletion for DeleteAccountActivity with two asynchronous Retrofit requests.
 * getAccessToken fetches a token for the user and delivers it to getAccessTokenSuccess.
 * deleteOneAccount sends a user id and a token to remove the account. The presenter never chains
 * the two calls itself: deleteOneAccount receives its token as an argument. Both methods dismiss
 * the activity's mLoadingDialog at the start of every callback. Connection failures and null
 * responses are only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAccessToken
import mall.kotlin.com.bglstore.model.net.response.ResponseDeleteUser
import mall.kotlin.com.bglstore.ui.activity.DeleteAccountActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteAccountActivityPresenter(val mActivity: DeleteAccountActivity) : BasePresenter() {

    /**
     * 获取注销用户ACCESSTOKEN *
     */

    fun getAccessToken(userId: Int) {
        getAccessToken.getAccessToken(userId)
            .enqueue(object : Callback<ResponseAccessToken> {
                override fun onFailure(call: Call<ResponseAccessToken>, t: Throwable?) {
                    mActivity.mLoadingDialog.dismiss()
                    Log.d("accessToken", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseAccessToken>, response: Response<ResponseAccessToken>?) {
                    mActivity.mLoadingDialog.dismiss()
                    if (response != null) {
                        if (response.isSuccessful) {
                            // A null body or a non-successful status ends without calling the
                            // activity. The dialog then closes with no further feedback.
                            val responseAccessToken:ResponseAccessToken? = response.body()
                            if (responseAccessToken != null){
                                // Only success=true forwards value. Otherwise getAccessTokenFailed
                                // is called with no details.
                                if (responseAccessToken.success){
                                    val accessTokenData = responseAccessToken.value
                                    mActivity.getAccessTokenSuccess(accessTokenData)
                                }else{
                                    mActivity.getAccessTokenFailed()
                                }
                            }
                        }
                    }else{
                        Log.d("accessToken", "服务器没有返回数据")
                    }
                }
            })
    }
    /**
     * userId and accessToken are sent together as given. The dialog is dismissed in both callbacks
     * before anything is checked.
     */
    fun deleteOneAccount(userId: Int, accessToken: String){
        removeOneUser.removeOneUser(userId, accessToken)
            .enqueue(object : Callback<ResponseDeleteUser> {
                override fun onFailure(call: Call<ResponseDeleteUser>, t: Throwable?) {
                    mActivity.mLoadingDialog.dismiss()
                    Log.d("deleteAccount", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseDeleteUser>, response: Response<ResponseDeleteUser>?) {
                    mActivity.mLoadingDialog.dismiss()
                    if (response != null){
                        if (response.isSuccessful) {
                            val user: ResponseDeleteUser? = response.body()
                            if (user != null) {
                                // The activity learns only the outcome, through
                                // deleteAccountSuccess or deleteAccountFalse. No server message is
                                // passed along.
                                if (user.success) {
                                    mActivity.deleteAccountSuccess()
                                }
                                else {
                                    mActivity.deleteAccountFalse()
                                }
                            }
                        }
                    }else Log.d("deleteAccount", "服务器没有成功返回数据")
                }
            })
    }
}
