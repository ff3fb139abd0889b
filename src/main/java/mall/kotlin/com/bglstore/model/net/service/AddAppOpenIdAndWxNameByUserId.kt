/*
 * Retrofit declaration of one form-encoded POST that sends userId, app_open_id and wxName to
 * user/user/addAppOpenIdAndWxNameByUserId; the form keys go out exactly as written, underscores
 * included.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddAppOpenIdAndWxNameByUserId {
    @FormUrlEncoded
    @POST("user/user/addAppOpenIdAndWxNameByUserId")
    fun addAppopenIdAndWxname(@Field("userId") userId: Int,
                              @Field("app_open_id") app_open_id: String,
                              @Field("wxName") wxName: String): Call<ResponseStandard>
}
