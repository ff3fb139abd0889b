/*
 * Declares the form POST to trade/confirm that sends a user id and a trade id and returns
 * ResponseNewConfirmReceiveGoods.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseNewConfirmReceiveGoods
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//确认收货
interface ConfirmReceiveGoodsService {
    /**
     * The relative path is resolved against the base URL of the Retrofit instance that builds this
     * interface.
     */
    @FormUrlEncoded
    @POST("trade/confirm")
    fun confirmReceiveGoods(@Field("userId") userId: Int, @Field("tradeId") tradeId: Int): Call<ResponseNewConfirmReceiveGoods>

}
