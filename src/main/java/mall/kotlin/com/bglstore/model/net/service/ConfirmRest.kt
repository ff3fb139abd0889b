/*
 * Declares a form POST to trade/confirmRest that carries user and trade ids and is answered with
 * ResponseConfirmRest.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseConfirmRest
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//确认核销
interface ConfirmRest {
    /**
     * userId and tradeId are the exact form keys the server receives.
     */
    @FormUrlEncoded
    @POST("trade/confirmRest")
    fun confirmRest(@Field("userId") userId: Int, @Field("tradeId") tradeId: Int): Call<ResponseConfirmRest>
}
