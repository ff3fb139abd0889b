/*
 * Declares a Retrofit endpoint that fetches paged comments for one product within an institution,
 * with no search field.
 */
package mall.kotlin.com.bglstore.model.net.service.ProductCommentPageListService

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The reply is a raw Gson JsonObject, so callers read fields by key.
 */
interface GetCommentPageListService{
    /**
     * 获取指定商品的评论数据
     */
    @FormUrlEncoded
    @POST("comment/getCommentPageList")
    fun getProductCommentList(
        @Field("institutionId") institutionId:Int,
        @Field("productId") productId:Int,
        @Field("current") current:Int,
        @Field("size") size:Int,
        @Field("orderBy") orderBy:String,
        @Field("asc") asc:String
    ): Call<JsonObject>
}
