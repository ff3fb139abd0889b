/*
 * Sets a store's area by posting userId, storeArea and storeAreaCode as a URL-encoded form. The
 * reply is ResponseAddStoreLocation, delivered only when the Call runs.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddStoreLocation
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 设置店铺区域
 */
interface AddStoreLocation {
    @POST("store/addStoreLocation")
    @FormUrlEncoded
    fun addStoreLocation(
        @Field("userId") userId: Int,
        @Field("storeArea") storeArea: String,
        @Field("storeAreaCode") storeAreaCode: Int
    ): Call<ResponseAddStoreLocation>
}
