/*
 * Declares a paged, searchable form POST to experienceComment/getExperienceCommentPageList for one
 * product, parsed as ResponseExperienceCommentList.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseExperienceCommentList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetExperienceOrderCommentPage {
    /**
     * search, orderBy and asc are non-null Strings, so each key is always present in the body, and
     * asc is sent as raw text.
     */
    @FormUrlEncoded
    @POST("experienceComment/getExperienceCommentPageList")
    fun getExperienceOrderCommentPage(@Field("productId") productId: Int, @Field("current") current: Int, @Field("size") size: Int, @Field("search") search: String, @Field("orderBy") orderBy: String, @Field("asc") asc: String): Call<ResponseExperienceCommentList>
}
