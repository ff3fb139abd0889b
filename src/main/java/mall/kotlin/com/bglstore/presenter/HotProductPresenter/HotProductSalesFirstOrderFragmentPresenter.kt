/*
 * Fetches store sell entries ordered by "ss.sell" for the sales-first fragment.
 * getStoreSellPageInfo enqueues one call on storeSellPageService. The callback sends a non-empty
 * list to onSSPageSuccess and sends onSSPageFailed both for an empty list and for a lost
 * connection. This presenter is the only one here that reports a lost connection to its fragment.
 */
package mall.kotlin.com.bglstore.presenter.HotProductPresenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAllStoreSellPage
import mall.kotlin.com.bglstore.ui.fragment.HotProductFragmentDetailsFragment.HotProductSalesFirstOrderFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HotProductSalesFirstOrderFragmentPresenter(val hotProductSalesFirstOrderFragment: HotProductSalesFirstOrderFragment) : BasePresenter() {

    fun getStoreSellPageInfo() {
        // The arguments are fixed, and apart from the ordering field "ss.sell" they match the
        // general-order presenter's request.
        val call = storeSellPageService.getAllStoreSellPageInfo(22, 1, 6, "ss.sell", true, "")
        call.enqueue(object : Callback<ResponseAllStoreSellPage> {
            override fun onFailure(call: Call<ResponseAllStoreSellPage>?, t: Throwable?) {
                // A failed connection is logged and reported to the fragment through onSSPageFailed.
                Log.e("news", "没有连上服务器")
                hotProductSalesFirstOrderFragment.onSSPageFailed()
            }

            override fun onResponse(call: Call<ResponseAllStoreSellPage>?, response: Response<ResponseAllStoreSellPage>?) {
                if (response == null) {
                    Log.e("storepage", "服务器没有成功返回数据")
                } else {
                    // A 2xx status is needed to read the body. Any other code is only logged, with
                    // no call to onSSPageFailed, unlike a lost connection.
                    if (response.isSuccessful) {
                        val bean = response.body()
                        // A success other than true ends the callback silently, so the fragment is
                        // told nothing in that case.
                        if (bean!!.success == true) {
                            val page_ss = bean.page.list
                            Log.e("SSPageList", "数据处理成功" + page_ss)
                            if (page_ss.isEmpty().not()) {
                                hotProductSalesFirstOrderFragment.onSSPageSuccess(page_ss)
                            } else {
                                hotProductSalesFirstOrderFragment.onSSPageFailed()
                            }
                        }
                    } else {
                        Log.e("news", "服务器代码出现错误")
                    }
                }
            }
        })
    }

}
