/*
 * Sends the same store-opening verification as AddUserVerifyToOpenStoreService, with the same path
 * and response type, but without an inviter code.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserApplyToOpenStore
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddUserVerifyToOpenStoreWithoutInviteCodeService {
    /**
     * The parentInviteCode key is left out of the body entirely, rather than sent empty. Every
     * other field matches the other variant in order.
     */
    @POST("user/user/addUserVerify")
    @FormUrlEncoded
    fun addUserVerifyToOpenStoreInfo(
        @Field("userId") userId: Int,
        @Field("phone") phone: String,
        @Field("name") name: String,
        @Field("code") code: String,
        @Field("storeName") storeName: String,
        @Field("region") region: String,
        @Field("reason") reason: String
    ): Call<ResponseUserApplyToOpenStore>
}
