/*
 * Declares a paged, sortable form POST to store/getStoreSellPageByUser that returns
 * ResponseStoreSellPageByUser.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStoreSellPageByUser
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Eight fields are posted: the user, store and status filters first, then the paging and sort
 * values, with asc encoded as true or false.
 */
interface GetStoreSellPageByUserService {

    /**
     * 获取赊销拿货管理接口
     */
    @POST("store/getStoreSellPageByUser")
    @FormUrlEncoded
    fun getStoreSellPageByUser(
        @Field("userId")userId:Int,
        @Field("user")user:Int,
        @Field("store")store:Int,
        @Field("status")status:Int,
        @Field("current")current:Int,
        @Field("size")size:Int,
        @Field("orderBy")orderBy:String,
        @Field("asc")asc:Boolean
    ):Call<ResponseStoreSellPageByUser>
}
