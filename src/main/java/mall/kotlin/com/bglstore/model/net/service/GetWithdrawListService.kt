/*
 * Pages withdraw records for a user, filtered by the integer verify and store values and sorted by
 * orderBy. All seven parameters travel as form fields in declaration order.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseWithdrawList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetWithdrawListService {
    @FormUrlEncoded
    @POST("withdraw/getWithdrawList")
    fun getWithdrawList(
        @Field("userId") userId: Int,
        @Field("verify") verify: Int,
        @Field("current") current: Int,
        @Field("size") size: Int,
        @Field("orderBy") orderBy: String,
        @Field("asc") asc: Boolean,
        @Field("store") store: Int
    ): Call<ResponseWithdrawList>
}
