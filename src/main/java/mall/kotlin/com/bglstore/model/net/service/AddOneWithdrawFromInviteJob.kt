/*
 * Requests a withdrawal tied to an invited job as a URL-encoded form and returns a Call of
 * ResponseStandard that runs only once.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddOneWithdrawFromInviteJob {
    /**
     * The key here is "openid", while AddOneHigherWithdraw uses "openId". The Double num goes
     * through toString, so 12.5 is sent as "12.5".
     */
    @POST("withdraw/addOneWithdrawFromInviteJob")
    @FormUrlEncoded
    fun AddOneWithdrawFromInviteJob(
        @Field("userId") userId: Int,
        @Field("invitedJobId") invitedJobId: Int,
        @Field("num") num: Double,
        @Field("openid") openid: String,
        @Field("type") type: Int,
        @Field("platform") platform: Int
    ): Call<ResponseStandard>
}
