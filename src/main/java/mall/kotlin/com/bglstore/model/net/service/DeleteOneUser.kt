/*
 * Declares a form POST to user/user/removeOneUser that sends a user id together with an access
 * token string.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseDeleteUser
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//删除用户
interface DeleteOneUser {
    /**
     * The accessToken text is URL-encoded into the form body rather than sent as a header.
     */
    @FormUrlEncoded
    @POST("user/user/removeOneUser")
    fun removeOneUser(@Field("userId") userId: Int, @Field("accessToken") accessToken: String): Call<ResponseDeleteUser>
}
