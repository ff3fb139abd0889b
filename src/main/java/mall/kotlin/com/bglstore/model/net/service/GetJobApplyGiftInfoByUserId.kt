/*
 * Declares a form POST to getJobApplyGiftInfoByUserId that sends only userId and parses the reply
 * as ResponseJobApplyGiftInfoByUserId.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseJobApplyGiftInfoByUserId
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetJobApplyGiftInfoByUserId {

    @FormUrlEncoded
    @POST("getJobApplyGiftInfoByUserId")
    fun getJobApplyGiftInfoByUserId(@Field("userId") userId: Int): Call<ResponseJobApplyGiftInfoByUserId>

}
