/*
 * Declares a form POST to getGiftTradeById by id, and its reply stays a raw Gson JsonObject.
 */
package mall.kotlin.com.bglstore.model.net.service

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetGiftTradeById {

    /**
     * Callers read fields from the JsonObject by name, since no response class maps it.
     */
    @FormUrlEncoded
    @POST("getGiftTradeById")
    fun getGiftTradeById(@Field("id") id: Int): Call<JsonObject>
}
