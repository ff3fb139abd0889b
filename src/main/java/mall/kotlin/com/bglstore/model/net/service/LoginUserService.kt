/*
 * Logs in with a phone number, a code and an integer platform. It posts them as form fields and
 * parses the reply into LoginBean.
 */
package mall.kotlin.com.bglstore.model.net.service

import com.example.myapplication1.model.beans.Login.LoginBean
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginUserService {
    @FormUrlEncoded
    @POST("user/login/loginUser")
    fun login(
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("platform") platform: Int
    ): Call<LoginBean>
}
