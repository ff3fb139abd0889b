/*
 * Submits a module application as a URL-encoded form and returns a Call of
 * ResponseQualifiedUserModule that does nothing until executed or enqueued.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseQualifiedUserModule
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddQualifiedUserModule {
    /**
     * Sends the same fields, in the same order, as ApplyForModule plus accessToken. The String
     * parameters are non-null, so an empty value still goes out as its key with nothing after the
     * equals sign.
     */
    @POST("userModuleModify/addQualifiedUserModule")
    @FormUrlEncoded
    fun addQualifiedUserModule(
        @Field("userId") userId: Int,
        @Field("username") username: String,
        @Field("phone") phone: String,
        @Field("moduleId") moduleId: Int,
        @Field("area") area: String,
        @Field("areaCode") areaCode: Int,
        @Field("invitedCode") invitedCode: String,
        @Field("storeName") storeName: String,
        @Field("accessToken") accessToken: String
    ): Call<ResponseQualifiedUserModule>
}
