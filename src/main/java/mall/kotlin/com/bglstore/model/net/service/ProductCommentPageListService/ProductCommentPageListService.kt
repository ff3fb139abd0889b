/*
 * Declares a Retrofit endpoint for paged product comments by store, posting to the same path as
 * GetProductCommentPageService but without tradeId or search.
 */
package mall.kotlin.com.bglstore.model.net.service.ProductCommentPageListService

import mall.kotlin.com.bglstore.model.net.response.ResponseStandardProductCommentList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Decodes into ResponseStandardProductCommentList, the same type that GetProductCommentPageService
 * uses.
 */
interface ProductCommentPageListService{
    /**
     * 获取第三方机构的评论数据
     */
    @FormUrlEncoded
    @POST("comment/getProductCommentPageList")
    fun getProductCommentList(
        @Field("current") current:Int,
        @Field("size") size:Int,
        @Field("storeId") storeId:Int,
        @Field("productId") productId:Int,
        @Field("orderBy") orderBy:String,
        @Field("asc") asc:String
    ): Call<ResponseStandardProductCommentList>
}
