/*
 * Declares a Retrofit form POST to experience/confirm that carries a user, experience and product
 * id and is parsed as ResponseNewStandard.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseNewStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ConfirmExperienceOrder {
    /**
     * Each Int field is written as decimal text, e.g. userId=7&experienceId=3&productId=12.
     */
    @FormUrlEncoded
    @POST("experience/confirm")
    fun confirmExperienceOrder(@Field("userId") userId: Int, @Field("experienceId") experienceId: Int, @Field("productId") productId: Int): Call<ResponseNewStandard>
}
