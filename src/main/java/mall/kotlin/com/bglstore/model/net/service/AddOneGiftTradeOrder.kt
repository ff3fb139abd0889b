/*
 * Posts a gift trade order as a URL-encoded form and returns an unsent Call of ResponseStandard
 * that the caller must execute or enqueue once.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddOneGiftTradeOrder {
    /**
     * Name and address are percent-encoded as UTF-8, so non-ASCII text survives, and
     * customerPickUp goes out as plain decimal text.
     */
    @POST("addOneGiftTradeOrder")
    @FormUrlEncoded
    fun addOneGiftTradeOrder(
        @Field("giftTradeId") giftTradeId: Int,
        @Field("userId") userId: Int,
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("address") address: String,
        @Field("productId") productId: Int,
        @Field("quantity") quantity: Int,
        @Field("customerPickUp") customerPickUp: Int
    ): Call<ResponseStandard>
}
