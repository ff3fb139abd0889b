/*
 * Declares a paged, sortable form POST to statics/getSellListByProduct that is limited by a start
 * time and an end time.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseSellListByProduct
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * startTime and endTime are plain Strings sent unchanged, so their format must be prepared by the
 * caller; seven fields are posted in all.
 */
interface GetSellListByProductService {

    /**
     *获取商品销量数据列表
     */
    @POST("statics/getSellListByProduct")
    @FormUrlEncoded
    fun getSellListByProduct(
        @Field("userId")userId:Int,
        @Field("startTime")startTime:String,
        @Field("endTime")endTime:String,
        @Field("current")current:Int,
        @Field("size")size:Int,
        @Field("orderBy")orderBy:String,
        @Field("asc") asc:Boolean
    ):Call<ResponseSellListByProduct>
}
