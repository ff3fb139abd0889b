/*
 * Declares a form POST to userModuleModify/getAUserAllInformation that sends only a user id.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserLocalAddress
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//获取用户的所有信息
interface GetAUserAllInformation {
    /**
     * The reply is parsed as ResponseUserLocalAddress by the converter set on the Retrofit
     * instance.
     */
    @FormUrlEncoded
    @POST("userModuleModify/getAUserAllInformation")
    fun getAUserAllInformation(@Field("userId") userId: Int): Call<ResponseUserLocalAddress>
}
