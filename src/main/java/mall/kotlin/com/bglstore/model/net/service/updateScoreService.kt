/*
 * Retrofit endpoint that posts tradeId, type and commentType as form fields to grade/updateScore,
 * with no userId, and parses the reply as ResponseStandard.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface updateScoreService {
    @FormUrlEncoded
    @POST("grade/updateScore")
    fun updateScoreInfo(@Field("tradeId") tradeId: Int,
                        @Field("type") type: Int,
                        @Field("commentType") commentType: Int): Call<ResponseStandard>
}
