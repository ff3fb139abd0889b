/*
 * Declares a paged form POST to userPoint/getPointStrategyList that returns ResponsePointStrategy.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponsePointStrategy
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * current and size are sent unchanged as decimal form fields, so any paging limits are left to the
 * server.
 */
interface GetPointStrategyList {
    /**
     *获取用户等级分化列表
     */
    @POST("userPoint/getPointStrategyList")
    @FormUrlEncoded
    fun getPointStrategyList(
        @Field("userId")userId:Int,
        @Field("current")current:Int,
        @Field("size")size:Int
    ): Call<ResponsePointStrategy>
}
