/*
 * Sends a store-opening verification with an inviter code as a URL-encoded form and returns a Call
 * of ResponseUserApplyToOpenStore.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserApplyToOpenStore
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 注册开店
 */
interface AddUserVerifyToOpenStoreService {
    /**
     * The path is the same one AddUserVerifyToOpenStoreWithoutInviteCodeService posts to. This
     * variant adds the parentInviteCode field, which is sent even when it is an empty string.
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
        @Field("reason") reason: String,
        @Field("parentInviteCode") parentInviteCode: String
    ): Call<ResponseUserApplyToOpenStore>
}
