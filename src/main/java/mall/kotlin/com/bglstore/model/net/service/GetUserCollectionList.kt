/*
 * Fetches a page of the user's article collection. The current and size values go as form fields,
 * and the reply is parsed into ResponseUserCollectionList.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserCollectionList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetUserCollectionList {
    @FormUrlEncoded
    @POST("userArticle/getUserCollectionList")
    fun getUserArticleCollectionList(
        @Field("userId") userId: Int,
        @Field("current") current: Int,
        @Field("size") size: Int
    ): Call<ResponseUserCollectionList>
}
