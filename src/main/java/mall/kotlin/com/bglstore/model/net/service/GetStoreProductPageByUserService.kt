/*
 * Declares a paged, sortable form POST to the store/getStoreProductPageByUser path that returns
 * ResponseStoreProductPageByUser.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStoreProductPageByUser
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * userId and user are separate Int fields and are both sent; the paging and sort values follow
 * them unchanged.
 */
interface GetStoreProductPageByUserService {

    /**
     * 获取赊购拿货管理接口
     */
    @POST("store/getStoreProductPageByUser ")
    @FormUrlEncoded
    fun getStoreProductPageByUser(
        @Field("userId")userId:Int,
        @Field("user")user:Int,
        @Field("current")current:Int,
        @Field("size") size:Int,
        @Field("orderBy")orderBy:String,
        @Field("asc")asc:Boolean
    ):Call<ResponseStoreProductPageByUser>
}
