/*
 * Declares one form POST that sends a single id to confirmReceipt and parses the reply as
 * ResponseStandard.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ConfirmGiftReceipt {

    /**
     * FormUrlEncoded needs at least one Field parameter, so Retrofit rejects the method if id is
     * removed.
     */
    @FormUrlEncoded
    @POST("confirmReceipt")
    fun confirmGiftReceipt(@Field("id") id: Int): Call<ResponseStandard>
}
