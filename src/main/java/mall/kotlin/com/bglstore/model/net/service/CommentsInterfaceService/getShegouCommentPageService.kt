/*
 * Declares a Retrofit endpoint that returns paged Shegou comments for an institution and product,
 * decoded as ResponseNewStandardProductCommentList.
 */
package mall.kotlin.com.bglstore.model.net.service.CommentsInterfaceService

import mall.kotlin.com.bglstore.model.net.response.ResponseNewStandardProductCommentList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface getShegouCommentPageService{
    /**
     * 私购商品中的评论
     */
    @FormUrlEncoded
    @POST("comment/getShegouCommentPageList")
    fun getShegouCommentPage(
        @Field("current") current:Int,
        @Field("size") size:Int,
        @Field("institutionId") institutionId:Int,
        @Field("productId") productId:Int,
        @Field("search") seach:String,
        @Field("orderBy") orderBy:String,
        @Field("asc") asc:String
    ): Call<ResponseNewStandardProductCommentList>
}
