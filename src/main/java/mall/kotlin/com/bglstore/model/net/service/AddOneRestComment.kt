/*
 * Uploads a comment with pictures as a multipart request, pairing text parts with a list of
 * prebuilt file parts, and returns a Call of ResponseRestComment.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseRestComment
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AddOneRestComment {
    /**
     * The unnamed list is allowed only because each item is a MultipartBody.Part carrying its own
     * name and headers. The path begins with file/redirect, unlike AddOneRestCommentWithoutPic.
     */
    @Multipart
    @POST("file/redirect/trade/commentRest/addOneRestComment")
    fun addOneRestComment(
        @Part("userId")userId: RequestBody,
        @Part part: List<MultipartBody.Part>,
        @Part("tradeId")tradeId: RequestBody,
        @Part("productId")productId: RequestBody,
        @Part("storeId")storeId: RequestBody,
        @Part("content")content: RequestBody,
        @Part("score")score: RequestBody
    ): Call<ResponseRestComment>
}
