/*
 * Declares a paged, sortable form POST to statics/getProductSellAndWithdrawList that returns
 * ResponseProductSellAndWithdrawList.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseProductSellAndWithdrawList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * For example, current 1, size 10 and asc false are sent as current=1, size=10 and asc=false;
 * orderBy is form-encoded, so spaces and symbols in it are escaped.
 */
interface GetProductSellAndWithdrawListService {

    /**
     * 获取商品销量与利润拆账接口
     */
    @POST("statics/getProductSellAndWithdrawList")
    @FormUrlEncoded
    fun getProductSellAndWithdrawList(
        @Field("userId")userId:Int,
        @Field("current")current:Int,
        @Field("size")size:Int,
        @Field("orderBy")orderBy:String,
        @Field("asc")asc:Boolean
    ):Call<ResponseProductSellAndWithdrawList>
}
