/*
 * Declares a form POST to trade/getBuyNumberGiftProduct that sends user, product and module ids,
 * and the reply is parsed as ResponseBuyNumPackagePrgoduct.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseBuyNumPackagePrgoduct
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//获取购买指定份数对应的礼品
interface GetBuyNumPackageProduct {
    /**
     * All three ids are required Int values, so each one always appears in the form.
     */
    @FormUrlEncoded
    @POST("trade/getBuyNumberGiftProduct")
    fun getBuyNumPackagePrgoduct(
        @Field("userId") userId: Int,
        @Field("productId") productId: Int, @Field("moduleId") moduleId: Int
    ): Call<ResponseBuyNumPackagePrgoduct>
}
