/*
 * Declares a form-encoded Retrofit request that withdraws an amount tied to a user, store and
 * product, with type and platform codes, returning ResponseOneSellProductWithdraw.
 */
package mall.kotlin.com.bglstore.model.net.service.WithDrawService

import mall.kotlin.com.bglstore.model.net.response.ResponseOneSellProductWithdraw
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * num, a Double, is form-encoded as its text, so 25.5 is sent as 25.5.
 */
interface AddOneWithdrawService{
    /**
     * 提现打款，打款后生成提现订单。
     */
    @FormUrlEncoded
    @POST("withdraw/addOneWithdraw ")
    fun addOneWithdraw(
        @Field("userId") userId:Int,
        @Field("storeId") storeId:Int,
        @Field("productId") productId:Int,
        @Field("num") num:Double,
        @Field("openid") openid:String,
        @Field("type") type:Int,
        @Field("platform") platform:Int
    ):Call<ResponseOneSellProductWithdraw>
}
