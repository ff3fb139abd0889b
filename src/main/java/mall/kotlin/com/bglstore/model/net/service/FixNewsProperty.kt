/*
 * Declares addBrowseRecord, a form POST of user and article ids to userArticle/fixNewsProperty
 * that expects a ResponseAddOneArticle reply.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneArticle
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FixNewsProperty {
    @FormUrlEncoded
    @POST("userArticle/fixNewsProperty")
    fun addBrowseRecord(@Field("userId") userId: Int, @Field("articleId") articleId: Int): Call<ResponseAddOneArticle>
}
