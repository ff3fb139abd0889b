/*
 * Sends a user and store id to the store-browse service when the store record adapter asks, then
 * reports the server's verdict back to that adapter. addOneStoreBrowse enqueues the call, and the
 * callback branches first on whether a response exists, then on its HTTP status, then on the
 * body's success flag. It ends in addOneBrowseSuccess or addOneBrowseFailed.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneStoreBrowse
import mall.kotlin.com.bglstore.ui.adapter.StoreRecordRvAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoreRecordRvAdapterPresenter(val storeRecordRvAdapter: StoreRecordRvAdapter) : BasePresenter() {

    fun addOneStoreBrowse(userId: Int, store: Int) {
        val call: Call<ResponseAddOneStoreBrowse> = addOneStoreBrowseService.addOneStoreBrowse(userId,store)
        // The call is asynchronous, so the method returns before the server has answered.
        call.enqueue(object: Callback<ResponseAddOneStoreBrowse>{
            override fun onFailure(call: Call<ResponseAddOneStoreBrowse>?, t: Throwable?) {
                // Connection errors are logged only, so the adapter receives neither hook in that
                // case.
                Log.e("没有连上服务器", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddOneStoreBrowse>?, response: Response<ResponseAddOneStoreBrowse>?) {
                when(response){
                    null -> {
                        Log.e("addOneBrowse", "服务器没有成功返回数据")
                    }
                    else -> {
                        if (response.isSuccessful){
                            val data = response.body()!!
                            // success is a Boolean, so else covers only false.
                            when(data.success){
                                true -> {
                                    storeRecordRvAdapter.addOneBrowseSuccess()
                                }
                                else -> {
                                    storeRecordRvAdapter.addOneBrowseFailed()
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}
