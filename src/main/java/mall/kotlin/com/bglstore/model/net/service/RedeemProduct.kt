/*
 * Redeems the item identified by experienceId for userId through experience/redeemProduct,
 * returning a Call that yields ResponseRedeemProduct.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseRedeemProduct
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RedeemProduct {
    @FormUrlEncoded
    @POST("experience/redeemProduct")
    fun redeemProduct(
        @Field("experienceId") experienceId: Int,
        @Field("userId") userId: Int
    ): Call<ResponseRedeemProduct>
}
