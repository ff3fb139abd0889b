/*
 * Submits a user's after-sale request through addRefundByUser and tells ApplyToAfterSaleActivity
 * whether the server's success flag was set. Connection failures and null responses are logged at
 * error level, and non-2xx replies are ignored, so in those cases the activity receives no call at
 * all.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.ui.activity.ApplyToAfterSaleActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApplyToAfterSaleActivityPresenter(
        val applyToAfterSaleActivity: ApplyToAfterSaleActivity
) : BasePresenter() {

    /**
     * The seven values are forwarded in the same order without checks; reason and reStatus are
     * plain integers whose meaning is set by the server.
     */
    fun applyAfterSales(reason: Int, content: String, userId: Int, tradeId: Int, productId: Int, storeId: Int, reStatus: Int) {
        addRefundByUserService.addRefundByUser(reason, content, userId, tradeId, productId, storeId, reStatus)
                .enqueue(object : Callback<ResponseStandard> {
                    override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                        // The same log tag is used for both the failure and the null-response
                        // message.
                        Log.e("maxTradePage", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                        if (response == null) {
                            Log.e("maxTradePage", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            val value = response.body()!!
                            // Only the success flag is read, so both outcomes carry no data back
                            // to the screen.
                            if (value.success) {
                                applyToAfterSaleActivity.applySalesSuccess()
                            } else {
                                applyToAfterSaleActivity.applySalesFailed()
                            }
                        }
                    }
                })
    }
}
