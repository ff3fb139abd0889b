/*
 * Retrofit endpoint that posts tradeId and then userId as form fields to
 * grade/updateConsumerScore, and parses the reply as the shared ResponseStandard type.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface updateConsumerScore {
    @FormUrlEncoded
    @POST("grade/updateConsumerScore")
    fun updateConsumerScoreInfo(@Field("tradeId") tradeId:Int, @Field("userId") userId:Int): Call<ResponseStandard>
}
