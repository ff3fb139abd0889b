/*
 * Cancels a reserved trade by posting only userId and tradeId to trade/cancelRestTradeByUserNew,
 * and returns a Call of ResponseRestTradeByUserNew.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseRestTradeByUserNew
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 取消片区预订单
 */
interface CancelRestTradeByUserNew {
    @POST("trade/cancelRestTradeByUserNew")
    @FormUrlEncoded
    fun cancelRestTradeByUserNew(
        @Field("userId") userId: Int,
        @Field("tradeId") tradeId: Int
    ): Call<ResponseRestTradeByUserNew>
}
