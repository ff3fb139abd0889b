/*
 * Declares the Retrofit call that submits one product comment with five file strings, a thumbnail
 * string, content text and a numeric score.
 */
package mall.kotlin.com.bglstore.model.net.service.CommentsInterfaceService

import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneComment
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * All fields are non-null Strings or Ints, so a comment with fewer images must still pass a String
 * for each unused file slot.
 */
interface addOneCommentService{
    /**
     * 添加一条商品评论
     */
    @FormUrlEncoded
    @POST("comment/addOneComment")
    fun addOneComment(
        @Field("userId") userId:Int,
        @Field("file") file:String,
        @Field("fileThumb") fileThumb:String,
        @Field("file1") file1:String,
        @Field("file2") file2:String,
        @Field("file3") file3:String,
        @Field("file4") file4:String,
        @Field("tradeId") tradeId:Int,
        @Field("productId") productId:Int,
        @Field("content") content:String,
        @Field("score") score:Int
    ): Call<ResponseAddOneComment>
}
