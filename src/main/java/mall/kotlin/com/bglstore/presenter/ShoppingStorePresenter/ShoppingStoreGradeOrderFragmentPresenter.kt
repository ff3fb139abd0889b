/*
 * Fetches store lists ordered by "s.grade" for ShoppingStoreGradeOrderFragment and returns them
 * through its callbacks. Both methods build the request from the userId getter plus fixed values:
 * page 1, ascending, no search text. They differ in service, page size (6 versus 15) and success
 * callback (onSSPageSuccess versus onSSPageSuccess2). The fragment learns of a failure only when
 * the server reports success with an empty list, through onSSPageFailed; connection errors, null
 * responses and HTTP errors are only logged. Calls are asynchronous, so results arrive later in
 * enqueue callbacks and the two may finish in either order.
 */
package mall.kotlin.com.bglstore.presenter.ShoppingStorePresenter

import android.content.Context
import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePage
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePageOthers
import mall.kotlin.com.bglstore.ui.fragment.ShoppingStoreFragmentDetailsFragment.ShoppingStoreGradeOrderFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShoppingStoreGradeOrderFragmentPresenter(val shoppingStoreGradeOrderFragment: ShoppingStoreGradeOrderFragment) : BasePresenter() {
    /** The logged-in user: the list puts that user's own store first. */
    private val userId get() = shoppingStoreGradeOrderFragment.activity!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)


    fun getStorePageInfo(){
        // Example: a stored userId of 7 yields the request (7, 1, 6, "s.grade", true, ""), the
        // first page of six records.
        storePageService.getStorePageInformation(userId,1,6,"s.grade",true,"")
            .enqueue(object : Callback<ResponseStorePage>{
                override fun onFailure(call: Call<ResponseStorePage>?, t: Throwable?) {
                    Log.e("news","没有连上服务器")
                }
                override fun onResponse(call: Call<ResponseStorePage>?, response: Response<ResponseStorePage>?) {
                    if (response == null){
                        Log.e("storepage","服务器没有成功返回数据")
                    }else{
                        if (response.isSuccessful){
                            val responseStorePage = response.body()!!
                            // A false or null success flag ends the callback silently, with no log
                            // and no fragment call.
                            if (responseStorePage.success == true){
                                val shoStoPageList = responseStorePage.page.list
                                Log.e("SSPageList","数据处理成功"+ shoStoPageList)
                                if (!shoStoPageList.isEmpty()){
                                    shoppingStoreGradeOrderFragment.onSSPageSuccess(shoStoPageList)
                                }else{
                                    shoppingStoreGradeOrderFragment.onSSPageFailed()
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
     * Same checks as getStorePageInfo, with page size 15 and the others response type.
     */
    fun getStorePage2Info(){
        storePageOthersService.getStorePage2Information(userId,1,15,"s.grade",true,"")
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
                                    shoppingStoreGradeOrderFragment.onSSPageSuccess2(shoStoPageOthersList)
                                }else{
                                    shoppingStoreGradeOrderFragment.onSSPageFailed()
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
