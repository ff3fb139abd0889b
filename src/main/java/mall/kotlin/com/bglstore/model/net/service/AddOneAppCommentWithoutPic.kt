/*
 * Retrofit multipart declaration that sends the same five named text parts as AddOneAppComment
 * with no file parts, to comment/addOneAppComment instead of the file/redirect path.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandardComment
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AddOneAppCommentWithoutPic {
    @Multipart
    @POST("comment/addOneAppComment")
    fun addStandardComment(
        @Part("trade") trade: RequestBody,
        @Part("productId") productId: RequestBody,
        @Part("storeId") storeId: RequestBody,
        @Part("content") content: RequestBody,
        @Part("score") score: RequestBody
    ): Call<ResponseStandardComment>
}
