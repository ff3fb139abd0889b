package mall.kotlin.com.bglstore.model.net.service.userServiceInterface

import mall.kotlin.com.bglstore.model.net.response.ResponseMessageCodeState

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * TODO 调用网络请求 ，拿到验证码
 */
interface MessageCodeService{

    //getMessageCodeService url为定义在Retrofit后面的“...”
    @FormUrlEncoded
    @POST("message/sendCode")
    fun getMessageCodeService(@Field("userId")userId: Int, @Field("phone")phone: String) : Call<ResponseMessageCodeState>
}
