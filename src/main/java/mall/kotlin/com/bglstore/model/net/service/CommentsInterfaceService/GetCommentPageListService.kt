/*
 * Declares a form-encoded Retrofit POST for paged comment data, filtered by institution, product
 * and search text.
 */
package mall.kotlin.com.bglstore.model.net.service.CommentsInterfaceService

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 获取平台和第三方机构订单商品的评论数据
 */
interface GetCommentPageListService{
    /**
     * The reply is typed as a Gson JsonObject, so callers read fields by key instead of through a
     * response class.
     */
    @FormUrlEncoded
    @POST("comment/getCommentPageList")
    fun getCommentPageList(
        @Field("institutionId") institutionId:Int,
        @Field("productId") productId:Int,
        @Field("current") current:Int,
        @Field("size") size:Int,
        @Field("search") search:String,
        @Field("orderBy") orderBy:String,
        @Field("asc") asc:String
    ): Call<JsonObject>
}
