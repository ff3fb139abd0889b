/*
 * Retrofit multipart declaration of an article upload: userId, head and content go as named text
 * parts, and listPart appends any number of self-named file parts.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneArticle
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AddOneArticleService {
    @Multipart
    @POST("userArticle/addOneArticle")
    fun addOneArticle(
        @Part("userId") userId: RequestBody,
        @Part("head") head: RequestBody,
        @Part("content") content: RequestBody,
        @Part listPart: List<MultipartBody.Part>
    ): Call<ResponseAddOneArticle>
}
