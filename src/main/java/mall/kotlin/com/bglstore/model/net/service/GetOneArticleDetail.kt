/*
 * Declares a form POST to userArticle/getOneArticleDetail that sends user and article ids and
 * parses the reply as ResponseOneArticleDetail.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseOneArticleDetail
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetOneArticleDetail {
    @FormUrlEncoded
    @POST("userArticle/getOneArticleDetail")
    fun getOneArticleDetail(@Field("userId") userId: Int, @Field("articleId") articleId: Int): Call<ResponseOneArticleDetail>
}
