/*
 * Fetches one page of store collection details for a user and passes the entries to the fragment
 * given to the constructor. getStoreFocusDetailInfo forwards its five arguments unchanged,
 * enqueues the call and returns at once. The fragment hears back only through
 * onStoreCollectionInfoSuccess or onFailed.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreCollectionDetail
import mall.kotlin.com.bglstore.ui.fragment.FocusAndRecordFragment.StoreFocusFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoreFocusFragmentPresenter(val storeFocusFragment: StoreFocusFragment):BasePresenter() {
    fun getStoreFocusDetailInfo(userId:Int,current:Int,size:Int,orderBy:String,asc:Boolean){
        var getStoreCollectionDetailCall = storeCollectionDetailService.getStoreCollectionDetailInfo(userId,current,size,orderBy,asc)
        getStoreCollectionDetailCall.enqueue(object : Callback<ResponseStoreCollectionDetail>{
            override fun onFailure(call: Call<ResponseStoreCollectionDetail>?, t: Throwable?) {
                Log.e("storecollection","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStoreCollectionDetail>?, response: Response<ResponseStoreCollectionDetail>?) {
                if (response == null){
                    Log.e("storecollection","服务器没有成功返回数据")
                    return
                }
                // Success is judged by the body's code being 0, not by a success flag. Any other
                // code, like a non-2xx status or a null response, calls nothing on the fragment.
                if (response.isSuccessful&&response.body()!!.code == 0){
                    val list = response.body()!!.value.list
                    // An empty list goes to onFailed instead of the success method, so
                    // onStoreCollectionInfoSuccess always receives at least one entry.
                    if (list.isNotEmpty()){
                        storeFocusFragment.onStoreCollectionInfoSuccess(list)
                    }else{
                        storeFocusFragment.onFailed()
                    }
                }
            }

        })
    }
}
