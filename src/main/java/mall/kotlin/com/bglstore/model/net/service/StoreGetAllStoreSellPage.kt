/*
 * Retrofit endpoint for a paged listing from store/getAllStoreSellPage. The six arguments go out
 * as form fields under the names in their @Field annotations, and the body is parsed as
 * ResponseAllStoreSellPage.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAllStoreSellPage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StoreGetAllStoreSellPage {
    /**
     * Retrofit sends no request until the returned Call is executed or enqueued.
     */
    @FormUrlEncoded
    @POST("store/getAllStoreSellPage")
    fun getAllStoreSellPageInfo(@Field("userId") userId: Int ,
                                @Field("current") current: Int ,
                                @Field("size") size: Int ,
                                @Field("orderBy") orderBy: String ,
                                @Field("asc") asc: Boolean ,
                                @Field("search") search: String ):
            Call<ResponseAllStoreSellPage>
}
