/*
 * Declares a form POST of a user id and a store id to statics/getStoreCollectStatus that returns
 * ResponseStoreCollectStatus.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStoreCollectStatus
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Both fields are required non-null Ints and are sent as userId and store.
 */
interface GetStoreCollectStatusService {

    /**
     * 获取用户是否已收藏接口
     */
    @POST("statics/getStoreCollectStatus")
    @FormUrlEncoded
    fun getStoreCollectiStatus(
        @Field("userId")userId:Int,
        @Field("store")store:Int
    ):Call<ResponseStoreCollectStatus>
}
