/*
 * Retrofit declaration of one form-encoded POST to user/user/addOneAppUser with six form fields:
 * userId, password, app_open_id, wxName, unionId and platform, the ints written as decimal text.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneAppUser
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddOneAppUserService {
    @FormUrlEncoded
    @POST("user/user/addOneAppUser")
    fun addOneAppUserInfo(@Field("userId") userId: Int,
                          @Field("password") password: String,
                          @Field("app_open_id") app_open_id: String,
                          @Field("wxName") wxName: String,
                          @Field("unionId") unionId: String,
                          @Field("platform") platform: Int): Call<ResponseAddOneAppUser>
}
