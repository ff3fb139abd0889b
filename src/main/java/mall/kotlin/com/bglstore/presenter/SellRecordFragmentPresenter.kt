/*
 * Performs the same sell-record request as SellRecordActivityPresenter, but delivers results to a
 * SellRecordFragment instead of an activity. The call is enqueued asynchronously with the time
 * range and sort arguments passed through. A network error or a body with success false leads to
 * getSellRecordListFailed, and a parsed page leads to getSellRecordListSuccess. A null response is
 * only logged, and a non-2xx status reaches no callback.
 */
package mall.kotlin.com.bglstore.presenter

import com.tencent.mm.opensdk.utils.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseSellListByProduct
import mall.kotlin.com.bglstore.ui.fragment.SellRecordFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the fragment for the lifetime of each enqueued call, because both callbacks call into it
 * when the result arrives.
 */
class SellRecordFragmentPresenter(val sellRecordFragment: SellRecordFragment) : BasePresenter() {

    /**
     * 获取售卖记录
     */
    fun getSellProductList(userId: Int, startTime: String, endTime: String, current: Int, size: Int, orderBy: String, asc: Boolean) {

        // Time bounds, paging and sort arguments are forwarded as given, and nothing is parsed or
        // validated here.
        getSellListByProductService.getSellListByProduct(userId, startTime, endTime, current, size, orderBy, asc).enqueue(object :Callback<ResponseSellListByProduct>{
            override fun onFailure(call: Call<ResponseSellListByProduct>?, t: Throwable?) {
                Log.e("sellRecord", t?.message ?: "没有连上服务器")
                sellRecordFragment.getSellRecordListFailed()
            }

            override fun onResponse(call: Call<ResponseSellListByProduct>?, response: Response<ResponseSellListByProduct>?) {

                // Without an else branch, a non-2xx status is dropped silently.
                when {
                    response == null -> Log.e("sellRecord", "服务器没有成功返回数据")
                    response.isSuccessful -> {
                        val product = response.body()
                        if (product != null) {
                            if (product.success) {
                                // An empty or zero-length list is still treated as success and
                                // handed to the fragment unchanged.
                                val list = product.page.list
                                sellRecordFragment.getSellRecordListSuccess(list)
                            } else {
                                sellRecordFragment.getSellRecordListFailed()
                            }
                        } else {
                            // An empty body on a successful status is reported as a failure.
                            sellRecordFragment.getSellRecordListFailed()
                        }
                    }
                }
            }

        })
    }

}
