/*
 * Posts restTradeId, userId, the Double amount num, an integer type and userModuleId to
 * appwxpay/prepayModuleNew. The path has no leading slash, so it resolves under the base URL.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponsePrepayModuleNew
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PrepayModuleWithoutProducts {
    @FormUrlEncoded
    @POST("appwxpay/prepayModuleNew")
    fun getPrepayModuleNew(
        @Field("restTradeId") restTradeId: Int,
        @Field("userId") userId: Int,
        @Field("num") num: Double,
        @Field("type") type: Int,
        @Field("userModuleId") userModuleId: Int
    ): Call<ResponsePrepayModuleNew>
}
