/*
 * Loads three separate data sets for ProductManagementActivity: credit product statistics, store
 * browse and collection data, and income and expense. Each method enqueues its own Retrofit call
 * for a user id and returns at once. The three replies can therefore arrive in any order, and the
 * activity must not count on one arriving before another. Each callback logs a null response or a
 * network failure, and sends a 2xx body to a success or failure method on the activity.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseCreditProductStatics
import mall.kotlin.com.bglstore.model.net.response.ResponseInComeAndExpense
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreBrowseAndCollection
import mall.kotlin.com.bglstore.ui.activity.ProductManagementActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//对应ProductManagementActivity
class ProductManagementActivityPresenter (val productManagementActivity: ProductManagementActivity):BasePresenter(){

    /**
     * Passes body.value to onGetCreditStaticsSuccess when success is true, and calls
     * onGetCreditStaticsFailed otherwise; a non-2xx reply calls neither.
     */
    fun getCreditProductStaticsInfo(userId:Int){
        var responseCreditProductStatic = getCreditProductStaticsService.getCreditProductStatics(userId)

        responseCreditProductStatic.enqueue(object:Callback<ResponseCreditProductStatics>{
            override fun onFailure(call: Call<ResponseCreditProductStatics>?, t: Throwable?) {
                // t?.message is null when there is no throwable or it has no message, and string
                // concatenation then appends the text null.
                Log.e("creditStatics","没有连上服务器"+t?.message)
            }

            override fun onResponse(call: Call<ResponseCreditProductStatics>?, response: Response<ResponseCreditProductStatics>?) {
                if (response == null) {
                    Log.e("creditStatics", "服务器没有成功返回数据")
                }else if(response.isSuccessful){
                    var body = response.body()!!
                    if (body.success){
                        var value = body.value
                        productManagementActivity.onGetCreditStaticsSuccess(value)
                    }else{
                      productManagementActivity.onGetCreditStaticsFailed()
                    }

                }
            }

        })


    }

    //获取店铺浏览和收藏
    fun getStoreBrowseAndCollectionInfo(userId:Int){
        var responseStoreBrowseAndCollectionCall = getStoreBrowseAndCollectionService.getStoreBrowseAndCollection(userId)

        responseStoreBrowseAndCollectionCall.enqueue(object :Callback<ResponseStoreBrowseAndCollection>{
            override fun onFailure(call: Call<ResponseStoreBrowseAndCollection>?, t: Throwable?) {
                Log.e("storeBrowseCollection","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStoreBrowseAndCollection>?, response: Response<ResponseStoreBrowseAndCollection>?) {
                if (response == null) {
                    Log.e("storeBrowseCollection", "服务器没有成功返回数据")
                }else if(response.isSuccessful){
                    var body = response.body()!!
                    // This branch depends on whether value.storeBrowseAndCollection is null, not
                    // on the success flag the other two methods check. value itself is
                    // dereferenced, so it must be non-null. On success the whole value is passed
                    // on, not just the nested field.
                    if(body.value.storeBrowseAndCollection==null){
                        productManagementActivity.getStoreBrowseDataFailure()
                    }else{
                        var value = body.value
                        productManagementActivity.getStoreBrowseDataSuccess(value)
                    }
                }
            }
        })







    }

    //获取收入和支出
    fun getIncomeData(userId: Int){
        var responseIncomeAndExpenseCall = getIncomeAndExpenseService.getIncomeAndExpense(userId)

        responseIncomeAndExpenseCall.enqueue(object :Callback<ResponseInComeAndExpense>{
            override fun onFailure(call: Call<ResponseInComeAndExpense>?, t: Throwable?) {
                Log.e("incomeInfo","没有连上服务器"+t?.message)
            }

            override fun onResponse(call: Call<ResponseInComeAndExpense>?, response: Response<ResponseInComeAndExpense>?) {
                if (response == null) {
                    Log.e("incomeInfo", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    var body = response.body()!!
                    // Follows the same pattern as the credit statistics call: the success flag
                    // chooses between onGetIncomeSuccess with body.value and onGetIncomeFailed.
                    if (body.success){
                        var value = body.value
                        productManagementActivity.onGetIncomeSuccess(value)
                    }else{
                      productManagementActivity.onGetIncomeFailed()
                    }
                }
            }

        })

    }
}
