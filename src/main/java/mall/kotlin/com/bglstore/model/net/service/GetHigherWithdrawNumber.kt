/*
 * Declares a form POST to withdraw/getHigherWithdrawNumber that sends just userId and parses the
 * reply as ResponseHigherWithdrawNum.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseHigherWithdrawNum
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetHigherWithdrawNumber {
    @FormUrlEncoded
    @POST("withdraw/getHigherWithdrawNumber")
    fun getHigherWithdrawNumber(@Field("userId") userId: Int): Call<ResponseHigherWithdrawNum>
}
