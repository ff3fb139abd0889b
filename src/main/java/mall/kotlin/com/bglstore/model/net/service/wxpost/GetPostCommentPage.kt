/*
 * Requests one page of post comments using paging, sorting, search and the post_id, comment_user
 * and target_user filters; the reply comes back as a raw Gson JsonObject, so the caller reads its
 * fields by name.
 */
package mall.kotlin.com.bglstore.model.net.service.wxpost

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetPostCommentPage{
    @FormUrlEncoded
    @POST("wxpost/getPostCommentPage")
    fun getPostCommentPage(@Field("userId") userId: Int, @Field("current") current: Int, @Field("size") size: Int, @Field("orderBy") orderBy: String, @Field("asc") asc: Boolean, @Field("search") search: String, @Field("post_id") post_id: Int, @Field("comment_user") comment_user: Int, @Field("target_user") target_user: Int): Call<JsonObject>
}
