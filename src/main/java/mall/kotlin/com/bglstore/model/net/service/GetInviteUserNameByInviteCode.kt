/*
 * Declares a form POST to userModuleModify/getInviteUserNameByInviteCode that looks up by invite
 * code text.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseInviteUserNameByInviteCode
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetInviteUserNameByInviteCode {

    /**
     * The code is a String and is URL-encoded as given, and no user id is sent.
     */
    @FormUrlEncoded
    @POST("userModuleModify/getInviteUserNameByInviteCode")
    fun getInviteUserNameByInviteCode(@Field("inviteCode") inviteCode: String): Call<ResponseInviteUserNameByInviteCode>
}
