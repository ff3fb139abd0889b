/*
 * Declares a form-encoded Retrofit call that creates a text-only post for a user and store.
 */
package mall.kotlin.com.bglstore.model.net.service.FriendsCircleService

import mall.kotlin.com.bglstore.model.net.response.ResponseAddPost
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddPostService{
    /**
     * Unlike AddPostWithPic, this sends no postId and no files.
     */
    @FormUrlEncoded
    @POST("wxpost/addPost")
    fun addPost(@Field("userId") userId:Int,
                @Field("store") store:Int,
                @Field("content") content:String
    ):Call<ResponseAddPost>
}
