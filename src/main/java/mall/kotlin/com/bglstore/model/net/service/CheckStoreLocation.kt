/*
 * Asks whether a user's store area has been chosen by posting userId, and returns a Call of
 * ResponseCheckStoreLocation.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseCheckStoreLocation
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 查询是否已选择区域
 */
interface CheckStoreLocation {
    @POST("store/checkStoreLocation")
    @FormUrlEncoded
    fun checkStoreLocation(
        @Field("userId") userId: Int
    ): Call<ResponseCheckStoreLocation>
}
