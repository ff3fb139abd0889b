/*
 * Submits a user role request as a URL-encoded form and returns a Call of ResponseAddUserRoleNew
 * that must be executed or enqueued to send anything.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddUserRoleNew
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddUserRoleNew {
    /**
     * The field order matches AddUserRole, areaCode first, but there is no
     * instructorAndExperiencerId field.
     */
    @POST("userModuleModify/addUserRoleNew")
    @FormUrlEncoded
    fun addUserRoleNew(
        @Field("areaCode") areaCode: Int,
        @Field("userId") userId: Int,
        @Field("username") username: String,
        @Field("phone") phone: String,
        @Field("moduleId") moduleId: Int,
        @Field("area") area: String,
        @Field("invitedCode") invitedCode: String,
        @Field("storeName") storeName: String
    ): Call<ResponseAddUserRoleNew>
}
