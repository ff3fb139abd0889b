/*
 * Retrofit endpoint that posts the same six paging and search form fields as StorePageService, but
 * to store/getStoreWithProductsNotMe, and parses the reply as ResponseStorePageOthers.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStorePageOthers
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StorePageOthersService {
    /**
     * The Boolean asc is form-encoded as its string form, true or false.
     */
    @FormUrlEncoded
    @POST("store/getStoreWithProductsNotMe")
    fun getStorePage2Information(@Field("userId") userId: Int ,
                                @Field("current") current: Int ,
                                @Field("size") size: Int ,
                                @Field("orderBy") orderBy: String ,
                                @Field("asc") asc: Boolean ,
                                @Field("search") search: String ): Call<ResponseStorePageOthers>
}
