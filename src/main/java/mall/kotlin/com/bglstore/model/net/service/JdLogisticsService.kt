/*
 * Requests logistics info keyed by tradeId and productId. It posts those with userId and an
 * integer type as form fields to jd/jd.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseJdLogisticsInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface JdLogisticsService {
    @FormUrlEncoded
    @POST("jd/jd")
    fun jdLogisticsInfo(
        @Field("userId") userId: Int,
        @Field("type") type: Int,
        @Field("tradeId") tradeId: Int,
        @Field("productId") productId: Int
    ): Call<ResponseJdLogisticsInfo>
}
