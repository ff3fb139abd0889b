/*
 * Declares a Retrofit call that form-posts a user id to user/user/getOneUser, with the relative
 * path resolved against the Retrofit base URL.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetOneUser {

    /**
     * 得到用户详细信息
     */
    @POST("user/user/getOneUser")
    @FormUrlEncoded
    fun getOneUser(@Field("userId")userId:Int): Call<ResponseUserInfo>
}
