package com.example.myapplication1.model.beans.Login

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * 登陆返回. Also the row kept for each user who logged in on this device, keyed by userId;
 * value is not stored in the table.
 */
@DatabaseTable(tableName = "t_login")
data class LoginBean(
    @DatabaseField(id = true)
    @SerializedName("userId")
    var userId: Int = 0,
    @DatabaseField
    @SerializedName("code")
    var code: Int = 0,
    @DatabaseField
    @SerializedName("success")
    var success: Boolean = false,
    @DatabaseField
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("value")
    var value: Value = Value()
)
