/*
 * Retrofit endpoint that posts userId and tradeId as form fields to trade/pay and parses the reply
 * as ResponseTradePay.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseTradePay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TradePayService {
    @FormUrlEncoded
    @POST("trade/pay")
    fun tradePay(@Field("userId") userId: Int, @Field("tradeId") tradeId: Int): Call<ResponseTradePay>
}
