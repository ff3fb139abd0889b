/*
 * Declares a Retrofit endpoint that pages a user's store collection records into
 * ResponseStoreCollectionDetail.
 */
package mall.kotlin.com.bglstore.model.net.service.FocusAndRecordService

import mall.kotlin.com.bglstore.model.net.response.ResponseStoreCollectionDetail
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Takes the same five fields, in the same order, as the product browse and product collection
 * endpoints; only the path and response type differ.
 */
interface StoreCollectionDetailService{
    /**
     * 获取门店的收藏数据
     */
    @FormUrlEncoded
    @POST("statics/getStoreCollectionDetail")
    fun getStoreCollectionDetailInfo(
        @Field("userId") userId:Int,
        @Field("current") current:Int,
        @Field("size") size:Int,
        @Field("orderBy") orderBy:String,
        @Field("asc") asc:Boolean
    ):Call<ResponseStoreCollectionDetail>
}
