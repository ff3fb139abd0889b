/*
 * Pages a user's point history. The userId, current and size values become form fields in
 * declaration order, and the reply maps to ResponseUserHistoryPoint.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserHistoryPoint
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetUserPointHistory {
    @FormUrlEncoded
    @POST("userPoint/getUserPointHistory")
    fun getUserPointHistory(
        @Field("userId") userId: Int,
        @Field("current") current: Int,
        @Field("size") size: Int
    ): Call<ResponseUserHistoryPoint>
}
