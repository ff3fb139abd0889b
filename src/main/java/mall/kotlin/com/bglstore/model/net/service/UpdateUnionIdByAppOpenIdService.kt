/*
 * Retrofit endpoint that posts the two String fields appOpenId and unionId to
 * user/user/updateUnionIdByAppOpenId and parses the reply as ResponseUpdateUnionIdByAppOpenId. It
 * sends no userId.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateUnionIdByAppOpenId
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UpdateUnionIdByAppOpenIdService {
    @FormUrlEncoded
    @POST("user/user/updateUnionIdByAppOpenId")
    fun updateUnionIdByAppOpenid(@Field("appOpenId") appOpenId: String, @Field("unionId") unionId: String): Call<ResponseUpdateUnionIdByAppOpenId>
}
