/*
 * Declares one Retrofit call that posts userId and articleId as a form to
 * userArticle/collectArticle.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneArticle
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CollectArticle {
    /**
     * Nothing is sent until the returned Call is executed or enqueued, and one Call runs only
     * once.
     */
    @FormUrlEncoded
    @POST("userArticle/collectArticle")
    fun cancelArticleCollect(@Field("userId") userId: Int, @Field("articleId") articleId: Int): Call<ResponseAddOneArticle>
}
