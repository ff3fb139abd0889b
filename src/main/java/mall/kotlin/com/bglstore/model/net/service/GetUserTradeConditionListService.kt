/*
 * Lists a user's trades, filtered by an integer status, sorted by orderBy and paged by current and
 * size. It sends them through a form POST to trade/getUserTradeConditionList.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseTradeMaxService
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetUserTradeConditionListService {
    @FormUrlEncoded
    @POST("trade/getUserTradeConditionList")
    fun getUserTradeConditionList(
        @Field("current") current: Int,
        @Field("size") size: Int,
        @Field("userId") userId: Int,
        @Field("status") status: Int,
        @Field("orderBy") orderBy: String,
        @Field("asc") asc: Boolean
    ): Call<ResponseTradeMaxService>
}
