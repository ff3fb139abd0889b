/*
 * Files a refund request for a trade as a URL-encoded form and returns a Call of ResponseStandard.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddRefundByUserService {
    /**
     * reason comes first, and both reason and reStatus are Ints, so a positional call must keep
     * this order or the values are swapped silently.
     */
    @POST("trade/addRefundByUser")
    @FormUrlEncoded
    fun addRefundByUser(
        @Field("reason") reason: Int,
        @Field("content") content: String,
        @Field("userId") userId: Int,
        @Field("tradeId") tradeId: Int,
        @Field("productId") productId: Int,
        @Field("storeId") storeId: Int,
        @Field("reStatus") reStatus: Int
    ): Call<ResponseStandard>
}
