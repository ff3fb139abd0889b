/*
 * Retrofit endpoint that posts the same fields as UpdateUserStoreVerifyService except code, to
 * user/user/updateUserVerifyWithoutCode, and parses the reply as ResponseUpdateUserStoreVerify.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateUserStoreVerify
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UpdateUserVerifyWithoutCode {
    /**
     * Without code the field list has ten entries. storeName follows address directly, and the
     * other fields keep the positions they have in the other verify call.
     */
    @FormUrlEncoded
    @POST("user/user/updateUserVerifyWithoutCode")
    fun updateUserVerifyWithoutCode(@Field("userId") userId: Int ,
                              @Field("region") region:String,
                              @Field("reason") reason: String,
                              @Field("id") id:Int,
                              @Field("phone") phone: String,
                              @Field("name") name: String,
                              @Field("unit") unit: String,
                              @Field("areaCode") areaCode:Int,
                              @Field("address") address: String,
                              @Field("storeName") storeName: String): Call<ResponseUpdateUserStoreVerify>
}
