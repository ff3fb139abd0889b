/*
 * Fetches job verify info for one user with a single-field form POST. The @FormUrlEncoded
 * annotation needs at least one @Field, and userId provides it.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserJobVerifyInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetUserJobVerifyInfo {
    @FormUrlEncoded
    @POST("userModuleModify/getUserJobVerifyInfo")
    fun getUserJobVerifyInfo(
        @Field("userId") userId: Int
    ): Call<ResponseUserJobVerifyInfo>
}
