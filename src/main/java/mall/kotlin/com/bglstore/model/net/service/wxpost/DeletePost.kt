/*
 * Declares the Retrofit call that deletes a post by posting userId and id to wxpost/deletePost,
 * answered with the shared ResponseStandard type.
 */
package mall.kotlin.com.bglstore.model.net.service.wxpost

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeletePost{
    @FormUrlEncoded
    @POST("wxpost/deletePost")
    fun deletePost(@Field("userId") userId: Int, @Field("id") id: Int) : Call<ResponseStandard>
}
