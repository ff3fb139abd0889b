/*
 * Retrofit endpoint that posts userId, current, size, orderBy, asc and search as form fields to
 * store/getStoreWithProductsList and parses the reply as ResponseStorePage.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStorePage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StorePageService {
    @FormUrlEncoded
    @POST("store/getStoreWithProductsList")
    fun getStorePageInformation(@Field("userId") userId: Int ,
                                @Field("current") current: Int ,
                                @Field("size") size: Int ,
                                @Field("orderBy") orderBy: String ,
                                @Field("asc") asc: Boolean ,
                                @Field("search") search: String ): Call<ResponseStorePage>
}
