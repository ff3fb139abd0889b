/*
 * Pages user article records through a form-encoded POST to userArticle/getUserArticlePage,
 * returning an unsent Retrofit Call that the caller must execute or enqueue.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserArticlePage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetUserArticlePage {
    /**
     * Retrofit encodes the Boolean asc with toString, so the form body carries the text true or
     * false.
     */
    @FormUrlEncoded
    @POST("userArticle/getUserArticlePage")
    fun getUserArticlePage(
        @Field("userId") userId: Int,
        @Field("id") id: Int,
        @Field("current") current: Int,
        @Field("size") size: Int,
        @Field("asc") asc: Boolean
    ): Call<ResponseUserArticlePage>
}
