/*
 * Fetches the delivery tracking details for one product of one trade and passes the data to
 * LogisticsInfomationActivity, or tells it that the lookup failed. The single method enqueues one
 * Retrofit request from the inherited jdLogisticsService and decides the result in its
 * asynchronous callback.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseJdLogisticsInfo
import mall.kotlin.com.bglstore.ui.activity.LogisticsInfomationActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogisticsInfomationActivityPresenter(val logisticsInfomationActivity: LogisticsInfomationActivity):BasePresenter(){

    //获取京东物流详情
    fun getJdLogisticsInfo(userId: Int,type:Int,tradeId:Int,productId:Int){
        jdLogisticsService.jdLogisticsInfo(userId,type,tradeId,productId)
                .enqueue(object : Callback<ResponseJdLogisticsInfo>{
                    override fun onFailure(call: Call<ResponseJdLogisticsInfo>?, t: Throwable?) {
                        Log.e("JdLogistics","没有连上服务器")
                        Log.e("JdLogistics",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseJdLogisticsInfo>?, response: Response<ResponseJdLogisticsInfo>?) {
                        if (response == null){
                            Log.e("JdLogistics","服务器没有成功返回数据")
                        }else{
                            if (response.isSuccessful){
                                val body = response.body()!!
                                // A code of 100 is the only value treated as success. Any other
                                // code, or a non-2xx status, calls getLogisticsInfoFailed. A
                                // network failure or a null response only logs, so the activity
                                // gets no callback in those cases.
                                if (body.code == 100){
                                    val data = body.data
                                    logisticsInfomationActivity.getLogisticsInfoSuccess(data)
                                }else{
                                    logisticsInfomationActivity.getLogisticsInfoFailed()
                                }
                            }else{
                                logisticsInfomationActivity.getLogisticsInfoFailed()
                            }
                        }
                    }
                })
    }

}
