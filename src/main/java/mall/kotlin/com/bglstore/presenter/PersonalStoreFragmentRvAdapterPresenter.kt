/*
 * Sends the two requests made from the personal store list adapter and reports each result back to
 * the PersonalStoreFragmentRvAdapter given to the constructor. One records a product browse and
 * the other checks the store status for a user. Both enqueue a Retrofit call asynchronously. They
 * drop null or non-2xx responses and pick the adapter's success or failure method from the body's
 * success flag. Network errors are only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateProductBrowse
import mall.kotlin.com.bglstore.ui.adapter.PersonalStoreFragmentRvAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PersonalStoreFragmentRvAdapterPresenter(val personalStoreFragmentRvAdapter: PersonalStoreFragmentRvAdapter):BasePresenter() {

    /**
     * Reports a browse of product in store by userId. The adapter only learns whether the server
     * accepted it, and no updated count is passed back.
     */
    fun updateProductBrowse(userId:Int,store: Int,product:Int){
        updateProductBrowseService.updateProductBrowseTimes(userId, store, product).enqueue(object :Callback<ResponseUpdateProductBrowse>{
            override fun onFailure(call: Call<ResponseUpdateProductBrowse>?, t: Throwable?) {
                Log.e("没有连上服务器",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUpdateProductBrowse>?, response: Response<ResponseUpdateProductBrowse>?) {
                if (response==null){
                    // The tag is empty, so this line is found by its message rather than its tag.
                    Log.e("","服务器没有成功返回数据")
                    return
                }
                if (response.isSuccessful){
                    val browse = response.body()!!
                    val body = browse.success
                    if (body){
                        personalStoreFragmentRvAdapter.onUpProductBrowseSuccess()
                    }else{
                        personalStoreFragmentRvAdapter.onUpProductBrowseFailed()
                    }
                }
            }

        })
    }
    /**
     * Same request and branching as the fragment presenter's getIsOpenStoreInfo, but the result
     * goes to the adapter. Value is passed on only when success is true.
     */
    fun getIsOpenStoreInfo(userId:Int,user: Int){
        isOpenStoreService.getIsOpenStore(userId, user).enqueue(object :Callback<ResponseIsOpenStore>{
            override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                Log.e("isOpenStore","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
                if (response==null){
                    Log.e("isOpenStore","服务器没有成功返回数据")
                    return
                }
                if (response.isSuccessful){
                    val body = response.body()!!
                    val bodySuccess = body.success
                    if (bodySuccess){
                        Log.e("isOpenStore","该用户已经开店")
                        val value = body.value
                        personalStoreFragmentRvAdapter.onSuccessIsOpenStore(value)
                    }else{
                        Log.e("isNotOpenStore","该用户尚未开店")
                        personalStoreFragmentRvAdapter.onFailedIsOpenStore()
                    }
                }
            }

        })
    }
}
