/*
 * Pages the article front page for userId through userArticle/showFrontPage. It sends current and
 * size as form fields and parses the reply into ResponseArticleFrontPage.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseArticleFrontPage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ShowArticleFrontPage {
    @FormUrlEncoded
    @POST("userArticle/showFrontPage")
    fun showFrontPage(
        @Field("userId") userId: Int,
        @Field("current") current: Int,
        @Field("size") size: Int
    ): Call<ResponseArticleFrontPage>
}
