/*
 * Declares a form POST to statics/getIncomeAndExpense that sends only userId and parses the reply
 * as ResponseInComeAndExpense.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseInComeAndExpense
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetIncomeAndExpenseService {
    @FormUrlEncoded
    @POST("statics/getIncomeAndExpense")
    fun getIncomeAndExpense(@Field("userId") userId: Int): Call<ResponseInComeAndExpense>
}
