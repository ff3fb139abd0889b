/*
 * Requests the pay account with a POST that has no body, so no form fields are sent.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseWXPayAccount
import retrofit2.Call
import retrofit2.http.POST

interface GetWXPayAccount {
    @POST("appwxpay/getWxPayAccount")
    fun getWXPayAccount(): Call<ResponseWXPayAccount>
}
