/*
 * Retrofit declaration of one paged form-encoded POST to trade/getUserTradeList that pages one
 * user's trades and also sends a tradeId field with the request.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseGetUserTradeList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetUserTradeList {
    @FormUrlEncoded
    @POST("trade/getUserTradeList")
    fun getUserTradeList(@Field("current") current: Int,
                         @Field("size") size: Int,
                         @Field("userId") userId: Int,
                         @Field("tradeId") tradeId: Int): Call<ResponseGetUserTradeList>
}
