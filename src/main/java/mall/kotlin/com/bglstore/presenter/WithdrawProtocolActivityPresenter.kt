/*
 * Loads the text of a named protocol for the withdraw protocol screen and hands it to the
 * activity. getProtocol enqueues an asynchronous config request keyed by userId and nameEn. When
 * the reply's success flag is set, the activity receives the reply's value; otherwise it gets
 * getProtocolFailed. A transport failure, a null response or a non-2xx reply is only logged and
 * leaves the activity without a callback.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseProtocol
import mall.kotlin.com.bglstore.ui.activity.WithdrawProtocolActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WithdrawProtocolActivityPresenter(val withdrawProtocolActivity: WithdrawProtocolActivity) : BasePresenter(){

    /**
     * 获取协议的具体内容
     */
    fun getProtocol(userId:Int,nameEn:String){
        getConfigService.getConfig(userId,nameEn).enqueue(object : Callback<ResponseProtocol>{
            override fun onFailure(call: Call<ResponseProtocol>?, t: Throwable?) {
                Log.e("protocol",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProtocol>?, response: Response<ResponseProtocol>?) {
                if(response==null){
                    Log.e("protocol","服务器没有成功返回数据")
                }else{
                    if(response.isSuccessful){
                        // The !! assumes a 2xx reply carries a body.
                        response.body()!!.let {
                            if(it.success){
                                withdrawProtocolActivity.getProtocolSuccess(it.value)
                            }else{
                                withdrawProtocolActivity.getProtocolFailed()
                            }
                        }
                    }
                }
            }

        })
    }

}
