/*
 * Pays trade tradeId with the amount money through trade/restPay. The Double amount is
 * form-encoded as its toString text.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseRestPaySuccess
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RestPay {
    @FormUrlEncoded
    @POST("trade/restPay")
    fun payByRest(
        @Field("userId") userId: Int,
        @Field("tradeId") tradeId: Int,
        @Field("money") money: Double
    ): Call<ResponseRestPaySuccess>
}
