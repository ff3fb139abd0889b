/*
 * Sends a comment without pictures as a multipart request whose every field is a caller-built
 * RequestBody, and returns a Call of ResponseRestCommentWithoutPic.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseRestCommentWithoutPic
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AddOneRestCommentWithoutPic {
    /**
     * Each RequestBody sets its own content type. The path is commentRest/addOneRestComment, not
     * the file/redirect path that AddOneRestComment uses.
     */
    @Multipart
    @POST("commentRest/addOneRestComment")
    fun addOneRestCommentWithoutPic(
        @Part("userId")userId: RequestBody,
        @Part("tradeId") tradeId: RequestBody,
        @Part("productId") productId: RequestBody,
        @Part("storeId") storeId: RequestBody,
        @Part("content") content: RequestBody,
        @Part("score") score: RequestBody
    ): Call<ResponseRestCommentWithoutPic>
}
