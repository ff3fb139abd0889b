/*
 * Declares a paged form POST to comment/getShegouCommentPageList that returns
 * ResponseNewStandardProductCommentList.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseNewStandardProductCommentList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The product comments are selected by productId alone, and the paging values pass through
 * unchanged.
 */
interface GetSheGouCommentPageList {

    /**
     * 赊购拿货，获取商品详情评论接口
     */
    @POST("comment/getShegouCommentPageList")
    @FormUrlEncoded
    fun getCommentPage(
        @Field("current")current:Int,
        @Field("size")size:Int,
        @Field("productId")productId:Int
    ):Call<ResponseNewStandardProductCommentList>
}
