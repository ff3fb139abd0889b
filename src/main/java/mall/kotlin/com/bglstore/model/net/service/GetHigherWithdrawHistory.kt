/*
 * Declares a paged form POST to withdraw/getHigherWithdrawHistory for one user, parsed as
 * ResponseGetHigherWithdrawHistory.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseGetHigherWithdrawHistory
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetHigherWithdrawHistory {
    /**
     * current and size page the results, e.g. current=2 and size=10 send current=2&size=10.
     */
    @FormUrlEncoded
    @POST("withdraw/getHigherWithdrawHistory")
    fun getHigherWithdrawHistory(@Field("userId") userId: Int, @Field("current") current: Int, @Field("size") size: Int): Call<ResponseGetHigherWithdrawHistory>
}
