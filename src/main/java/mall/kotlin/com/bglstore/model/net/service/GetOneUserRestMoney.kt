/*
 * Declares a form-encoded POST of a user id to userModuleModify/getOneUserRestMoney, whose reply
 * is parsed into the shared ResponseStandard type.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 根据用户id获取用户剩余余额
 */
interface GetOneUserRestMoney {
    @POST("userModuleModify/getOneUserRestMoney")
    @FormUrlEncoded
    fun getOneUserRestMoney(@Field("userId") userId:Int):Call<ResponseStandard>
}
