/*
 * Sends two Retrofit requests for the invite income screen and reports their results to the
 * MyInviteIncomeFragment held in myInviteIncomeActivity. One request loads a page of invite income
 * records; the other stores an app_open_id and wxName for a user. Each method enqueues its call
 * and returns at once, so results arrive later in the callbacks. A reply reaches the fragment only
 * if the response is non-null and its HTTP status is 2xx; the body's success flag then picks the
 * success or failed method. Transport errors and null responses are only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseInviteJobIncome
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.ui.fragment.MyInviteIncomeFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 我的邀请收益页面的presenter
 */
class MyInviteIncomeFrgPresenter(val myInviteIncomeActivity: MyInviteIncomeFragment) : BasePresenter(){
    /**
     * 获取邀请收益列表
     */
    fun getInviteJobIncome(current:Int,size:Int,userId:Int){
        // current, size and userId are handed to getInviteJobInfo unchanged, and nothing here
        // checks their range.
        getInviteJobIncome
                .getInviteJobInfo(current, size, userId)
                .enqueue(object : Callback<ResponseInviteJobIncome> {
                    override fun onFailure(call: Call<ResponseInviteJobIncome?>?, t: Throwable?) {
                        // When the throwable or its message is null, a fixed text is logged
                        // instead, and the fragment is not notified.
                        Log.d("jobInvite",t?.message ?: "没有连上服务器")
                    }
                    override fun onResponse(call: Call<ResponseInviteJobIncome?>?, response: Response<ResponseInviteJobIncome?>?) {
                        if (response == null){
                            Log.d("jobInvite","服务器没有成功返回数据")
                        }else{
                            // isSuccessful holds for status codes 200 to 299; any other status
                            // ends here with no log and no callback.
                            if (response.isSuccessful){
                                val body = response.body()!!
                                if (body.success){
                                    val page = body.page
                                    val list = page.list
                                    Log.d("jobInvite", list.toString())
                                    // A null list on a successful reply calls neither fragment
                                    // method, so the fragment hears nothing.
                                    if (list != null) {
                                        myInviteIncomeActivity.getInviteJobIncomeListSuccess(list)
                                        Log.d("jobInvite", list.toString())
                                    }
                                }else{
                                    myInviteIncomeActivity.getInviteJobIncomeListFailed()
                                }
                            }
                        }
                    }
                })
    }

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
                                // Comparing with true sends every value other than true to
                                // modifyUserPickNameFailed.
                                if (body.success == true){
                                    myInviteIncomeActivity.modifyUserPickNameSuccess()
                                }else{
                                    myInviteIncomeActivity.modifyUserPickNameFailed()
                                }
                            }
                        }
                    }
                })
    }



}
