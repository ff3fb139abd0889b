/*
 * Drives PayOrderActivity's payment flow through Retrofit. It loads the WeChat pay config, lists
 * the user's trades, requests a prepay for one trade, and finally tells the server that the
 * payment succeeded. Each method enqueues one request and maps its outcome to a success or failure
 * method on the activity. Here transport failures also call the failure method, so the activity
 * can leave a waiting state. The first three callbacks dismiss mLoadingDialog; informPaySuccess
 * never touches it.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseGetUserTradeList
import mall.kotlin.com.bglstore.model.net.response.ResponsePromotionProductPrepay
import mall.kotlin.com.bglstore.model.net.response.ResponseTradePay
import mall.kotlin.com.bglstore.model.net.response.ResponseWXPayAccount
import mall.kotlin.com.bglstore.ui.activity.PayOrderActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PayOrderActivityPresenter(payOrderActivity: PayOrderActivity):BasePresenter(){

    /**
     * The activity that receives every result. The callbacks keep it referenced while their
     * request is in flight.
     */
    val payOrderActivity = payOrderActivity

    /**
     * 获取微信的核心配置参数
     */
    fun getWXPayAccount(){
        val wxPayAccount = getWXPayAccount.getWXPayAccount()
        wxPayAccount.enqueue(object : Callback<ResponseWXPayAccount> {
            override fun onFailure(call: Call<ResponseWXPayAccount>, t: Throwable?) {
                payOrderActivity.mLoadingDialog.dismiss()
                Log.d("payAccount",t?.message ?: "没有连上服务器")
                // The failure method is called after logging. A transport error therefore reaches
                // the activity the same way a rejected reply does.
                payOrderActivity.getWXPayAccountFailed()
            }

            override fun onResponse(call: Call<ResponseWXPayAccount>, response: Response<ResponseWXPayAccount>?) {
                payOrderActivity.mLoadingDialog.dismiss()
                if (response == null){
                    Log.d("payAccount", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val body = response.body()
                    if (body != null){
                        if (body.success){
                            val value = body.value
                            payOrderActivity.getWXPayAccountSuccess(value)
                        }else{
                            payOrderActivity.getWXPayAccountFailed()
                        }
                    }
                }else{
                    payOrderActivity.getWXPayAccountFailed()
                }
            }
        })
    }

    /**
     * 获取我的交易记录
     * @param current 当前页
     * @param size 每页多少条数据
     * @param userId 用户ID
     * @param tradeId 交易ID
     */
    fun getUserTradeList(current:Int,size:Int,userId:Int,tradeId:Int){
        // The call is built and enqueued in one chain; current and size choose the page, and
        // tradeId narrows the list to that trade.
        getUserTradeList.getUserTradeList(current,size,userId,tradeId)
            .enqueue(object : Callback<ResponseGetUserTradeList>{
                override fun onFailure(call: Call<ResponseGetUserTradeList>?, t: Throwable?) {
                    payOrderActivity.mLoadingDialog.dismiss()
                    Log.d("role",t?.message ?: "没有连上服务器")
                    payOrderActivity.getUserTradeListFailed()
                }

                override fun onResponse(call: Call<ResponseGetUserTradeList>?, response: Response<ResponseGetUserTradeList>?) {
                    payOrderActivity.mLoadingDialog.dismiss()
                    if (response == null){
                        Log.e("role","服务器没有成功返回数据")
                    }else{
                        if (response.isSuccessful){
                            val body = response.body()!!
                            if (body.success){
                                // Even when the server reports success, an empty or null list is
                                // passed to getUserTradeListFailed. For example, a reply with
                                // success true and zero items ends in the failure method, not the
                                // success one.
                                if (body.list != null && body.list.size > 0){
                                    val list = body.list
                                    payOrderActivity.getUserTradeListSuccess(list)
                                }else{
                                    payOrderActivity.getUserTradeListFailed()
                                }
                            }else{
                                payOrderActivity.getUserTradeListFailed()
                            }
                        }else{
                            payOrderActivity.getUserTradeListFailed()
                        }
                    }
                }
            })
    }

    /**
     *
     * 根据交易ID查询预支付Id
     * @param userId 用户ID
     * @param tradeId 交易ID
     */
    fun getActivityAppWxPayPrepay(userId :Int,tradeId :Int,type:Int){
        // Passes type through to the prepay service along with the user and trade ids.
        val activityPrepay = activityAppWxpayPrepay.getActivityPrepay(userId,tradeId,type)
        activityPrepay.enqueue(object : Callback<ResponsePromotionProductPrepay> {
            override fun onFailure(call: Call<ResponsePromotionProductPrepay>, t: Throwable?) {
                payOrderActivity.mLoadingDialog.dismiss()
                Log.d("prepay",t?.message ?: "没有连上服务器")
                payOrderActivity.getPrepayFailed()
            }

            override fun onResponse(call: Call<ResponsePromotionProductPrepay>, response: Response<ResponsePromotionProductPrepay>?) {
                payOrderActivity.mLoadingDialog.dismiss()
                // Unlike the other handlers, a null response here is reported as a failure instead
                // of only being logged.
                if (response == null){
                    payOrderActivity.getPrepayFailed()
                }else{
                    if (response.isSuccessful){
                        val body = response.body()
                        if (body != null){
                            if (body.success){
                                // Hands the whole prepay body to the activity, which picks out the
                                // fields it needs to start the payment.
                                payOrderActivity.getPrepaySuccess(body)
                            }else{
                                payOrderActivity.getPrepayFailed()
                            }
                        }
                    }else{
                        payOrderActivity.getPrepayFailed()
                    }
                }
            }
        })
    }


    /**
     * 报告交易记录的状态，告诉后台支付成功
     */
    fun informPaySuccess(userId :Int,tradeId :Int){
        // Sent after the payment finishes so the server can update the trade; no loading dialog is
        // dismissed on either path.
        val tradePay = tradePayService.tradePay(userId,tradeId)
        tradePay.enqueue(object : Callback<ResponseTradePay> {
            override fun onFailure(call: Call<ResponseTradePay>?, t: Throwable?) {
                Log.e("payInfo","没有连上服务器"+t?.message)
                payOrderActivity.onPayFailed()
            }

            override fun onResponse(call: Call<ResponseTradePay>?, response: Response<ResponseTradePay>?) {
                if (response == null){
                    Log.e("payInfo","服务器没有返回数据")
                }else{
                    // A non-2xx status calls neither onPaySuccess nor onPayFailed, and a null
                    // response is only logged.
                    if (response.isSuccessful){
                        val body = response.body()!!
                        if (body.success){
                            val value = body.value
                            // The body's value is what the activity receives as the result of
                            // reporting the payment.
                            payOrderActivity.onPaySuccess(value)
                        }else{
                            payOrderActivity.onPayFailed()
                        }
                    }
                }
            }
        })
    }

}
