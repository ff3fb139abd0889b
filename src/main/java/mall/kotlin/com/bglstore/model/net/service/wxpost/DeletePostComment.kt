/*
 * Declares the Retrofit call that posts comment_user, userId and id to wxpost/deletePostComment;
 * like the post delete, it reads a ResponseStandard.
 */
package mall.kotlin.com.bglstore.model.net.service.wxpost

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeletePostComment{
    @FormUrlEncoded
    @POST("wxpost/deletePostComment")
    fun deletePostComment(@Field("comment_user") comment_user: Int,@Field("userId") userId: Int, @Field("id") id: Int) : Call<ResponseStandard>
}
