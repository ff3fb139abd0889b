/*
 * Declares a form POST to activity/getTradeId that sends a temporary trade id and returns
 * ResponsePromotionTradeId.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponsePromotionTradeId
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * tempTradeId is a String rather than an Int, so it is form-encoded exactly as given.
 */
interface GetPromotionTradeId {

    /**
     * 根据临时订单的id得到推广订单的id
     */
    @POST("activity/getTradeId")
    @FormUrlEncoded
    fun getPromotionTradeId(@Field("tempTradeId")tempTradeId:String): Call<ResponsePromotionTradeId>
}
