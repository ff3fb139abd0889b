/*
 * Runs two Retrofit requests on behalf of MyInviteJobIncomeActivityRvAdapter and reports their
 * outcomes back through mAdapter. One request stores an app_open_id and wxName for a user; the
 * other fetches one user's details. Both calls are enqueued and finish in callbacks after the
 * method returns. Only a non-null response with a 2xx status reaches the adapter; network errors
 * are logged, and other statuses produce nothing.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseUserInfo
import mall.kotlin.com.bglstore.ui.adapter.MyInviteJobIncomeActivityRvAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyInviteJobIncomeActivityRvAdapterPresenter(val mAdapter: MyInviteJobIncomeActivityRvAdapter) : BasePresenter(){
    /**
     * Same request and handling as modifyUserNickName in MyInviteIncomeFrgPresenter, with mAdapter
     * receiving the result.
     */
    fun modifyUserNickName(userId:Int,app_open_id:String,wxName:String){
        addAppOpenIdAndWxNameByUserId
                .addAppopenIdAndWxname(userId, app_open_id, wxName)
                .enqueue(object : Callback<ResponseStandard> {
                    override fun onFailure(call: Call<ResponseStandard?>?, t: Throwable?) {
                        Log.d("modifypickname",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseStandard?>?, response: Response<ResponseStandard?>?) {
                        if (response == null){
                            Log.d("modifypickname","服务器没有成功返回数据")
                        }else{
                            if (response.isSuccessful){
                                val body = response.body()!!
                                // Any success value other than true is reported as a failure.
                                if (body.success == true){
                                    mAdapter.modifyUserPickNameSuccess()
                                }else{
                                    mAdapter.modifyUserPickNameFailed()
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Loads the user with this userId and passes the returned value to getUserInfoSuccess.
     */
    fun getOneUser(userId: Int){
        getUserInfo
                .getOneUser(userId)
                .enqueue(object : Callback<ResponseUserInfo> {
                    override fun onFailure(call: Call<ResponseUserInfo?>?, t: Throwable?) {
                        Log.d("getuserInfo",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseUserInfo?>?, response: Response<ResponseUserInfo?>?) {
                        if (response == null){
                            // This log tag differs in case from the getuserInfo tag used in
                            // onFailure, so a log filter needs both.
                            Log.d("getUserInfo","服务器没有成功返回数据")
                        }else{
                            if (response.isSuccessful){
                                val info = response.body()!!
                                if (info.success == true){
                                    // A successful reply whose value is null calls neither adapter
                                    // method.
                                    if(info.value != null){
                                        val value = info.value
                                        mAdapter.getUserInfoSuccess(value!!)
                                    }
                                }else{
                                    mAdapter.getUserInfoFailed()
                                }
                            }
                        }
                    }
                })
    }

}
