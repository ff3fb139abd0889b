/*
 * Posts phone, age and gender to user/user/checkOneUser as form fields. The reply is parsed as
 * ResponseUserInfoForFace.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserInfoForFace
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CheckOneUser {
    @POST("user/user/checkOneUser")
    @FormUrlEncoded
    fun checkOneUser(
        @Field("phone") phone: String,
        @Field("age") age: Int,
        @Field("gender") gender: Int
    ): Call<ResponseUserInfoForFace>
}
