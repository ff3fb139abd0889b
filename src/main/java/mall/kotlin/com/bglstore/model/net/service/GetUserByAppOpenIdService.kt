/*
 * Looks up a user by appOpenId through a form POST. The result is a Retrofit Call that sends
 * nothing until it is executed or enqueued.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseGetUserByAppOpenId
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetUserByAppOpenIdService {
    @FormUrlEncoded
    @POST("user/user/getUserByAppOpenId")
    fun getUserByAppOpenId(
        @Field("userId") userId: Int,
        @Field("appOpenId") appOpenId: String
    ): Call<ResponseGetUserByAppOpenId>
}
