/*
 * Declares a paged form POST to creditGift/getCreditGiftList that is filtered by product id and
 * sorted by orderBy.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseCreditGiftListInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CreditGiftListService {
    /**
     * For example, current=1, size=10 and asc=true produce current=1&size=10&asc=true in the body,
     * next to orderBy and productId.
     */
    @FormUrlEncoded
    @POST("creditGift/getCreditGiftList")
    fun getCreditGiftListInfo(@Field("current") current: Int, @Field("size") size: Int, @Field("orderBy") orderBy: String, @Field("asc") asc: Boolean, @Field("productId") productId: Int): Call<ResponseCreditGiftListInfo>
}
