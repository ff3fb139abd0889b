/*
 * Retrofit declaration of one paged form-encoded POST to withdraw/getInviteJobIncome; current and
 * size select the page of the given user's records.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseInviteJobIncome
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetInviteJobIncome {
    @FormUrlEncoded
    @POST("withdraw/getInviteJobIncome")
    fun getInviteJobInfo(@Field("current") current: Int,
                         @Field("size") size: Int,
                         @Field("userId") userId: Int): Call<ResponseInviteJobIncome>
}
