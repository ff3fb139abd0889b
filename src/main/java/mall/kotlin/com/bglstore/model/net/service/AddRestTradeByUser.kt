/*
 * Creates a reserved trade by posting userId, the bill string and platform as form fields. The
 * bill is sent as-is, and the reply arrives as ResponseRestTrade.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseRestTrade
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 新增片区预订单
 */
interface AddRestTradeByUser {
    @POST("trade/addRestTradeByUser")
    @FormUrlEncoded
    fun addRestTrade(
        @Field("userId") userId: Int,
        @Field("bill") bill: String,
        @Field("platform") platform: Int
    ): Call<ResponseRestTrade>
}
