/*
 * Declares a form POST to userArticle/deleteOneArticle that sends user and article ids, and the
 * reply is parsed as ResponseAddOneArticle.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneArticle
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeleteOneArticle {
    /**
     * With enqueue, the parsed reply arrives later through a callback.
     */
    @FormUrlEncoded
    @POST("userArticle/deleteOneArticle")
    fun deleteOneArticle(@Field("userId") userId: Int, @Field("articleId") articleId: Int): Call<ResponseAddOneArticle>
}
