/*
 * Declares a form POST of two integer fields, userId and id, to userRole/getRoleByUserId that
 * returns ResponseRoleByUser.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseRoleByUser
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The two ids are separate fields, so the caller must supply both.
 */
interface GetRoleByUserId {

    /**
     *根据用户id，获取认证信息接口
     */
    @POST("userRole/getRoleByUserId")
    @FormUrlEncoded
    fun getRoleByUserId(
        @Field("userId")userId:Int,
        @Field("id") id:Int
    ): Call<ResponseRoleByUser>
}
