/*
 * Declares a multipart Retrofit upload that posts text fields together with a list of file parts
 * in one request, replying with ResponseStandard.
 */
package mall.kotlin.com.bglstore.model.net.service.FriendsCircleService

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AddPostWithPic{
    @Multipart
    @POST("file/redirect/trade/wxpost/addPost")
    fun addPostWithPic(@Part("userId") userId:RequestBody,
                       @Part("store") store:RequestBody,
                       @Part("content") content:RequestBody,
                       @Part("postId") postId:RequestBody,
                       @Part listPart:List<MultipartBody.Part>
    ):Call<ResponseStandard>
}
