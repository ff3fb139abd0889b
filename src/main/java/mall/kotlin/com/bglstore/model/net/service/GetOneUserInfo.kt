/*
 * Declares a form-encoded POST of one user id to userModuleModify/getOneUserInfo that yields
 * ResponOneUserRoleInfo.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponOneUserRoleInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 根据用户id获取用户个人信息
 */
interface GetOneUserInfo {

    /**
     * The returned Call sends nothing until execute or enqueue is called on it.
     */
    @POST("userModuleModify/getOneUserInfo")
    @FormUrlEncoded
    fun getOneUserInfo(@Field("userId") userId:Int):Call<ResponOneUserRoleInfo>
}
