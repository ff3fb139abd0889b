/*
 * Requests one page of posts, posting paging, sort, search, storeId and praise_user fields to
 * wxpost/getPostPage; asc is a Boolean, so Retrofit sends it as the text true or false.
 */
package mall.kotlin.com.bglstore.model.net.service.wxpost

import mall.kotlin.com.bglstore.model.net.response.ResponsePostLikeCircle

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetPostService {
    @FormUrlEncoded
    @POST("wxpost/getPostPage")
    fun getPostLikeCircle(@Field("userId") userId: Int,@Field("current") current: Int, @Field("size") size: Int,
        @Field("orderBy") orderBy: String, @Field("asc") asc: Boolean,@Field("search") search: String,
        @Field("storeId") storeId: Int,@Field("praise_user") praise_user: Int
    ) : Call<ResponsePostLikeCircle>
}
