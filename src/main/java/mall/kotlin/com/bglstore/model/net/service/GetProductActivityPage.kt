/*
 * Declares a paged, sortable form POST to activity/getProductActivityPage that returns
 * ResponseActivityPage.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseActivityPage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit writes asc as the text true or false, while orderBy and the paging Ints pass through
 * unchanged.
 */
interface GetProductActivityPage {


    /**
     *获取某个商品的活动列表信息
     */
    @POST("activity/getProductActivityPage")
    @FormUrlEncoded
    fun getProductActivityPage(
        @Field("userId")userId:Int,
        @Field("current")current:Int,
        @Field("size")size:Int,
        @Field("orderBy")orderBy:String,
        @Field("asc")asc:Boolean
    ): Call<ResponseActivityPage>
}
