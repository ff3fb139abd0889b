/*
 * Fetches the sell entries of one store for the personal store product fragment.
 * getStoreSellPageInfo takes the store id from its caller, builds a call on
 * storeSellPageByUserService and enqueues it. The callback passes a non-empty list to
 * onSSPageSuccess and calls onSSPageFailed for an empty one; network errors and non-2xx replies
 * are only logged.
 */
package mall.kotlin.com.bglstore.presenter.HotProductPresenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreSellPageByUserService
import mall.kotlin.com.bglstore.ui.fragment.StoreActivityFragment.PersonalStoreProductFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PersonalStoreProductFragmentPresenter(val personalStoreProductFragment: PersonalStoreProductFragment) : BasePresenter() {
    fun getStoreSellPageInfo(store: Int) {
        // Only store comes from the caller; every other argument is fixed, with ordering by
        // "ss.create_time". A new call is enqueued on each invocation, so repeated calls can send
        // overlapping replies to the fragment.
        val call = storeSellPageByUserService.getStoreSellPageByUserServiceInfo(22, 22, store, 1, 1,15, "ss.create_time",true)
        call.enqueue(object : Callback<ResponseStoreSellPageByUserService> {
            override fun onFailure(call: Call<ResponseStoreSellPageByUserService>?, t: Throwable?) {
                Log.e("news", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStoreSellPageByUserService>?, response: Response<ResponseStoreSellPageByUserService>?) {
                if (response == null) {
                    Log.e("storepage", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val bean = response.body()
                        // The fragment hears nothing when success is false or null.
                        if (bean!!.success == true) {
                            val page_ss = bean.page.list
                            Log.e("SSPageList", "数据处理成功" + page_ss)
                            if (page_ss.isEmpty().not()) {
                                personalStoreProductFragment.onSSPageSuccess(page_ss)
                            } else {
                                personalStoreProductFragment.onSSPageFailed()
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
