/*
 * Loads one page of sell records for a user within a time range and hands the page's list to
 * SellRecordActivity. The request is enqueued asynchronously, and no dialog is touched. Network
 * errors and a body with success false both call getSellRecordListFailed. A null response is only
 * logged, and a non-2xx status reaches no callback. Logging goes through the
 * com.tencent.mm.opensdk Log utility rather than android.util.Log.
 */
package mall.kotlin.com.bglstore.presenter

import com.tencent.mm.opensdk.utils.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseSellListByProduct
import mall.kotlin.com.bglstore.ui.activity.SellRecordActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SellRecordActivityPresenter(val sellRecordActivity: SellRecordActivity) : BasePresenter() {

    /**
     * 获取售卖记录
     */
    fun getSellProductList(userId: Int, startTime: String, endTime: String, current: Int, size: Int, orderBy: String, asc: Boolean) {

        // startTime and endTime are sent as the caller's strings with no parsing. current, size,
        // orderBy and asc are also forwarded unchanged.
        getSellListByProductService.getSellListByProduct(userId, startTime, endTime, current, size, orderBy, asc).enqueue(object :Callback<ResponseSellListByProduct>{
            override fun onFailure(call: Call<ResponseSellListByProduct>?, t: Throwable?) {
                Log.e("sellRecord", t?.message ?: "没有连上服务器")
                sellRecordActivity.getSellRecordListFailed()
            }

            override fun onResponse(call: Call<ResponseSellListByProduct>?, response: Response<ResponseSellListByProduct>?) {

                // This when has no else branch, so a non-2xx status ends without any call to the
                // activity.
                when {
                    response == null -> Log.e("sellRecord", "服务器没有成功返回数据")
                    response.isSuccessful -> {
                        val product = response.body()
                        if (product != null) {
                            if (product.success) {
                                // The list is forwarded without an emptiness check, so an empty
                                // page still goes to getSellRecordListSuccess.
                                val list = product.page.list
                                sellRecordActivity.getSellRecordListSuccess(list)
                            } else {
                                sellRecordActivity.getSellRecordListFailed()
                            }
                        } else {
                            // A successful status with an empty body is reported as a failure.
                            sellRecordActivity.getSellRecordListFailed()
                        }
                    }
                }
            }

        })
    }
}
