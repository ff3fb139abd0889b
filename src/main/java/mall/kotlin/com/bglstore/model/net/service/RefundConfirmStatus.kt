/*
 * Sets the status of refund refundId to the integer statusRe through trade/confirmRefundStatus.
 * The reply uses the shared ResponseStandard shape.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RefundConfirmStatus {
    @FormUrlEncoded
    @POST("trade/confirmRefundStatus")
    fun refundConfirmStatus(
        @Field("userId") userId: Int,
        @Field("refundId") refundId: Int,
        @Field("statusRe") statusRe: Int
    ): Call<ResponseStandard>
}
