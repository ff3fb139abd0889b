/*
 * Asks the server for a user's credit number for one product in one store and reports it to
 * BorrowProductDetailActivity. The request is asynchronous. A response flagged successful passes
 * its value to onCreditNumSuccess, and one flagged unsuccessful calls onCreditNumFailed. Transport
 * errors and a null response are only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseProductCreditUserNum
import mall.kotlin.com.bglstore.ui.activity.BorrowProductDetailActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BorrowProductMaxNumPresenter(val borrowProductDetailActivity: BorrowProductDetailActivity) : BasePresenter() {
    fun getCreditNumInfo(usrId: Int, productId: Int, store: Int) {
        getProductCreditUserCreditNumService.getProductCreditUserCreditNumInfo(usrId, productId, store).enqueue(object : Callback<ResponseProductCreditUserNum> {
            override fun onFailure(call: Call<ResponseProductCreditUserNum>?, t: Throwable?) {
                Log.e("creditNum", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProductCreditUserNum>?, response: Response<ResponseProductCreditUserNum>?) {
                if (null == response) {
                    Log.e("creditNum", "服务器没有成功返回数据")
                } else if (response.isSuccessful) {
                    with(response.body()!!) {
                        if (success) {
                            // This local shadows the body's value property inside with, so the
                            // same value is forwarded.
                            val value = value
                            borrowProductDetailActivity.onCreditNumSuccess(value)
                        } else {
                            borrowProductDetailActivity.onCreditNumFailed()
                        }
                    }
                }
            }
        })
    }
}
