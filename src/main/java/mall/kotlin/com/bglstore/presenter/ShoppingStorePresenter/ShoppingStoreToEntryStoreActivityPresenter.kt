/*
 * Loads a personal store list for StoreActivity and hands it over through onSuccess, or through
 * onFailed when the server reports success with an empty list. The request takes no input: every
 * argument passed to getPersonalStore is a literal, so each call sends the same query. Connection
 * failures and null responses are only logged. An HTTP error status or a false or null success
 * flag produces neither a log nor a callback.
 */
package mall.kotlin.com.bglstore.presenter.ShoppingStorePresenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponsePersonalStore
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.StoreActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShoppingStoreToEntryStoreActivityPresenter(val storeActivity: StoreActivity) : BasePresenter(){


    /**
     * Asynchronous: StoreActivity hears back only from the enqueue callback.
     */
    fun getPersonalStoreInfo(){
        personalStoreService.getPersonalStore(22,1,1,15,"create_time",true)
            .enqueue(object : Callback<ResponsePersonalStore>{
                override fun onFailure(call: Call<ResponsePersonalStore>?, t: Throwable?) {
                    Log.e("personalstore","没有连上服务器")
                }
                override fun onResponse(call: Call<ResponsePersonalStore>?, response: Response<ResponsePersonalStore>?) {
                   if (response == null){
                       Log.e("personalstore","服务器没有成功返回数据")
                   }else{
                       if (response.isSuccessful){
                           val responsePersonalStore = response.body()!!
                           if (responsePersonalStore.success == true){
                               val personalStoreList = responsePersonalStore.page.list
                               Log.e("personalstore","数据处理成功")
                               if (!personalStoreList.isEmpty()){
                                   storeActivity.onSuccess(personalStoreList)
                               }else{
                                   storeActivity.onFailed()
                               }
                           }
                       }
                   }
                }

            })
    }
}
