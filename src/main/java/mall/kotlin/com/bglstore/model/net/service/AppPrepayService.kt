/*
 * Requests app payment prepay data for a trade by posting userId, tradeId and type, and returns a
 * Call of ResponseAppPrepayService.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAppPrepayService
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AppPrepayService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL.
     */
    @POST("/appwxpay/prepay")
    @FormUrlEncoded
    fun getPrepay(
        @Field("userId") userId: Int,
        @Field("tradeId") tradeId: Int,
        @Field("type") type: Int
    ): Call<ResponseAppPrepayService>
}
