/*
 * Declares a form POST to token/getAccessToken that asks for a token by user id alone.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAccessToken
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//获取新的token
interface GetAccessToken {
    /**
     * No existing token is sent here, only userId.
     */
    @FormUrlEncoded
    @POST("token/getAccessToken")
    fun getAccessToken(@Field("userId") userId: Int): Call<ResponseAccessToken>
}
