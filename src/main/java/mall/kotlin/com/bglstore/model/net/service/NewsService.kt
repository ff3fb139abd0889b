/*
 * Pages news items filtered by search text and a newsItem number and sorted by orderBy. Here asc
 * is a String, sent as given rather than as true or false.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseNews
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NewsService {
    @FormUrlEncoded
    @POST("news/getNewsPageList")
    fun getNews(
        @Field("userId") userId: Int,
        @Field("current") current: Int,
        @Field("size") size: Int,
        @Field("search") search: String,
        @Field("newsItem") newsItem: Int,
        @Field("orderBy") orderBy: String,
        @Field("asc") asc: String
    ): Call<ResponseNews>
}
