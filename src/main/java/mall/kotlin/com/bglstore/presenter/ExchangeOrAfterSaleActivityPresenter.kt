/*
 * Loads one page of the user's refund records for ExchangeOrAfterSaleActivity through an
 * asynchronous Retrofit call. A non-empty page goes to getDataSuccess and an empty one to
 * getDataFailed. Connection errors and a null response are only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseRefundPageList
import mall.kotlin.com.bglstore.ui.activity.ExchangeOrAfterSaleActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExchangeOrAfterSaleActivityPresenter(
    val exchangeOrAfterSaleActivity: ExchangeOrAfterSaleActivity
) : BasePresenter() {

    /**
     * asc is a Boolean here, and all five arguments go unchanged to getRefundPageList.
     */
    fun getExchangeOrAfterSalePage(current: Int, size: Int, userId: Int, orderBy: String, asc: Boolean) {
        getRefundPageListService.getRefundPageList(current, size, userId, orderBy, asc)
            .enqueue(object : Callback<ResponseRefundPageList> {
                override fun onFailure(call: Call<ResponseRefundPageList>?, t: Throwable?) {
                    Log.e("refundPage", "没有连上服务器")
                }

                override fun onResponse(
                    call: Call<ResponseRefundPageList>?,
                    response: Response<ResponseRefundPageList>?
                ) {
                    if (response == null) {
                        Log.e("refundPage", "服务器没有成功返回数据")
                    }
                    else {
                        // A non-successful status passes nothing to the activity. body() is
                        // asserted with !!, so a successful status without a body throws.
                        if (response.isSuccessful) {
                            val responseBodyList = response.body()!!
                            // An empty page counts as failure. Size 0 calls getDataFailed, and
                            // size 3 calls getDataSuccess with all three items.
                            if (responseBodyList.page.list.size > 0){
                                val list = responseBodyList.page.list
                                exchangeOrAfterSaleActivity.getDataSuccess(list)
                            }else{
                                exchangeOrAfterSaleActivity.getDataFailed()
                            }
                        }
                    }

                }
            })
    }
}
