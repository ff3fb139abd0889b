/*
 * Declares a Retrofit endpoint that posts userId, productId, num and bill as form fields to
 * activity/startSecondKill and reads the reply as ResponsePlaceOrders.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponsePlaceOrders
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StartSecondKill {
    @FormUrlEncoded
    @POST("activity/startSecondKill")
    fun startSecondKill(@Field("userId") userId: Int , @Field("productId") productId: Int , @Field("num") num: Int , @Field("bill") bill: String): Call<ResponsePlaceOrders>
}
