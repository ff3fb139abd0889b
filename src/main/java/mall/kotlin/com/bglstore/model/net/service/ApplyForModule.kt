/*
 * Applies for a module by posting user, area and store details as a URL-encoded form, and returns
 * a Call of ResponseStandard.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApplyForModule {
    /**
     * The fields match AddQualifiedUserModule without accessToken. userId leads, unlike
     * AddUserRole where areaCode comes first.
     */
    @POST("userModuleModify/applyForModule")
    @FormUrlEncoded
    fun applyForModule(
        @Field("userId") userId: Int,
        @Field("username") username: String,
        @Field("phone") phone: String,
        @Field("moduleId") moduleId: Int,
        @Field("area") area: String,
        @Field("areaCode") areaCode: Int,
        @Field("invitedCode") invitedCode: String,
        @Field("storeName") storeName: String
    ): Call<ResponseStandard>
}
