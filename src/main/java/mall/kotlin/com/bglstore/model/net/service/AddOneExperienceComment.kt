/*
 * Retrofit multipart declaration of an experience comment that takes exactly one file part; the
 * parts are written in parameter order, so the file sits between title and experienceId.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseExperienceComment
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AddOneExperienceComment {
    @Multipart
    @POST("file/redirect/trade/experienceComment/addOneExperienceComment")
    fun addOneExperienceComment(
        @Part("title") title: RequestBody,
        @Part partlist: MultipartBody.Part,
        @Part("experienceId") experienceId: RequestBody,
        @Part("productId") productId: RequestBody,
        @Part("content") content: RequestBody,
        @Part("score") score: RequestBody
    ): Call<ResponseExperienceComment>
}
