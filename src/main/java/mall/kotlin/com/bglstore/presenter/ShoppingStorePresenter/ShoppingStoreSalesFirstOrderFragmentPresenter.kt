/*
 * Requests store lists ordered by "s.sell_total" and delivers them to
 * ShoppingStoreSalesFirstOrderFragment. getStorePageInfo asks for page 1 with 6 records through
 * storePageService, and getStorePage2Info asks for page 1 with 15 records through
 * storePageOthersService. Both use the user from the userId getter, asc set to true and an empty
 * search. A successful response flagged success with a non-empty list reaches onSSPageSuccess or
 * onSSPageSuccess2, and an empty list reaches onSSPageFailed. Any other outcome is logged or
 * ignored without telling the fragment, and the two methods can be called in any order.
 */
package mall.kotlin.com.bglstore.presenter.ShoppingStorePresenter

import android.content.Context
import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePage
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePageOthers
import mall.kotlin.com.bglstore.ui.fragment.ShoppingStoreFragmentDetailsFragment.ShoppingStoreSalesFirstOrderFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShoppingStoreSalesFirstOrderFragmentPresenter(val shoppingStoreSalesFirstOrderFragment: ShoppingStoreSalesFirstOrderFragment) : BasePresenter() {
    /** The logged-in user: the list puts that user's own store first. */
    private val userId get() = shoppingStoreSalesFirstOrderFragment.activity!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)


    fun getStorePageInfo(){
        storePageService.getStorePageInformation(userId,1,6,"s.sell_total",true,"")
            .enqueue(object : Callback<ResponseStorePage>{
                // Connection failures are logged only, so no fragment method runs.
                override fun onFailure(call: Call<ResponseStorePage>?, t: Throwable?) {
                    Log.e("news","没有连上服务器")
                }
                override fun onResponse(call: Call<ResponseStorePage>?, response: Response<ResponseStorePage>?) {
                    if (response == null){
                        Log.e("storepage","服务器没有成功返回数据")
                    }else{
                        if (response.isSuccessful){
                            val responseStorePage = response.body()!!
                            if (responseStorePage.success == true){
                                val shoStoPageList = responseStorePage.page.list
                                Log.e("SSPageList","数据处理成功"+ shoStoPageList)
                                // Emptiness is checked after the success flag, so an empty page
                                // with success true is the only case that calls onSSPageFailed.
                                if (!shoStoPageList.isEmpty()){
                                    shoppingStoreSalesFirstOrderFragment.onSSPageSuccess(shoStoPageList)
                                }else{
                                    shoppingStoreSalesFirstOrderFragment.onSSPageFailed()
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
     * Differs from getStorePageInfo only in service, response type, page size 15 and the success
     * callback.
     */
    fun getStorePage2Info(){
        storePageOthersService.getStorePage2Information(userId,1,15,"s.sell_total",true,"")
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
                                    shoppingStoreSalesFirstOrderFragment.onSSPageSuccess2(shoStoPageOthersList)
                                }else{
                                    shoppingStoreSalesFirstOrderFragment.onSSPageFailed()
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
