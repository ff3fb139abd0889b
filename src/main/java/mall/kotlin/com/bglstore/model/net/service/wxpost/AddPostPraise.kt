/*
 * Declares the Retrofit call that posts userId, praise_user and post_id to wxpost/addPostPraise
 * and reads the reply as ResponsePostPraise.
 */
package mall.kotlin.com.bglstore.model.net.service.wxpost

import mall.kotlin.com.bglstore.model.net.response.ResponsePostPraise

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddPostPraise{
    @FormUrlEncoded
    @POST("wxpost/addPostPraise")
    fun addPostPraise(@Field("userId") userId: Int,@Field("praise_user") praise_user: Int,@Field("post_id") post_id: Int) : Call<ResponsePostPraise>
}
