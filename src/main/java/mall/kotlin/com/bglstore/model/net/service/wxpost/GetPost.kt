/*
 * Declares the Retrofit call that fetches one post, posting userId, the post id and viewUser to
 * wxpost/getPost and reading a ResponseOnePost.
 */
package mall.kotlin.com.bglstore.model.net.service.wxpost

import mall.kotlin.com.bglstore.model.net.response.ResponseOnePost

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetPost{
    @FormUrlEncoded
    @POST("wxpost/getPost")
    fun getOnePost(@Field("userId") userId: Int, @Field("id") id: Int,@Field("viewUser") viewUser: Int) : Call<ResponseOnePost>
}
