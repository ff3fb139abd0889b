/*
 * Retrofit declaration of one form-encoded POST to appwxpay/prepayActivity; the user, trade and
 * type ids go as form fields, and the reply parses into ResponsePromotionProductPrepay.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponsePromotionProductPrepay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ActivityAppWxpayPrepay {
    @FormUrlEncoded
    @POST("appwxpay/prepayActivity")
    fun getActivityPrepay(@Field("userId") userId: Int,
                          @Field("tradeId") tradeId: Int,
                          @Field("type") type: Int): Call<ResponsePromotionProductPrepay>
}
