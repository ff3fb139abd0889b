/*
 * Cancels an experience order for a user by posting userId, experienceId and productId as form
 * fields, and returns a Call of ResponseStandard.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 用户取消体验官订单
 */
interface CancelExperienceOrderByUser {
    @POST("experience/cancelExperienceByUser")
    @FormUrlEncoded
    fun cancelExperienceOrderByUser(
        @Field("userId") userId: Int,
        @Field("experienceId") experienceId: Int,
        @Field("productId") productId: Int
    ): Call<ResponseStandard>
}
