/*
 * Retrofit multipart upload to user/user/updateAvatar that sends userId and id parts plus a
 * MultipartBody.Part built by the caller, and expects ResponseUserAvatar.
 */
package mall.kotlin.com.bglstore.model.net.service

import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UpdateAvatarService {
    @Multipart
    @POST("user/user/updateAvatar")
    fun updateAvatar(@Part("userId") userId: Int, @Part("id") id:Int, @Part requestBody: MultipartBody.Part):
            Call<ResponseUserAvatar>
}
