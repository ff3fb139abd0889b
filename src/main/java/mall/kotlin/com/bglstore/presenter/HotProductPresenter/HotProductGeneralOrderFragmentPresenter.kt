/*
 * Fetches one list of store sell entries for the general-order fragment and passes it on.
 * getStoreSellPageInfo builds a call on storeSellPageService, inherited from BasePresenter, and
 * enqueues it. The Retrofit callback then calls onSSPageSuccess with a non-empty list or
 * onSSPageFailed with an empty one; every other outcome is only logged.
 */
package mall.kotlin.com.bglstore.presenter.HotProductPresenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAllStoreSellPage
import mall.kotlin.com.bglstore.ui.fragment.HotProductFragmentDetailsFragment.HotProductGeneralOrderFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HotProductGeneralOrderFragmentPresenter(val hotProductGeneralOrderFragment: HotProductGeneralOrderFragment) : BasePresenter() {
    fun getStoreSellPageInfo() {
        // Every argument is fixed, ordering by "ss.create_time", so each call sends the same
        // request. enqueue returns at once, and the callbacks run later, on Android's main thread
        // by default.
        val call = storeSellPageService.getAllStoreSellPageInfo(22, 1, 6, "ss.create_time", true, "")
        call.enqueue(object : Callback<ResponseAllStoreSellPage> {
            // A lost connection is only logged, and the fragment gets no callback in this case.
            override fun onFailure(call: Call<ResponseAllStoreSellPage>?, t: Throwable?) {
                Log.e("news", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAllStoreSellPage>?, response: Response<ResponseAllStoreSellPage>?) {
                if (response == null) {
                    Log.e("storepage", "服务器没有成功返回数据")
                } else {
                    // isSuccessful holds for HTTP codes 200 to 299; a 500 reply, for example,
                    // skips to the else branch and is only logged.
                    if (response.isSuccessful) {
                        val bean = response.body()
                        // Only a body whose success is exactly true is used; false or null leaves
                        // the fragment without any callback.
                        if (bean!!.success == true) {
                            val page_ss = bean.page.list
                            Log.e("SSPageList", "数据处理成功" + page_ss)
                            if (page_ss.isEmpty().not()) {
                                hotProductGeneralOrderFragment.onSSPageSuccess(page_ss)
                            } else {
                                hotProductGeneralOrderFragment.onSSPageFailed()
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
