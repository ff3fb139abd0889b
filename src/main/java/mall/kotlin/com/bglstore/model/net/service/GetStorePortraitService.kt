/*
 * Declares a form POST to storeShow/getStorePortrait that sends a store id and a user id and
 * returns ResponseGetStorePortraitInfo.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseGetStorePortraitInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * storeId comes before userId in both the parameters and the body, so callers must pass them in
 * that order.
 */
interface GetStorePortraitService {

    /**
     * 得到店铺信息
     */
    @POST("storeShow/getStorePortrait")
    @FormUrlEncoded
    fun getStorePortraitInfo(
        @Field("storeId")storeId:Int,
        @Field("userId")userId:Int
    ):Call<ResponseGetStorePortraitInfo>
}
