/*
 * Declares the Retrofit login call, which posts username, password and a numeric platform as form
 * fields and yields a Call typed to LoginBean.
 */
package com.example.myapplication1.model.net

import com.example.myapplication1.model.beans.Login.LoginBean

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginService {

    @FormUrlEncoded
    @POST("user/login/loginUser ")
    fun login(@Field("username") username: String,
              @Field("password") password: String,
              @Field("platform") platform: Int) : Call<LoginBean>
}
