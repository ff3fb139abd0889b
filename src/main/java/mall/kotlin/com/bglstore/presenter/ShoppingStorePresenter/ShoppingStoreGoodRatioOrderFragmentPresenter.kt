/*
 * Loads store lists for the good-ratio ordering and passes them to
 * ShoppingStoreGoodRatioOrderFragment. Neither method takes arguments: the user comes from the
 * userId getter and the rest of the query is fixed. Both ask for page 1 ordered by
 * "s.max_good_ratio" with asc true and an empty search, with 6 records for getStorePageInfo and 15
 * for getStorePage2Info. A successful response with success set to true and a non-empty list goes
 * to onSSPageSuccess or onSSPageSuccess2, and an empty list goes to the shared onSSPageFailed.
 * Every other outcome is only logged or ignored.
 */
package mall.kotlin.com.bglstore.presenter.ShoppingStorePresenter

import android.content.Context
import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePage
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePageOthers
import mall.kotlin.com.bglstore.ui.fragment.ShoppingStoreFragmentDetailsFragment.ShoppingStoreGoodRatioOrderFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShoppingStoreGoodRatioOrderFragmentPresenter(val shoppingStoreGoodRatioOrderFragment: ShoppingStoreGoodRatioOrderFragment) : BasePresenter() {
    /** The logged-in user: the list puts that user's own store first. */
    private val userId get() = shoppingStoreGoodRatioOrderFragment.activity!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)


    fun getStorePageInfo(){
        // Arguments in order: userId, current page 1, size 6, order column, ascending, empty
        // search.
        storePageService.getStorePageInformation(userId,1,6,"s.max_good_ratio",true,"")
            .enqueue(object : Callback<ResponseStorePage>{
                override fun onFailure(call: Call<ResponseStorePage>?, t: Throwable?) {
                    Log.e("news","没有连上服务器")
                }
                // A null response, an HTTP error status and a false or null success flag never
                // reach the fragment; only the null and HTTP error cases are logged.
                override fun onResponse(call: Call<ResponseStorePage>?, response: Response<ResponseStorePage>?) {
                    if (response == null){
                        Log.e("storepage","服务器没有成功返回数据")
                    }else{
                        if (response.isSuccessful){
                            val responseStorePage = response.body()!!
                            if (responseStorePage.success == true){
                                val shoStoPageList = responseStorePage.page.list
                                Log.e("SSPageList","数据处理成功"+ shoStoPageList)
                                if (!shoStoPageList.isEmpty()){
                                    shoppingStoreGoodRatioOrderFragment.onSSPageSuccess(shoStoPageList)
                                }else{
                                    shoppingStoreGoodRatioOrderFragment.onSSPageFailed()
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
     * Requests 15 records instead of 6, and a non-empty result goes to onSSPageSuccess2.
     */
    fun getStorePage2Info(){
        storePageOthersService.getStorePage2Information(userId,1,15,"s.max_good_ratio",true,"")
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
                                    shoppingStoreGoodRatioOrderFragment.onSSPageSuccess2(shoStoPageOthersList)
                                }else{
                                    shoppingStoreGoodRatioOrderFragment.onSSPageFailed()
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
