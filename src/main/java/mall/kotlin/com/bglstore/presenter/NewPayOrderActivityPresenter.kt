/*
 * Drives the network side of the new-order payment screen. Each method enqueues one Retrofit
 * request through a service object that is not declared in this class, then hands the parsed reply
 * to a callback method on the activity. Every callback except those of informPaySuccess first
 * dismisses the activity's mLoadingDialog, whatever the outcome, so the dialog closes once per
 * request. Failure handling differs per method: some send null, non-2xx or unsuccessful replies to
 * a matching failed method on the activity, and others only log them or drop them silently. The
 * activity reference is the only state kept, and replies can arrive in any order.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.GetUserTradeListList
import mall.kotlin.com.bglstore.model.net.response.JobApplyGiftInfoByUserId
import mall.kotlin.com.bglstore.model.net.response.PayValue
import mall.kotlin.com.bglstore.model.net.response.ResponseAppPrepayService
import mall.kotlin.com.bglstore.model.net.response.ResponseFindNextLevel
import mall.kotlin.com.bglstore.model.net.response.ResponseGetUserTradeList
import mall.kotlin.com.bglstore.model.net.response.ResponseJobApplyGiftInfoByUserId
import mall.kotlin.com.bglstore.model.net.response.ResponsePromotionProductPrepay
import mall.kotlin.com.bglstore.model.net.response.ResponseTradePay
import mall.kotlin.com.bglstore.model.net.response.ResponseWXPayAccount
import mall.kotlin.com.bglstore.ui.activity.NewPayOrderActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives every result. Its mLoadingDialog must already exist before any reply arrives, because
 * the callbacks dismiss it without checking.
 */
class NewPayOrderActivityPresenter(val payOrderActivity: NewPayOrderActivity) : BasePresenter() {


    //获取可以下一级代理所需要支付的金额
    fun getNextLevel(userId: Int) {
        // Passes the whole response body to getNextLevelSuccess, not just one value, and never
        // reports failure. Network errors, null responses, non-2xx statuses and empty bodies are
        // only logged or silently dropped.
        findNextLevel.findNextLevel(userId).enqueue(object : Callback<ResponseFindNextLevel> {
            override fun onFailure(call: Call<ResponseFindNextLevel>?, t: Throwable?) {
                payOrderActivity.mLoadingDialog.dismiss()
                Log.d("agent", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseFindNextLevel>?, response: Response<ResponseFindNextLevel>?) {
                // The dialog is dismissed before the response is inspected, so it closes on every
                // outcome, including a null response.
                payOrderActivity.mLoadingDialog.dismiss()
                if (response == null) Log.d("agent", "服务器没有返回数据")
                else {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            body.code
                            payOrderActivity.getNextLevelSuccess(body)
                        }
                    }
                }
            }

        })
    }

    //获取app微信支付的预支付id
    fun getAppWxpayPrepay(userId: Int, tradeId: Int, type: Int) {
        // Asks for a prepay id for the given user, trade and type. Only a 2xx reply reaches the
        // activity, as onAppPrePaySuccess with the id string or as onAppPrePayFailed when success
        // is false.
        appPrepayService.getPrepay(userId, tradeId, type).enqueue(object : Callback<ResponseAppPrepayService> {

            override fun onFailure(call: Call<ResponseAppPrepayService>?, t: Throwable?) {
                payOrderActivity.mLoadingDialog.dismiss()
                // Unlike the other failure logs, this one records a fixed message and does not
                // include the throwable's text.
                Log.e("appPrepay", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAppPrepayService>?, response: Response<ResponseAppPrepayService>?) {
                payOrderActivity.mLoadingDialog.dismiss()
                if (response == null) Log.e("appPrepay", "服务器没有返回数据")
                else {
                    if (response.isSuccessful) {
                        val body = response.body()!!
                        if (body.success) {
                            val value: String = body.value
                            payOrderActivity.onAppPrePaySuccess(value)
                        } else payOrderActivity.onAppPrePayFailed()
                    }
                }
            }

        })

    }

    //统一活动微信支付
    fun getActivityAppWxPayPrepay(userId: Int, tradeId: Int, type: Int) {
        // Every outcome except a connection failure reaches the activity, and each non-success
        // path ends in getPrepayFailed. On success the activity receives the whole body rather
        // than a single value.
        activityAppWxpayPrepay.getActivityPrepay(userId, tradeId, type).enqueue(object : Callback<ResponsePromotionProductPrepay> {
            override fun onFailure(call: Call<ResponsePromotionProductPrepay>, t: Throwable?) {
                payOrderActivity.mLoadingDialog.dismiss()
                Log.d("prepay", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponsePromotionProductPrepay>, response: Response<ResponsePromotionProductPrepay>?) {
                payOrderActivity.mLoadingDialog.dismiss()
                // A null response counts as a failure here, whereas the plain prepay request only
                // logs it.
                if (response == null) payOrderActivity.getPrepayFailed()
                else {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.success) {
                                payOrderActivity.getPrepaySuccess(body)
                            } else payOrderActivity.getPrepayFailed()
                        } else payOrderActivity.getPrepayFailed()
                    } else payOrderActivity.getPrepayFailed()
                }
            }

        })
    }


    //获取微信支付收款方账号信息
    fun getWXPayAccount() {
        // Takes no user or trade argument. A true success flag passes body.value to
        // getWXPayAccountSuccess, and a false one calls getWXPayAccountFailed.
        getWXPayAccount.getWXPayAccount().enqueue(object : Callback<ResponseWXPayAccount> {
            override fun onFailure(call: Call<ResponseWXPayAccount>, t: Throwable?) {
                payOrderActivity.mLoadingDialog.dismiss()
                Log.d("payAccount", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseWXPayAccount>, response: Response<ResponseWXPayAccount>?) {
                payOrderActivity.mLoadingDialog.dismiss()
                // A null response, a non-2xx status and an empty body are only logged or dropped,
                // so the activity gets neither the success call nor the failed call for them.
                if (response == null) Log.d("payAccount", "服务器没有成功返回数据")
                else {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            if (body.success) {
                                val value = body.value
                                payOrderActivity.getWXPayAccountSuccess(value)
                            } else payOrderActivity.getWXPayAccountFailed()
                        }
                    }
                }
            }

        })
    }

    //获取用户入职权限信息
    fun getJobApplyPermission(userId: Int) {
        // Success means the flag is true and the returned list has at least one entry.
        getJobApplyGiftInfoByUserId.getJobApplyGiftInfoByUserId(userId)
                .enqueue(object : Callback<ResponseJobApplyGiftInfoByUserId> {
                    override fun onFailure(call: Call<ResponseJobApplyGiftInfoByUserId>, t: Throwable?) {
                        payOrderActivity.mLoadingDialog.dismiss()
                        Log.d("jobPermission", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseJobApplyGiftInfoByUserId>, response: Response<ResponseJobApplyGiftInfoByUserId>?) {
                        payOrderActivity.mLoadingDialog.dismiss()
                        if (response == null) Log.d("jobPermission", "服务器没有成功返回数据")
                        else {
                            if (response.isSuccessful) {
                                val body = response.body()

                                // When the body is null, neither the success callback nor the
                                // failed callback is made.
                                if (body != null) {
                                    if (body.success) {
                                        val data: List<JobApplyGiftInfoByUserId>? = body.list
                                        // An empty or null list counts as failure. For example,
                                        // success=true with list=[] calls
                                        // getUserJobApplyPermissionFailed, while a list of one
                                        // entry calls getUserJobApplyPermissionSuccess with that
                                        // list.
                                        if (data != null && data.size > 0) {
                                            payOrderActivity.getUserJobApplyPermissionSuccess(data)
                                        } else payOrderActivity.getUserJobApplyPermissionFailed()
                                    } else payOrderActivity.getUserJobApplyPermissionFailed()
                                }
                            }
                        }
                    }

                })
    }

    //查询订单
    fun getUserTradeList(current: Int, size: Int, userId: Int, tradeId: Int) {
        // Passes current, size, userId and tradeId unchanged and in this order to the service.
        getUserTradeList.getUserTradeList(current, size, userId, tradeId)
                .enqueue(object : Callback<ResponseGetUserTradeList> {
                    override fun onFailure(call: Call<ResponseGetUserTradeList>?, t: Throwable?) {
                        payOrderActivity.mLoadingDialog.dismiss()
                        Log.d("role", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseGetUserTradeList>?, response: Response<ResponseGetUserTradeList>?) {
                        payOrderActivity.mLoadingDialog.dismiss()
                        if (response == null)
                            Log.e("role", "服务器没有成功返回数据")
                        else {
                            // A non-2xx status calls neither getUserTradeListSuccess nor
                            // getUserTradeListFailed.
                            if (response.isSuccessful) {
                                val body = response.body()!!
                                if (body.success) {
                                    // Like the job permission request, an empty list is treated as
                                    // failure, so getUserTradeListSuccess always receives at least
                                    // one trade.
                                    if (body.list != null && body.list!!.size > 0) {
                                        val list: List<GetUserTradeListList> = body.list!!
                                        payOrderActivity.getUserTradeListSuccess(list)
                                    } else payOrderActivity.getUserTradeListFailed()
                                } else payOrderActivity.getUserTradeListFailed()
                            }
                        }
                    }

                })
    }

    //支付成功，告知服务器
    fun informPaySuccess(userId: Int, tradeId: Int) {
        // Tells the server that the given trade has been paid. This is the only method here that
        // never touches mLoadingDialog, so the dialog is not closed as part of this request.
        tradePayService.tradePay(userId, tradeId).enqueue(object : Callback<ResponseTradePay> {
            override fun onFailure(call: Call<ResponseTradePay>?, t: Throwable?) {
                Log.e("payInfo", "没有连上服务器${t?.message}")
            }

            override fun onResponse(call: Call<ResponseTradePay>?, response: Response<ResponseTradePay>?) {
                // A null response or a connection failure is only logged. Only a 2xx reply reaches
                // onPaySuccess or onPayFailed.
                if (response == null) Log.e("payInfo", "服务器没有返回数据")
                else {
                    if (response.isSuccessful) {
                        val body = response.body()!!
                        if (body.success) {
                            // The PayValue returned by the server goes to the activity unchanged.
                            val value: PayValue = body.value
                            payOrderActivity.onPaySuccess(value)
                        } else payOrderActivity.onPayFailed()
                    }
                }
            }

        })
    }


}
