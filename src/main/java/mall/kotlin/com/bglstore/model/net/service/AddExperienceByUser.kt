/*
 * Retrofit declaration of one form-encoded POST to experience/addExperienceByUser that carries a
 * user id, an experienceBill string and a platform number, each as a form field.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddExperience
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddExperienceByUser {
    @FormUrlEncoded
    @POST("experience/addExperienceByUser")
    fun addExperienceByUser(@Field("userId") userId: Int,
                            @Field("experienceBill") experienceBill: String,
                            @Field("platform") platform: Int): Call<ResponseAddExperience>
}
