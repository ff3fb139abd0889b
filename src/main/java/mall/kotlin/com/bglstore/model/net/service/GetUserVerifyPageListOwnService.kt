/*
 * Pages the user's own verify records through a form POST to user/user/getUserVerifyPageListOwn.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserVerifyPageList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetUserVerifyPageListOwnService {
    /**
     * Here asc is a String rather than a Boolean. It is sent exactly as passed, so callers choose
     * its text.
     */
    @FormUrlEncoded
    @POST("user/user/getUserVerifyPageListOwn")
    fun getUserVerifyPageListOwn(
        @Field("userId") userId: Int,
        @Field("current") current: Int,
        @Field("size") size: Int,
        @Field("orderBy") orderBy: String,
        @Field("asc") asc: String
    ): Call<ResponseUserVerifyPageList>
}
