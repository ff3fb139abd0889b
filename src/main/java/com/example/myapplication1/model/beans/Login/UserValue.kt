package com.example.myapplication1.model.beans.Login

import com.google.gson.annotations.SerializedName

/**
 * 用户信息内值
 */
data class UserValue(
    @SerializedName("id")
    val id: Int=0,
    @SerializedName("status")
    val status: Boolean = false,
    @SerializedName("picture")
    val picture: Picture = Picture(),
    @SerializedName("pictureThumb")
    val pictureThumb: PictureThumb = PictureThumb(),
    @SerializedName("name")
    val name: String="",
    @SerializedName("area")
    val area: Any = Any(),
    @SerializedName("createTime")
    val createTime: Long =0,
    @SerializedName("phone")
    val phone: String="",
    @SerializedName("username")
    val username: String="",
    @SerializedName("verify")
    val verify: Boolean = false,
    @SerializedName("openId")
    val openId: String="",
    @SerializedName("address")
    val address: Any = Any(),
    @SerializedName("description")
    val description: Any = Any(),
    @SerializedName("lng")
    val lng: Any = Any(),
    @SerializedName("lat")
    val lat: Any = Any(),
    @SerializedName("appOpenId")
    val appOpenId: String="",
    @SerializedName("wx_name")
    val wx_name: String="",

)
