/*
 * Creates a trade order by posting userId, bill, accessToken and platform as a URL-encoded form,
 * and returns a Call of ResponseAddTradeByUser that does nothing until it runs.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddTradeByUser
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 新增预订单
 */
interface AddTradeByUserService {
    @POST("trade/addTradeByUser")
    @FormUrlEncoded
    fun addTradeByUser(
        @Field("userId") userId: Int,
        @Field("bill") bill: String,
        @Field("accessToken") accessToken: String,
        @Field("platform") platform: Int
    ): Call<ResponseAddTradeByUser>
}
