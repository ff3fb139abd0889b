/*
 * Declares a Retrofit endpoint that pages a user's product collection records, sorted by orderBy,
 * and decodes them as ResponseProductRecord.
 */
package mall.kotlin.com.bglstore.model.net.service.FocusAndRecordService

import mall.kotlin.com.bglstore.model.net.response.ResponseProductRecord
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * With current = 2 and size = 10, the body includes current=2 and size=10, and asc goes as true or
 * false.
 */
interface ProductCollectionDetailService{
    /**
     * 获取商品的收藏数据
     */
    @FormUrlEncoded
    @POST("statics/getProductCollectionDetail")
    fun getProductCollectionDetailInfo(
        @Field("userId") userId:Int,
        @Field("current") current:Int,
        @Field("size") size:Int,
        @Field("orderBy") orderBy:String,
        @Field("asc") asc:Boolean
    ):Call<ResponseProductRecord>
}
