/*
 * Declares one Retrofit call that sends a user id as the form field userId and parses the body as
 * ResponseUserUpperLevel.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserUpperLevel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 获取用户的上级用户
 */
interface GetOneUserUpperLevel {
    @POST("userModuleModify/getOneUserUpperLevel")
    @FormUrlEncoded
    fun getOneUserUpperLevel(@Field("userId")userId:Int):Call<ResponseUserUpperLevel>

}
