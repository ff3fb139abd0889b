/*
 * Retrofit declaration of one form-encoded POST that reports a user id and an activity id to
 * activity/addActivityHeat and reads a ResponseActivityHeat.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseActivityHeat
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddActivityHeat {
    @FormUrlEncoded
    @POST("activity/addActivityHeat")
    fun addActivityHeat(@Field("userId") userId: Int,
                        @Field("activityId") activityId: Int): Call<ResponseActivityHeat>
}
