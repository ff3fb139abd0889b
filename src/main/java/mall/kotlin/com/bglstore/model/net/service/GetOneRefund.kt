/*
 * Declares a Retrofit call that form-posts a refund id to trade/getOneRefund and parses the reply
 * as ResponseOneRefund.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseOneRefund
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetOneRefund {

    /**
     *得到售后信息详情
     */
    @POST("trade/getOneRefund")
    @FormUrlEncoded
    fun getOneRefund(@Field("refundId")refundId:Int): Call<ResponseOneRefund>
}
