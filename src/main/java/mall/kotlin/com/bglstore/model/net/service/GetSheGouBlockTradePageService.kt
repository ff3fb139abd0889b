/*
 * Declares a paged form POST to trade/getShegouBlockTradePage for one product that returns
 * ResponseNewSheGouBlockTradePage.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseNewSheGouBlockTradePage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Only current, size and productId are sent; this request has no user field.
 */
interface GetSheGouBlockTradePageService {



    /**
     * 获取赊购商品详情交易接口
     */
    @POST("trade/getShegouBlockTradePage")
    @FormUrlEncoded
    fun getSheGouBlockTradePage(
        @Field("current")current:Int,
        @Field("size")size:Int,
        @Field("productId")productId:Int
    ):Call<ResponseNewSheGouBlockTradePage>
}
