/*
 * Sends a higher-level withdrawal request as a URL-encoded form and returns a Call of
 * ResponseAddOneHigherWithdraw that does nothing until run.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneHigherWithdraw
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 上级提现整合接口
 */
interface AddOneHigherWithdraw {
    /**
     * The Double number is written with toString, so 50.0 is sent as "50.0" and 10000000.0 as
     * "1.0E7".
     */
    @POST("withdraw/addOneHigherWithdraw")
    @FormUrlEncoded
    fun addOneHigherWithdraw(
        @Field("userId") userId: Int,
        @Field("number") number: Double,
        @Field("openId") openId: String,
        @Field("type") type: Int,
        @Field("platform") platform: Int
    ): Call<ResponseAddOneHigherWithdraw>
}
