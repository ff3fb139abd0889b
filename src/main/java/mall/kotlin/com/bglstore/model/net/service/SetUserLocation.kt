/*
 * Stores the user's location as the String field userLocation through
 * userModuleModify/setUserLocation. The caller decides the string's format.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseSetUserLocation
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SetUserLocation {
    @FormUrlEncoded
    @POST("userModuleModify/setUserLocation")
    fun setUserLocation(
        @Field("userId") userId: Int,
        @Field("userLocation") userLocation: String
    ): Call<ResponseSetUserLocation>
}
