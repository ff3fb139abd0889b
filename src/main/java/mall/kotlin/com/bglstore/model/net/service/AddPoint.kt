/*
 * Posts userId, id and point as form fields to userPoint/addPoint. Each Int is sent as decimal
 * text, and the reply arrives as ResponseAddPoint.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddPoint
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddPoint {
    @POST("userPoint/addPoint")
    @FormUrlEncoded
    fun addPoint(
        @Field("userId") userId: Int,
        @Field("id") id: Int,
        @Field("point") point: Int
    ): Call<ResponseAddPoint>
}
