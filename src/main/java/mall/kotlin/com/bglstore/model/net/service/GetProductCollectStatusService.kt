/*
 * Declares a form POST that asks statics/getProductCollectStatus about a user, a store and a
 * product together.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseProductCollectStatus
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit adds the fields to the body in parameter order: userId, then store, then product.
 */
interface GetProductCollectStatusService {

    /**
     * 获取收藏状态接口
     */
    @POST("statics/getProductCollectStatus")
    @FormUrlEncoded
    fun getProductCollectStatus(
        @Field("userId")userId:Int,
        @Field("store")store:Int,
        @Field("product")product:Int
    ):Call<ResponseProductCollectStatus>
}
