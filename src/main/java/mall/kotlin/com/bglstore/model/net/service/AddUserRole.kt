/*
 * Submits a user role request as a URL-encoded form and returns a Call of ResponseStandard.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddUserRole {
    /**
     * areaCode comes before userId here, while ApplyForModule lists userId first. Both are Int, so
     * a positional call copied between the two compiles but swaps them. instructorAndExperiencerId
     * is a String.
     */
    @POST("userModuleModify/addUserRole")
    @FormUrlEncoded
    fun addUserRole(
        @Field("areaCode") areaCode: Int,
        @Field("userId") userId: Int,
        @Field("username") username: String,
        @Field("phone") phone: String,
        @Field("moduleId") moduleId: Int,
        @Field("area") area: String,
        @Field("invitedCode") invitedCode: String,
        @Field("storeName") storeName: String,
        @Field("instructorAndExperiencerId") instructorAndExperiencerId: String
    ): Call<ResponseStandard>
}
