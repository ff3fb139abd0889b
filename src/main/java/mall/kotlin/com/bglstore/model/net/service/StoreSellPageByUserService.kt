/*
 * Retrofit endpoint that posts eight form fields to store/getStoreSellPageByUser and parses the
 * reply as ResponseStoreSellPageByUserService.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStoreSellPageByUserService
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StoreSellPageByUserService {
    @FormUrlEncoded
    @POST("store/getStoreSellPageByUser")
    fun getStoreSellPageByUserServiceInfo(@Field("userId") userId:Int,
                                          @Field("user") user:Int,
                                          @Field("store")store: Int,
                                          @Field("status")status: Int,
                                          @Field("current")current: Int,
                                          @Field("size")size: Int,
                                          @Field("orderBy")orderBy: String,
                                          @Field("asc")asc: Boolean
    ):Call<ResponseStoreSellPageByUserService>
}
