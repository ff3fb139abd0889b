/*
 * Loads the data for a borrow tab shown by BorrowFragment: a filtered, paged experience-product
 * list and an ad list. Each is fetched by one asynchronous Retrofit call whose result goes to the
 * fragment's success or failure hooks. The two methods share only the fragment reference and do
 * not depend on each other's results, so they can run in parallel. Unlike the activity presenter,
 * a connection failure on the product list is reported to the fragment and not only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAdPage
import mall.kotlin.com.bglstore.model.net.response.ResponseProductBorrowPage
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.BorrowFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductBorrowFragmentPresenter(val borrowFragment: BorrowFragment) : BasePresenter(){

    /**
     * All nine filters go to the service unchanged, in the order it takes them. A false success
     * flag, an HTTP error or a null response leaves the fragment without any callback.
     */
    fun getExperienceProductInfo(userId:Int,current:Int,size:Int,institutionId:Int,verify:Int,status:Int,search:String,orderBy:String,asc:String){
        productBorrowPageService.getProductBorrowPageInfo(userId,current,size,institutionId, verify, status, search, orderBy,asc).enqueue(object : Callback<ResponseProductBorrowPage> {
            override fun onFailure(call: Call<ResponseProductBorrowPage>?, t: Throwable?) {
                Log.e("服务器失败原因",t!!.message)
                Log.e("BorrowProductList","没有连上服务器")
                borrowFragment.onGoodProductExperienceFailed()
            }

            override fun onResponse(call: Call<ResponseProductBorrowPage>?, response: Response<ResponseProductBorrowPage>?) {
                if(response == null){
                    Log.e("BorrowProductList","服务器没有成功返回数据")
                }else{
                    if (response.isSuccessful){
                        val responseCode:ResponseProductBorrowPage = response.body()!!
                        if (responseCode.success){
                            val productExperienceList = responseCode.page.list
                            Log.e("NewsList","数据处理成功"+productExperienceList)
                            if(productExperienceList.size >= 0){
                                borrowFragment.onGoodProductExperienceSuccess(productExperienceList)
                            }else{
                                borrowFragment.onGoodProductExperienceFailed()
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
     * Requests ads with fixed arguments sorted by create_time. Success is judged by code == 0
     * rather than by a success flag, and an empty list goes to onNewsFailed.
     */
    fun getNewsInfo(){
        adPageService.getAdPageServiceInfo(1,2,1,15,"create_time",true).enqueue(object : Callback<ResponseAdPage>{
            override fun onFailure(call: Call<ResponseAdPage>?, t: Throwable?) {
                Log.e("borrowAd","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAdPage>?, response: Response<ResponseAdPage>?) {
                if(response == null){
                    Log.e("borrowAd","服务器没有成功返回数据")
                }else{
                    if (response.isSuccessful){
                        val responseCode:ResponseAdPage = response.body()!!
                        if (responseCode.code == 0){
                            val newsList = responseCode.page.list
                            Log.e("NewsList","数据处理成功"+newsList)
                            if(newsList.isNotEmpty()){
                                borrowFragment.onNewsSuccess(newsList)
                            }else{
                                borrowFragment.onNewsFailed()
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
