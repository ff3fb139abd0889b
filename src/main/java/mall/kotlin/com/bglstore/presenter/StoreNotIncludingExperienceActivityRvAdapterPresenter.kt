/*
 * Sends a user, store and product id to the product-browse update service and reports the server's
 * answer back to the adapter that owns this presenter. The adapter calls updateProductBrowse,
 * Retrofit runs the request in the background, and the callback picks onUpProductBrowseSuccess or
 * onUpProductBrowseFailed from the success flag in the response body.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateProductBrowse
import mall.kotlin.com.bglstore.ui.adapter.StoreNotIncludingExperienceActivityRvAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The adapter is fixed at construction, and every result goes back through it.
 */
class StoreNotIncludingExperienceActivityRvAdapterPresenter(val storeNotIncludingExperienceActivityRvAdapter: StoreNotIncludingExperienceActivityRvAdapter) : BasePresenter() {

    fun updateProductBrowse(userId: Int, store: Int, product: Int) {
        val call: Call<ResponseUpdateProductBrowse> = updateProductBrowseService.updateProductBrowseTimes(userId, store, product)
        // enqueue returns at once, so the caller never waits; on Android, Retrofit delivers these
        // callbacks on the main thread, which lets the adapter react directly.
        call.enqueue(object : Callback<ResponseUpdateProductBrowse> {
            override fun onFailure(call: Call<ResponseUpdateProductBrowse>?, t: Throwable?) {
                // A connection failure is only logged, with the throwable's message or a fixed
                // fallback text when it has none, and the adapter hears nothing.
                Log.e("没有连上服务器", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUpdateProductBrowse>?, response: Response<ResponseUpdateProductBrowse>?) {
                when (response) {
                    null -> {
                        Log.e("", "服务器没有成功返回数据")
                    }
                    else -> {
                        if (response.isSuccessful) {
                            val data = response.body()!!
                            // A 2xx status alone does not count as success here: the body's
                            // success flag decides which adapter hook runs.
                            if (data.success) {
                                storeNotIncludingExperienceActivityRvAdapter.onUpProductBrowseSuccess()
                            } else {
                                storeNotIncludingExperienceActivityRvAdapter.onUpProductBrowseFailed()
                            }
                        }
                    }
                }
            }
        })
    }
}
