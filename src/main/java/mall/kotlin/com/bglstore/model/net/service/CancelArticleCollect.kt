/*
 * Removes an article from the user's collection by posting userId and articleId. The reply is
 * parsed as ResponseAddOneArticle.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneArticle
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CancelArticleCollect {
    @POST("userArticle/cancelCollect")
    @FormUrlEncoded
    fun cancelArticleCollect(
        @Field("userId") userId: Int,
        @Field("articleId") articleId: Int
    ): Call<ResponseAddOneArticle>
}
