/*
 * Declares a form-encoded Retrofit request that withdraws an amount for a user and store to an
 * openid, decoded as ResponseAddOneWithdrawFromInviteStore.
 */
package mall.kotlin.com.bglstore.model.net.service.WithDrawService

import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneWithdrawFromInviteStore
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * num is a Double sent through its string form, so 10.0 goes as 10.0 and 0.1 as 0.1.
 */
interface AddOneWithdrawFromInviteStoreService{
    /**
     * 推广收益及打款
     */
    @FormUrlEncoded
    @POST("withdraw/addOneWithdrawFromInviteStore")
    fun addOneWithdrawFromInviteStore(
        @Field("userId") userId: Int,
        @Field("store") store: Int,
        @Field("num") num: Double,
        @Field("openid") openid: String
    ):Call<ResponseAddOneWithdrawFromInviteStore>
}
