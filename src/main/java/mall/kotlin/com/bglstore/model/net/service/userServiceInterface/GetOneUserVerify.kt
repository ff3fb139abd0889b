/*
 * Declares the Retrofit call that posts userId and id to user/user/getOneUserVerify and parses the
 * reply as ResponseOneUserVerify.
 */
package mall.kotlin.com.bglstore.model.net.service.userServiceInterface

import mall.kotlin.com.bglstore.model.net.response.ResponseOneUserVerify

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetOneUserVerify{
    @FormUrlEncoded
    @POST("user/user/getOneUserVerify")
    fun getOneUserVerfiyInfo(@Field("userId")userId: Int, @Field("id")id: Int) : Call<ResponseOneUserVerify>
}
