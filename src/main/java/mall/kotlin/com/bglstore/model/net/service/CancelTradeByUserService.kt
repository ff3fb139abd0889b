/*
 * Cancels a trade order by posting userId, tradeId, productId and storeId as a URL-encoded form,
 * and returns a Call of ResponseCancelTrade that sends nothing until it runs.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseCancelTrade
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 取消订单
 */
interface CancelTradeByUserService {
    @POST("trade/cancelTradeByUser")
    @FormUrlEncoded
    fun cancelTradeOrder(
        @Field("userId") userId: Int,
        @Field("tradeId") tradeId: Int,
        @Field("productId") productId: Int,
        @Field("storeId") storeId: Int
    ): Call<ResponseCancelTrade>
}
