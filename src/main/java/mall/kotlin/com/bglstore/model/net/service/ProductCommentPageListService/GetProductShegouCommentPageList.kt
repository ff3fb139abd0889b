/*
 * Declares a Retrofit endpoint for paged Shegou comments on a product, matching
 * getShegouCommentPage in path and response type but sending no search field.
 */
package mall.kotlin.com.bglstore.model.net.service.ProductCommentPageListService

import mall.kotlin.com.bglstore.model.net.response.ResponseNewStandardProductCommentList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * current and size pick the page; for example, current = 3 and size = 20 form-encode as current=3
 * and size=20.
 */
interface GetProductShegouCommentPageList{
    /**
     * 获取私购商品的评论数据
     */
    @FormUrlEncoded
    @POST("comment/getShegouCommentPageList")
    fun getProductCommentList(
        @Field("current") current:Int,
        @Field("size") size:Int,
        @Field("institutionId") institutionId:Int,
        @Field("productId") productId:Int,
        @Field("orderBy") orderBy:String,
        @Field("asc") asc:String
    ): Call<ResponseNewStandardProductCommentList>
}
