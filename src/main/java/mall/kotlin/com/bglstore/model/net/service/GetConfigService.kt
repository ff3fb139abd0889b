/*
 * Declares a form POST to user/config/getConfig that looks up a value by nameEn for a user and
 * parses the reply as ResponseProtocol.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseProtocol
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//获取配置
interface GetConfigService {
    @FormUrlEncoded
    @POST("user/config/getConfig")
    fun getConfig(@Field("userId") userId: Int, @Field("nameEn") nameEn: String): Call<ResponseProtocol>
}
