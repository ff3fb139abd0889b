/*
 * Declares the Retrofit call that adds a comment, posting userId, comment_user, post_id, content
 * and target_user as form fields to wxpost/addPostComment and reading a ResponsePostComment.
 */
package mall.kotlin.com.bglstore.model.net.service.wxpost

import mall.kotlin.com.bglstore.model.net.response.ResponsePostComment

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddPostComment{
    @FormUrlEncoded
    @POST("wxpost/addPostComment")
    fun addPostComment(@Field("userId") userId: Int,@Field("comment_user") comment_user: Int,@Field("post_id") post_id: Int, @Field("content") content: String, @Field("target_user") target_user: Int) : Call<ResponsePostComment>
}
