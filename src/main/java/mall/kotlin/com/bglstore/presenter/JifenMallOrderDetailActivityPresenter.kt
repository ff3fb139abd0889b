/*
 * Handles the order-detail actions for the points mall: confirming receipt, cancelling an order
 * and fetching prepay data. Each method enqueues one Retrofit call and returns at once. When the
 * server answers with a 2xx status, the method reports back through a pair of activity methods,
 * one for success and one for failure. Network failures and non-2xx responses are only logged, so
 * the activity hears nothing in those cases. cancelOrder is the one method that also closes the
 * activity's loading dialog.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAppPrepayService
import mall.kotlin.com.bglstore.model.net.response.ResponseNewStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.ui.activity.JifenMallOrderDetailActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JifenMallOrderDetailActivityPresenter(val jifenOrderDetailActivity: JifenMallOrderDetailActivity) : BasePresenter() {

    /**
     * 确认收货服务
     */
    fun ConfirmJifenProduct(userId: Int, experienceId: Int, productId: Int) {
        // This calls the same confirmExperienceOrder endpoint as confirmRecieveGoods, with
        // experienceId where that method passes tradeId. The two differ only in which activity
        // methods they call back.
        confirmExperienceOrder.confirmExperienceOrder(userId, experienceId, productId)
                .enqueue(object : Callback<ResponseNewStandard> {
                    override fun onFailure(call: Call<ResponseNewStandard>?, t: Throwable?) {
                        // The failure is only logged, and the activity gets no callback.
                        Log.e("没有连上服务器", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseNewStandard>?, response: Response<ResponseNewStandard>?) {
                        if (response == null) {
                            Log.e("confirmReceive", "服务器灭有成功返回数据")
                        } else if (response.isSuccessful) {
                            val standard = response.body()!!
                            // The body's success flag picks the outcome: true calls the
                            // experience-goods success method, and false calls the failure one.
                            if (standard.success)
                                jifenOrderDetailActivity.onConfirmReceiveExperienceGoodsSuccess()
                            else
                                jifenOrderDetailActivity.onConfirmReceiveExperienceGoodsFailed()
                        }
                    }
                })
    }

    /**
     * 买家取消订单
     * @param userId 用户ID
     * @param tradeId 交易ID
     * @param productId 商品ID
     */
    fun cancelOrder(userId: Int, tradeId: Int, productId :Int) {
        cancelExperienceOrderByUser
                .cancelExperienceOrderByUser(userId, tradeId, productId)
                .enqueue(object : Callback<ResponseStandard> {
                    override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                        // The dialog is dismissed before any check, so it closes on every
                        // response. That includes null and non-2xx responses, where no result
                        // method is called.
                        jifenOrderDetailActivity.mLoadingDialog.dismiss()
                        if (response == null) {
                            Log.e("", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            // let returns Unit from the if/else, which is never null, so the ?:
                            // branch runs only when the body itself is null. That case is reported
                            // as a failed cancel.
                            response.body()?.let {
                                if(it.success){
                                    jifenOrderDetailActivity.cancelOrderSuccess()
                                } else {
                                    jifenOrderDetailActivity.cancelOrderFailed()
                                }
                            }?:jifenOrderDetailActivity.cancelOrderFailed()
                        }
                    }

                    override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                        // The dialog is dismissed here too, so it closes whichever callback runs.
                        // cancelOrderFailed is not called for a network error.
                        jifenOrderDetailActivity.mLoadingDialog.dismiss()
                        Log.e("cancelOrder", t?.message ?: "没有连上服务器")
                    }
                })
    }

    /**
     * 获取微信相关信息
     */
    fun getAppWxpayPrepay(userId: Int, tradeId: Int, type: Int) {
        appPrepayService.getPrepay(userId, tradeId, type)
                .enqueue(object : Callback<ResponseAppPrepayService> {
                    override fun onFailure(call: Call<ResponseAppPrepayService>?, t: Throwable?) {
                        // This only logs, so neither onAppPrePaySuccess nor onAppPrePayFailed is
                        // called for a network error.
                        Log.e("appPrepay", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseAppPrepayService>?, response: Response<ResponseAppPrepayService>?) {
                        if (response == null) {
                            Log.e("appPrepay", "服务器没有返回数据")
                        } else if (response.isSuccessful) {
                            val pre = response.body()!!
                            if (pre.success) {
                                // Only the body's value is handed on, and only when success is
                                // true. A false flag calls onAppPrePayFailed instead.
                                val value = pre.value
                                jifenOrderDetailActivity.onAppPrePaySuccess(value)
                            } else {
                                jifenOrderDetailActivity.onAppPrePayFailed()
                            }
                        }
                    }
                })
    }

    /**
     * 确认收货服务
     */
    fun confirmRecieveGoods(userId: Int, tradeId: Int, productId: Int) {
        // This is the same request as ConfirmJifenProduct, with tradeId in the second slot. Its
        // results go to the onConfirmReceiveGoods pair instead.
        confirmExperienceOrder.confirmExperienceOrder(userId, tradeId, productId)
                .enqueue(object : Callback<ResponseNewStandard> {
                    override fun onFailure(call: Call<ResponseNewStandard>?, t: Throwable?) {
                        Log.e("confirmReceive", "没有连上服务器")
                        // The failure is logged twice, once as a fixed line under one tag and once
                        // as the throwable's message under another. No activity method is called.
                        Log.e("没有连上服务器", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseNewStandard>?, response: Response<ResponseNewStandard>?) {
                        if (response == null) {
                            Log.e("confirmReceive", "服务器灭有成功返回数据")
                        } else if (response.isSuccessful) {
                            val standard = response.body()!!
                            if (standard.success)
                                jifenOrderDetailActivity.onConfirmReceiveGoodsSuccess()
                            else
                                jifenOrderDetailActivity.onConfirmReceiveGoodsFailed()
                        }
                    }
                })
    }
}
