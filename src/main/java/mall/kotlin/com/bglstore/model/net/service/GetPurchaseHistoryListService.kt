/*
 * Declares a paged, sortable form POST to statics/getPurchaseHistoryList that returns
 * ResponsePurchaseHistoreList.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponsePurchaseHistoreList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The paging and sort values are passed through unchanged, and asc is encoded as the text true or
 * false.
 */
interface GetPurchaseHistoryListService {

    /**
     * 得到购买历史信息接口
     */
    @POST("statics/getPurchaseHistoryList")
    @FormUrlEncoded
    fun getPurchaseHistore(
        @Field("userId")userId:Int,
        @Field("current")current:Int,
        @Field("size")size:Int,
        @Field("orderBy")orderBy:String,
        @Field("asc")asc:Boolean
    ):Call<ResponsePurchaseHistoreList>
}
