/*
 * Cancels a reserved trade by posting userId, tradeId, productId and storeId as a URL-encoded
 * form, and returns a Call of ResponseStandard.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 取消片区预订单
 */
interface CancelRestTradeByUser {
    /**
     * CancelRestTradeByUserNew needs only userId and tradeId, and it returns a different response
     * type.
     */
    @POST("trade/cancelRestTradeByUser")
    @FormUrlEncoded
    fun cancelRestTrade(
        @Field("userId") userId: Int,
        @Field("tradeId") tradeId: Int,
        @Field("productId") productId: Int,
        @Field("storeId") storeId: Int
    ): Call<ResponseStandard>
}
