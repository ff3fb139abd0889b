/*
 * Posts userId and articleId to userArticle/addPointByWatchingArticle as a URL-encoded form and
 * returns a Call of ResponseStandard that has not been run yet.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddPointByWatchingArticle {
    @POST("userArticle/addPointByWatchingArticle")
    @FormUrlEncoded
    fun addPointByWatchingArticle(
        @Field("userId") userId: Int,
        @Field("articleId") articleId: Int
    ): Call<ResponseStandard>
}
