/*
 * Looks up a user by unionId and an integer platform code. It posts userId, unionId and platform
 * as form fields to user/user/getUserByUnionId.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseGetUserByUnionId
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetUserByUnionIdService {
    @FormUrlEncoded
    @POST("user/user/getUserByUnionId")
    fun getUserByUnionId(
        @Field("userId") userId: Int,
        @Field("unionId") unionId: String,
        @Field("platform") platform: Int
    ): Call<ResponseGetUserByUnionId>
}
