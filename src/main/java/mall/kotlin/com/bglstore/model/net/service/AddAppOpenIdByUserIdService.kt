/*
 * Retrofit declaration of one form-encoded POST that sends a user id and an app_open_id to
 * user/user/addAppOpenIdByUserId and reads ResponseAddAppOpenIdByUserId.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddAppOpenIdByUserId
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddAppOpenIdByUserIdService {
    @FormUrlEncoded
    @POST("user/user/addAppOpenIdByUserId")
    fun addAppOpenIdByUserId(@Field("userId") userId: Int,
                             @Field("app_open_id") app_open_id: String): Call<ResponseAddAppOpenIdByUserId>
}
