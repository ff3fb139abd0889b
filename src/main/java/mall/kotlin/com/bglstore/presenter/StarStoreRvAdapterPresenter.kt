/*
 * Reports one browse of a store by a user to the server, on behalf of the list adapter passed in.
 * addOneStoreBrowse enqueues the call and returns at once. The reply later calls the adapter's
 * addOneBrowseSuccess or addOneBrowseFailed, chosen by the body's success flag, with no data
 * passed back. A null response, a non-2xx status and a network failure never notify the adapter.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneStoreBrowse
import mall.kotlin.com.bglstore.ui.adapter.StarStoreRvAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StarStoreRvAdapterPresenter(val starStoreRvAdapter: StarStoreRvAdapter):BasePresenter() {
    fun addOneStoreBrowse(userId:Int,store:Int){
        var addOneStoreBrowseCall = addOneStoreBrowseService.addOneStoreBrowse(userId,store)
        addOneStoreBrowseCall.enqueue(object : Callback<ResponseAddOneStoreBrowse>{
            override fun onFailure(call: Call<ResponseAddOneStoreBrowse>?, t: Throwable?) {
                // The fixed text serves both as the log tag and as the fallback when the throwable
                // or its message is null.
                Log.e("没有连上服务器",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddOneStoreBrowse>?, response: Response<ResponseAddOneStoreBrowse>?) {
                if (response == null){
                    Log.e("addOneBrowse","服务器没有成功返回数据")
                    return
                }
                if (response.isSuccessful){
                    if (response.body()!!.success){
                        starStoreRvAdapter.addOneBrowseSuccess()
                    }else{
                        starStoreRvAdapter.addOneBrowseFailed()
                    }
                }
            }

        })

    }
}
