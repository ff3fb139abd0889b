/*
 * Fetches a single refund or exchange request by id for ExchangeOrAfterSaleDetailActivity with an
 * asynchronous Retrofit call. On a true success flag it passes the record's value to
 * getOneRefundSuccess, and on a false flag it calls getOneRefundFailed. Connection errors and a
 * null response are only logged, and no loading dialog is touched in either callback.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseOneRefund
import mall.kotlin.com.bglstore.ui.activity.ExchangeOrAfterSaleDetailActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExchangeOrAfterSaleDetailActivityPresenter(
    val exchangeOrAfterSaleDetailActivity: ExchangeOrAfterSaleDetailActivity
)
    : BasePresenter() {

    /**
     * 获取退货退款申请单 *
     */

    fun getOneRefund(refundId: Int) {
        getOneRefund.getOneRefund(refundId)
            .enqueue(object : Callback<ResponseOneRefund> {
                override fun onFailure(call: Call<ResponseOneRefund>?, t: Throwable?) {
                    Log.d("oneRefund", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseOneRefund>?, response: Response<ResponseOneRefund>?) {
                    if (response != null){
                        // A non-successful status produces no activity callback and no log entry.
                        if (response.isSuccessful){
                            // body() is asserted non-null here, so a successful status without a
                            // body throws before any branch runs.
                            val isOk = response.body()!!.success
                            // When success is false, getOneRefundFailed runs.
                            if (isOk){
                                val refund = response.body()
                                if (refund!=null){
                                    // value is forwarded as-is, without a null check of its own.
                                    val refundValue = refund.value

                                    exchangeOrAfterSaleDetailActivity.getOneRefundSuccess(refundValue)
                                }else{
                                    exchangeOrAfterSaleDetailActivity.getOneRefundFailed()
                                }
                            }else{
                                exchangeOrAfterSaleDetailActivity.getOneRefundFailed()
                            }
                        }
                    }else{
                        Log.d("oneRefund", "服务器没有返回数据")
                    }
                }
            })
    }
}
