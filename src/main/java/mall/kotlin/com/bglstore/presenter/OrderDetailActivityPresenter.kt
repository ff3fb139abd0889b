/*
 * Sends the order-detail screen's actions to the server: paying by balance, confirming a balance
 * order, three kinds of cancellation, requesting an app prepay and confirming receipt of goods.
 * Each method enqueues one Retrofit call on a service inherited from BasePresenter and returns at
 * once. The result comes back through a paired success or failure method on the held
 * OrderDetailActivity. Only a 2xx response with a body reaches the screen, and its success flag
 * picks the branch. Transport errors and null responses are only logged, and non-2xx responses are
 * dropped silently. Only confirmRecieveGoods touches screen state on every outcome, by dismissing
 * its loading dialog.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAppPrepayService
import mall.kotlin.com.bglstore.model.net.response.ResponseCancelTrade
import mall.kotlin.com.bglstore.model.net.response.ResponseConfirmRest
import mall.kotlin.com.bglstore.model.net.response.ResponseNewConfirmReceiveGoods
import mall.kotlin.com.bglstore.model.net.response.ResponseRestPaySuccess
import mall.kotlin.com.bglstore.model.net.response.ResponseRestTradeByUserNew
import mall.kotlin.com.bglstore.model.net.response.ResponseTradeByUserNew
import mall.kotlin.com.bglstore.ui.activity.OrderDetailActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the activity for the presenter's whole life, and every callback calls into it directly.
 */
class OrderDetailActivityPresenter(val orderDetailActivity: OrderDetailActivity) : BasePresenter() {
    /**
     * 余额支付
     */
    fun paySuccessByRest(userId: Int, orderId: Int, payvalue: Double){
        // The amount is sent as a Double together with the user and order ids.
        restPay.payByRest(userId, orderId, payvalue)
                .enqueue(object : Callback<ResponseRestPaySuccess>{
                    override fun onFailure(call: Call<ResponseRestPaySuccess>?, t: Throwable?) {
                        // The throwable's message is logged, with a fixed text standing in when
                        // the throwable or its message is null.
                        Log.d("role",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseRestPaySuccess>?, response: Response<ResponseRestPaySuccess>?) {
                        if (response == null){
                            Log.e("role","服务器没有成功返回数据")
                        }else{
                            // A non-2xx status skips both branches, so the screen gets neither
                            // payByRestSuccess nor payByRestFailed.
                            if (response.isSuccessful){
                                val restRole = response.body()!!
                                if (restRole.success){
                                    // The response's value field goes unchanged to
                                    // payByRestSuccess and is also logged.
                                    val userRestValue = restRole.value
                                    orderDetailActivity.payByRestSuccess(userRestValue)
                                    Log.e("role",userRestValue.toString())
                                }else{
                                    orderDetailActivity.payByRestFailed()
                                }
                            }
                        }
                    }
                })
    }

    /**
     * 确认余额订单
     */
    fun confirmRestOrder(userId: Int, orderId: Int){
        // Takes only the user and order ids. The outcome is reported through
        // onConfirmRestOrderSuccess or onConfirmRestOrderFailed.
        confirmRest.confirmRest(userId,orderId)
                .enqueue(object : Callback<ResponseConfirmRest>{
                    override fun onFailure(call: Call<ResponseConfirmRest>?, t: Throwable?) {
                        Log.e("confirmReceive", "没有连上服务器")
                        // The fallback text is used as the log tag here, and the throwable's
                        // message as the text.
                        Log.e("没有连上服务器",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseConfirmRest>?, response: Response<ResponseConfirmRest>?) {
                        if (response == null){
                            Log.e("confirmReceive", "服务器灭有成功返回数据")
                        }else {
                            if (response.isSuccessful) {
                                // This local val shadows the inherited confirmRest service within
                                // the callback.
                                val confirmRest = response.body()!!
                                if (confirmRest.success) {
                                    orderDetailActivity.onConfirmRestOrderSuccess()
                                } else {
                                    orderDetailActivity.onConfirmRestOrderFailed()
                                }
                            }
                        }
                    }
                })
    }

    /**
     * 取消订单
     */
    fun cancelOrder(uUserId: Int, tradeId: Int, pProductId: Int, storeId: Int){
        // Sends user, trade, product and store ids. The success flag alone decides between
        // cancelOrderSuccess and cancelOrderFailed.
        cancelTradeByUserService.cancelTradeOrder(uUserId, tradeId, pProductId, storeId)
                .enqueue(object : Callback<ResponseCancelTrade> {
                    override fun onFailure(call: Call<ResponseCancelTrade>?, t: Throwable?) {
                        Log.e("cancelOrder",t?.message ?: "没有连上服务器")
                    }
                    override fun onResponse(call: Call<ResponseCancelTrade>?, response: Response<ResponseCancelTrade>?) {
                        if (response == null){
                            // Logged with an empty tag, as in the two newer cancel methods.
                            Log.e("","服务器没有成功返回数据")
                        }else{
                            if (response.isSuccessful){
                                val cancelTradeOrder = response.body()!!
                                if (cancelTradeOrder.success){
                                    orderDetailActivity.cancelOrderSuccess()
                                }else{
                                    orderDetailActivity.cancelOrderFailed()
                                }
                            }
                        }
                    }


                })
    }

    /**
     * 新取消订单
     */
    fun cancelTradeByUserNew(uUserId: Int, tradeId:Int){
        // Unlike cancelOrder, this request carries only the user and trade ids, and it reports
        // through the cancelTradeOrderNew pair of methods.
        cancelTradeByUserNew.cancelTradeByUserNew(uUserId,tradeId)
                .enqueue(object : Callback<ResponseTradeByUserNew> {
                    override fun onFailure(call: Call<ResponseTradeByUserNew>?, t: Throwable?) {
                        Log.e("cancelOrder",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseTradeByUserNew>?, response: Response<ResponseTradeByUserNew>?) {
                        if (response == null){
                            Log.e("","服务器没有成功返回数据")
                        }else {
                            if (response.isSuccessful){
                                val trade = response.body()!!
                                if (trade.success){
                                    orderDetailActivity.cancelTradeOrderNewSuccess()
                                }else{
                                    orderDetailActivity.cancelTradeOrderNewFailed()
                                }
                            }
                        }
                    }

                })
    }

    /**
     * 余额新取消订单
     */
    fun cancelRestTradeByUserNew(uUserId: Int, tradeId: Int){
        // Same shape as cancelTradeByUserNew, but it goes to the cancelRestTradeByUserNew service
        // and the cancelRestTradeOrderNew callbacks.
        cancelRestTradeByUserNew.cancelRestTradeByUserNew(uUserId, tradeId)
                .enqueue(object : Callback<ResponseRestTradeByUserNew>{
                    override fun onFailure(call: Call<ResponseRestTradeByUserNew>?, t: Throwable?) {
                        Log.e("cancelOrder",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseRestTradeByUserNew>?, response: Response<ResponseRestTradeByUserNew>?) {
                        if (response == null){
                            Log.e("","服务器没有成功返回数据")
                        }else {
                            if (response.isSuccessful){
                                val restTrade = response.body()!!
                                if (restTrade.success){
                                    orderDetailActivity.cancelRestTradeOrderNewSuccess()
                                }else{
                                    orderDetailActivity.cancelRestTradeOrderNewFailed()
                                }
                            }
                        }
                    }

                })
    }

    /**
     * app端预支付
     */
    fun getAppWxpayPrepay(userId: Int, tradeId: Int, appType:Int) {
        // appType is passed through unchanged alongside the user and trade ids.
        appPrepayService.getPrepay(userId, tradeId, appType)
                .enqueue(object : Callback<ResponseAppPrepayService> {
                    override fun onFailure(call: Call<ResponseAppPrepayService>?, t: Throwable?) {
                        Log.e("appPrepay", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseAppPrepayService>?, response: Response<ResponseAppPrepayService>?) {
                        if (response == null) {
                            Log.e("appPrepay", "服务器没有返回数据")
                        } else {
                            if (response.isSuccessful) {
                                val prepay = response.body()!!
                                if (prepay.success) {
                                    // The response's value is handed as is to onAppPrePaySuccess.
                                    // No other field of the response is read.
                                    val unifiedOrderBean = prepay.value
                                    orderDetailActivity.onAppPrePaySuccess(unifiedOrderBean)

                                } else {
                                    orderDetailActivity.onAppPrePayFailed()
                                }
                            }
                        }
                    }

                })
    }

    /**
     * The activity's mLoadingDialog must exist before this is called, since both callbacks dismiss
     * it.
     */
    fun confirmRecieveGoods(userId: Int, orderId: Int) {
        confirmReceiveGoodsService.confirmReceiveGoods(userId, orderId)
                .enqueue(object : Callback<ResponseNewConfirmReceiveGoods> {
                    override fun onFailure(call: Call<ResponseNewConfirmReceiveGoods>?, t: Throwable?) {
                        // Dismissing first means a connection failure still closes the dialog
                        // before the error is logged.
                        orderDetailActivity.mLoadingDialog.dismiss()
                        Log.e("confirmReceive", "没有连上服务器")
                        Log.e("没有连上服务器",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseNewConfirmReceiveGoods>?, response: Response<ResponseNewConfirmReceiveGoods>?) {
                        // Dismissed before any check, so the dialog closes even for a null or
                        // non-2xx response, or when the body is missing and the !! below throws.
                        orderDetailActivity.mLoadingDialog.dismiss()
                        if (response == null) {
                            Log.e("confirmReceive", "服务器灭有成功返回数据")
                        } else {
                            if (response.isSuccessful) {
                                val confirmReceiveGoods = response.body()!!
                                // Comparing with true sends anything but true to
                                // onConfirmReceiveGoodsFailed, including null if the field allows
                                // it.
                                if (confirmReceiveGoods.success == true) {
                                    orderDetailActivity.onConfirmReceiveGoodsSuccess()
                                } else {
                                    orderDetailActivity.onConfirmReceiveGoodsFailed()
                                }
                            }
                        }
                    }

                })
    }
}
