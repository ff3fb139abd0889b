/*
 * Retrofit declaration of one paged form-encoded POST to withdraw/getJobWithdrawOrderDetail;
 * current and size select the page for the given user id, answered as
 * ResponseJobWithdrawOrderDetail.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseJobWithdrawOrderDetail
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetJobWithdrawOrderDetail {
    @FormUrlEncoded
    @POST("withdraw/getJobWithdrawOrderDetail")
    fun getJobWithdrawOrderDetail(@Field("current") current: Int,
                                  @Field("size") size: Int,
                                  @Field("userId") userId: Int): Call<ResponseJobWithdrawOrderDetail>
}
