/*
 * Sends three asynchronous server requests for a list adapter of unpaid orders and reports the
 * outcomes back to that adapter: a balance payment, a WeChat app prepay id lookup and a user's
 * remaining balance. Each method takes a service object that is not declared in this class,
 * enqueues a Retrofit call and returns at once. The callback later checks, in order, for a null
 * response, a non-2xx status and the body's success flag. How much reaches the adapter differs per
 * method, because some failures are only logged. The adapter reference is the only state kept, so
 * calls can be made in any order and replies can arrive in any order.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAppPrepayService
import mall.kotlin.com.bglstore.model.net.response.ResponseRestPaySuccess
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.RestPayValue
import mall.kotlin.com.bglstore.ui.adapter.NeedToPayOrderRvAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every success callback and every failure callback that is not only logged goes to this adapter.
 */
class NeedToPayOrderRvAdapterPresenter(val mAdapter: NeedToPayOrderRvAdapter) : BasePresenter() {

    //余额支付
    fun paySuccessByRest(userId: Int, tradeId: Int, money: Double) {
        // Sends the user, trade and amount unchanged. The result arrives only through the callback
        // below.
        restPay.payByRest(userId, tradeId, money)
                .enqueue(object : Callback<ResponseRestPaySuccess> {
                    override fun onFailure(call: Call<ResponseRestPaySuccess>?, t: Throwable?) {
                        Log.d("role", t?.message ?: "没有连上服务器")
                        // Of the three methods here, only the balance payment reports a connection
                        // failure to the adapter instead of only logging it.
                        mAdapter.payByRestFailed()
                    }

                    override fun onResponse(call: Call<ResponseRestPaySuccess>?, response: Response<ResponseRestPaySuccess>?) {
                        // A null response is only logged, so the adapter gets neither
                        // payByRestSuccess nor payByRestFailed for it.
                        if (response == null)
                            Log.e("role", "服务器没有成功返回数据")
                        else {
                            if (response.isSuccessful) {
                                val body = response.body()!!
                                // A 2xx reply whose success flag is false is treated like a
                                // non-2xx status: both call payByRestFailed.
                                if (body.success) {
                                    val value: RestPayValue = body.value
                                    mAdapter.payByRestSuccess(value)
                                    Log.e("role", "${value}")
                                } else mAdapter.payByRestFailed()
                            } else mAdapter.payByRestFailed()
                        }
                    }

                })
    }

    //获取app微信支付的预支付id

    fun getAppWxpayPrepay(userId: Int, tradeId: Int, type: Int) {
        // Only an explicit success=false reply reaches onAppPrePayFailed. Connection failures and
        // null responses are only logged, and a non-2xx status calls nothing, so in those cases
        // the adapter hears nothing.
        appPrepayService.getPrepay(userId, tradeId, type).enqueue(object : Callback<ResponseAppPrepayService> {
            override fun onFailure(call: Call<ResponseAppPrepayService>?, t: Throwable?) {
                Log.e("appPrepay", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAppPrepayService>?, response: Response<ResponseAppPrepayService>?) {
                if (response == null) Log.e("appPrepay", "服务器没有返回数据")
                else {
                    if (response.isSuccessful) {
                        val body = response.body()!!
                        if (body.success) {
                            // The prepay id string is handed to the adapter as it arrives, with no
                            // checks.
                            val value: String = body.value
                            mAdapter.onAppPrePaySuccess(value)
                        } else mAdapter.onAppPrePayFailed()
                    }
                }
            }
        })
    }
    /**
     * Fetches one user's remaining balance. Success always delivers a Double, and failure is
     * reported only when the reply arrives with a 2xx status.
     */
    fun getUserRestMoney(userId: Int) {
        getOneUserRestMoney.getOneUserRestMoney(userId)
                .enqueue(object : Callback<ResponseStandard> {
                    override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                        Log.d("role", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                        if (response == null)
                            Log.e("role", "服务器没有成功返回数据")
                        else {
                            if (response.isSuccessful) {
                                val body = response.body()
                                // The body is null-checked here, so an empty 2xx reply is reported
                                // through getUserRestMoneyFailed.
                                if (body != null) {
                                    if (body.success) {
                                        // A successful reply with a null value is reported as a
                                        // balance of 0.0, not as a failure. For example,
                                        // success=true with value=null calls
                                        // getUserRestMoneySuccess(0.0).
                                        if (body.value == null) mAdapter.getUserRestMoneySuccess(0.0)
                                        else {
                                            val value: Double = body.value!!
                                            mAdapter.getUserRestMoneySuccess(value)
                                        }
                                    } else mAdapter.getUserRestMoneyFailed()
                                } else mAdapter.getUserRestMoneyFailed()
                            }
                        }
                    }

                })
    }

}
