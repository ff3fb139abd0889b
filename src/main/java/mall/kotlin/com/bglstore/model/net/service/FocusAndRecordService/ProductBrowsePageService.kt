/*
 * Declares a Retrofit endpoint that pages through a user's product browse records and decodes them
 * as ResponseBrowseRecord.
 */
package mall.kotlin.com.bglstore.model.net.service.FocusAndRecordService

import mall.kotlin.com.bglstore.model.net.response.ResponseBrowseRecord
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * asc is a Boolean, so Retrofit sends it as the text true or false.
 */
interface ProductBrowsePageService{
    /**
     * 获取商品的浏览记录
     */
    @FormUrlEncoded
    @POST("statics/getProductBrowseDetail")
    fun getProductBrowsePageInfo(
        @Field("userId") userId:Int,
        @Field("current") current:Int,
        @Field("size") size:Int,
        @Field("orderBy") orderBy:String,
        @Field("asc") asc:Boolean
    ):Call<ResponseBrowseRecord>
}
