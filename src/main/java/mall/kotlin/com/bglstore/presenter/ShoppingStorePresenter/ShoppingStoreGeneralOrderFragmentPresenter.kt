/*
 * Fetches two paged store lists over the network and hands each result to the given
 * ShoppingStoreGeneralOrderFragment. getStorePageInfo and getStorePage2Info take the same six
 * query arguments from the caller and pass them through unchanged. They use different services and
 * response types, so they report to onSSPageSuccess and onSSPageSuccess2 respectively. Both follow
 * one outcome rule: only a successful response whose success flag is true reaches the fragment, a
 * non-empty list as data and an empty one through onSSPageFailed. The two requests are independent
 * and may complete in either order.
 */
package mall.kotlin.com.bglstore.presenter.ShoppingStorePresenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePage
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePageOthers
import mall.kotlin.com.bglstore.ui.fragment.ShoppingStoreFragmentDetailsFragment.ShoppingStoreGeneralOrderFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShoppingStoreGeneralOrderFragmentPresenter(val shoppingStoreGeneralOrderFragment: ShoppingStoreGeneralOrderFragment) : BasePresenter(){

    /**
     * Asynchronous: returns as soon as the call is enqueued, and the fragment hears back later
     * from the callback.
     */
    fun getStorePageInfo(userId:Int,current:Int,size:Int,orderBy:String,asc:Boolean,search:String){
        storePageService.getStorePageInformation(userId,current,size,orderBy,asc,search)
            .enqueue(object : Callback<ResponseStorePage>{
                // A network or conversion failure is only logged, so the fragment is not told of
                // it.
                override fun onFailure(call: Call<ResponseStorePage>?, t: Throwable?) {
                    Log.e("news","没有连上服务器")
                }
                override fun onResponse(call: Call<ResponseStorePage>?, response: Response<ResponseStorePage>?) {
                    if (response == null){
                        Log.e("storepage","服务器没有成功返回数据")
                    }else{
                        if (response.isSuccessful){
                            val responseStorePage = response.body()!!
                            // Comparing with true treats a null flag like false, so nothing is
                            // logged and the fragment is not called.
                            if (responseStorePage.success == true){
                                val shoStoPageList = responseStorePage.page.list
                                Log.e("SSPageList","数据处理成功"+ shoStoPageList)
                                // An empty page counts as a failure for the fragment, so
                                // onSSPageFailed serves both this call and getStorePage2Info.
                                if (!shoStoPageList.isEmpty()){
                                    shoppingStoreGeneralOrderFragment.onSSPageSuccess(shoStoPageList)
                                }else{
                                    shoppingStoreGeneralOrderFragment.onSSPageFailed()
                                }

                            }
                        }else{
                            Log.e("news","服务器代码出现错误")
                        }

                    }
                }
            })
    }

    /**
     * Same flow as getStorePageInfo against the others service, but success goes to
     * onSSPageSuccess2 instead.
     */
    fun getStorePage2Info(userId:Int,current:Int,size:Int,orderBy:String,asc:Boolean,search:String){
        storePageOthersService.getStorePage2Information(userId,current,size,orderBy,asc,search)
            .enqueue(object : Callback<ResponseStorePageOthers>{
                override fun onFailure(call: Call<ResponseStorePageOthers>?, t: Throwable?) {
                    Log.e("news","没有连上服务器")
                }
                override fun onResponse(call: Call<ResponseStorePageOthers>?, response: Response<ResponseStorePageOthers>?) {
                    if (response == null){
                        Log.e("storepage","服务器没有成功返回数据")
                    }else{
                        if (response.isSuccessful){
                            val responseStorePageOthers = response.body()!!
                            if (responseStorePageOthers.success == true){
                                val shoStoPageOthersList = responseStorePageOthers.page.list
                                Log.e("SSPageList","数据处理成功"+ shoStoPageOthersList)
                                if (!responseStorePageOthers.page.list.isEmpty()){
                                    shoppingStoreGeneralOrderFragment.onSSPageSuccess2(shoStoPageOthersList)
                                }else{
                                    shoppingStoreGeneralOrderFragment.onSSPageFailed()
                                }
                            }
                        }else{
                            Log.e("news","服务器代码出现错误")
                        }
                    }
                }
            })
    }
}
