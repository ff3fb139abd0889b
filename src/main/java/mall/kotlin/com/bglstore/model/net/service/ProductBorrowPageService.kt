/*
 * Pages products from productsells/getProductCreditPage, filtered by institutionId, verify, status
 * and search text and sorted by orderBy.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseProductBorrowPage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ProductBorrowPageService {
    /**
     * All nine parameters are non-null form fields. The asc value is a String and is sent exactly
     * as written.
     */
    @FormUrlEncoded
    @POST("productsells/getProductCreditPage")
    fun getProductBorrowPageInfo(
        @Field("userId") userId: Int,
        @Field("current") current: Int,
        @Field("size") size: Int,
        @Field("institutionId") institutionId: Int,
        @Field("verify") verify: Int,
        @Field("status") status: Int,
        @Field("search") search: String,
        @Field("orderBy") orderBy: String,
        @Field("asc") asc: String
    ): Call<ResponseProductBorrowPage>
}
