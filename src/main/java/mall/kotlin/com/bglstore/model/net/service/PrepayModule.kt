/*
 * Creates a prepay for the amount num, and the Double is sent as its toString text. The leading
 * slash makes Retrofit resolve the path from the host root.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponsePrepayModule
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PrepayModule {
    @FormUrlEncoded
    @POST("/appwxpay/prepayModule")
    fun prepayModule(
        @Field("userId") userId: Int,
        @Field("num") num: Double
    ): Call<ResponsePrepayModule>
}
