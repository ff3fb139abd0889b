/*
 * Loads and replaces a store's portrait for the store settings screen, reporting each result to
 * the activity passed in. getStorePortraitInfo sends store and user ids and, on success, hands the
 * body's value to onGetStorePortraitSuccess. updateStorePortrait uploads the image as a multipart
 * part next to the two ids, which are wrapped as request bodies, and passes the returned value to
 * updateStorePortraitSuccess. The two calls are independent: each is enqueued on its own and
 * shares nothing but the activity reference.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseGetStorePortraitInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePortrait
import mall.kotlin.com.bglstore.ui.activity.StoreSettingActivity

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoreSettingActivityPresenter(val storeSettingActivity: StoreSettingActivity) : BasePresenter() {

    /**
     * On this read path, a network failure and a null response are only logged, so the activity
     * hears of failure only when the server answers 2xx with success set to false.
     */
    fun getStorePortraitInfo(storeId: Int, userId: Int) {
        val call: Call<ResponseGetStorePortraitInfo> = getStorePortraitService.getStorePortraitInfo(storeId,userId)
        call.enqueue(object : Callback<ResponseGetStorePortraitInfo> {
            override fun onFailure(call: Call<ResponseGetStorePortraitInfo>?, t: Throwable?) {
                Log.d("storePortraitInfo",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseGetStorePortraitInfo>?, response: Response<ResponseGetStorePortraitInfo>?) {
               when(response){
                   null -> {
                       Log.d("storePortraitInfo","服务器没有成功返回数据")
                   }
                   else -> {
                       if (response.isSuccessful){
                           val data = response.body()!!
                           when(data.success){
                               true -> {
                                   // The body's value goes to the activity unchanged.
                                   val result = data.value
                                   storeSettingActivity.onGetStorePortraitSuccess(result)
                               }
                               else -> {
                                   storeSettingActivity.onGetStorePortraitFailed()
                               }
                           }
                       }
                   }
               }
            }
        })
    }

    /**
     * The ids arrive as RequestBody rather than Int because they travel as form parts of the same
     * multipart request as the image part.
     */
    fun updateStorePortrait(storeId: RequestBody, userId: RequestBody, part: MultipartBody.Part) {
        val call: Call<ResponseStorePortrait> = updateStorePortraitService.updateStorePortraitInfo(storeId,userId,part)
        call.enqueue(object : Callback<ResponseStorePortrait>{
            override fun onFailure(call: Call<ResponseStorePortrait>?, t: Throwable?) {
                Log.d("storePortrait",t?.message ?: "没有连上服务器")
                // Unlike the read path, a connection failure is reported to the activity as well
                // as logged. As a result, every outcome except a null response reaches one of the
                // two activity hooks.
                storeSettingActivity.updateStorePortraitFailed()
            }

            override fun onResponse(call: Call<ResponseStorePortrait>?, response: Response<ResponseStorePortrait>?) {
                when(response){
                    null -> {
                        Log.e("storePortrait","服务器没有成功返回数据")
                    }
                    else ->{
                        // The failed callback fires when the server answers with an error status
                        // or with success set to false.
                        if (response.isSuccessful){
                            val data = response.body()!!
                            when(data.success){
                                true -> {
                                    // The body's value is passed to the activity as is.
                                    val result = data.value
                                    storeSettingActivity.updateStorePortraitSuccess(result)
                                }
                                else ->{
                                    storeSettingActivity.updateStorePortraitFailed()
                                }
                            }
                        } else {
                            storeSettingActivity.updateStorePortraitFailed()
                        }
                    }
                }
            }
        })
    }
}
