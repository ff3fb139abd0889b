/*
 * Cancels a trade by posting userId and tradeId as form fields, and returns a Call of
 * ResponseTradeByUserNew.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseTradeByUserNew
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CancelTradeByUserNew {
    /**
     * With its leading slash, this path resolves from the host root and ignores any base URL path.
     */
    @POST("/trade/cancelTradeByUserNew")
    @FormUrlEncoded
    fun cancelTradeByUserNew(
        @Field("userId") userId: Int,
        @Field("tradeId") tradeId: Int
    ): Call<ResponseTradeByUserNew>
}
