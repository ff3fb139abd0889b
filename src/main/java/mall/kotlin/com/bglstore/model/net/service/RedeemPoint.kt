/*
 * Posts userId, id and point to userPoint/redeemPoint and parses the reply into ResponseAddPoint.
 * Nothing is sent until the Call is executed or enqueued.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddPoint
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RedeemPoint {
    @FormUrlEncoded
    @POST("userPoint/redeemPoint")
    fun redeemPoint(
        @Field("userId") userId: Int,
        @Field("id") id: Int,
        @Field("point") point: Int
    ): Call<ResponseAddPoint>
}
