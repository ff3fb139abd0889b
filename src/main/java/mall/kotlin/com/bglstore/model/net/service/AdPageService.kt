/*
 * Retrofit declaration of a paged ad query: current and size pick the page, orderBy and asc set
 * the sort, and the Boolean asc is sent as the text true or false.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAdPage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AdPageService {
    @FormUrlEncoded
    @POST("ad/getAdPage")
    fun getAdPageServiceInfo(@Field("userId") userId: Int,
                             @Field("type") type: Int,
                             @Field("current") current: Int,
                             @Field("size") size: Int,
                             @Field("orderBy") orderBy: String,
                             @Field("asc") asc: Boolean): Call<ResponseAdPage>
}
