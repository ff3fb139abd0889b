/*
 * Posts only cartId and number, with no userId, to tradeCart/setProductCartNumber, and the reply
 * is a ResponseStandard.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SetProductCartNumber {
    @FormUrlEncoded
    @POST("tradeCart/setProductCartNumber")
    fun setProductCartNum(
        @Field("cartId") cartId: Int,
        @Field("number") number: Int
    ): Call<ResponseStandard>
}
