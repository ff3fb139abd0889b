/*
 * Retrofit declaration of one paged, sorted query of a user's collected news; unlike the other
 * paged services, asc is taken as a String and sent unchanged.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseNewsCollectPage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NewsCollectPageService {
    @FormUrlEncoded
    @POST("news/getNewsCollectPage")
    fun getNewsCollectPageInfo(@Field("current") current: Int,
                               @Field("size") size: Int,
                               @Field("userId") userId: Int,
                               @Field("orderBy") orderBy: String,
                               @Field("asc") asc: String): Call<ResponseNewsCollectPage>
}
