/*
 * Declares getInviteMeUser, a form POST of userId to userModuleModify/getInviteUser, parsed as
 * ResponseInviteUser.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseInviteUser
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//获取邀请人
interface GetInviteUser {
    @FormUrlEncoded
    @POST("userModuleModify/getInviteUser")
    fun getInviteMeUser(@Field("userId") userId: Int): Call<ResponseInviteUser>
}
