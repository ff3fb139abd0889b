/*
 * Pages products from productsells/getProductNewPage. It uses the same nine form fields, in the
 * same order, as ProductBorrowPageService, and only the path and the reply type
 * ResponseProductExperiencePage differ.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseProductExperiencePage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ProductExperiencePageService {
    @FormUrlEncoded
    @POST("productsells/getProductNewPage")
    fun getProductExperiencePageInfo(
        @Field("userId") userId: Int,
        @Field("current") current: Int,
        @Field("size") size: Int,
        @Field("institutionId") institutionId: Int,
        @Field("verify") verify: Int,
        @Field("status") status: Int,
        @Field("search") search: String,
        @Field("orderBy") orderBy: String,
        @Field("asc") asc: String
    ): Call<ResponseProductExperiencePage>
}
