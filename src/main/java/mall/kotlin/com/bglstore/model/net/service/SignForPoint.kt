/*
 * Posts userId and a date String to userSign/sign. The date is sent as passed, and no formatting
 * is applied here.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseForUserSign
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SignForPoint {
    @FormUrlEncoded
    @POST("userSign/sign")
    fun userSign(
        @Field("userId") userId: Int,
        @Field("date") date: String
    ): Call<ResponseForUserSign>
}
