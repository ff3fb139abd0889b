/*
 * Declares a Retrofit endpoint for paged product comments, narrowed by trade, store and product
 * ids plus a search string, and decoded into ResponseStandardProductCommentList.
 */
package mall.kotlin.com.bglstore.model.net.service.CommentsInterfaceService

import mall.kotlin.com.bglstore.model.net.response.ResponseStandardProductCommentList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Reordering these parameters changes no field names, but it breaks every caller that passes
 * arguments by position.
 */
interface GetProductCommentPageService{
    /**
     * 获取商品的评论
     */
    @FormUrlEncoded
    @POST("comment/getProductCommentPageList")
    fun getProductCommentPage(
        @Field("current") current:Int,
        @Field("size") size:Int,
        @Field("tradeId") tradeId:Int,
        @Field("storeId") storeId:Int,
        @Field("productId") productId:Int,
        @Field("search") search:String,
        @Field("orderBy") orderBy:String,
        @Field("asc") asc:String
    ): Call<ResponseStandardProductCommentList>
}
