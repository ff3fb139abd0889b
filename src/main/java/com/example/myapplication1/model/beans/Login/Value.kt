package com.example.myapplication1.model.beans.Login

import com.google.gson.annotations.SerializedName

/**
 * 登陆值
 */
data class Value(
    @SerializedName("id")
    var id: Int=0,
    @SerializedName("username")
    val username: String="",
    @SerializedName("type")
    val type: String="",
    @SerializedName("visitTime")
    val visitTime: Long =0,
    @SerializedName("platform")
    val platform: String="",
    @SerializedName("user")
    val user: UserValue = UserValue(),
    @SerializedName("appUser")
    val appUser: UserValue = UserValue(),
)
