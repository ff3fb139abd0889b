/*
 * Declares a POST to appwxpay/getApplyPositionPayPath that takes no parameters and is answered
 * with ResponseWhichPayWay.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseWhichPayWay
import retrofit2.Call
import retrofit2.http.POST

interface GetApplyPositionPayPath {
    @POST("appwxpay/getApplyPositionPayPath")
    fun getApplyPositionPayPath(): Call<ResponseWhichPayWay>
}
