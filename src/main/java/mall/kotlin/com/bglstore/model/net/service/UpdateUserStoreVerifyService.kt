/*
 * Retrofit endpoint that posts eleven form fields, including code, to user/user/updateUserVerify.
 * It parses the reply as ResponseUpdateUserStoreVerify, the same response type
 * UpdateUserVerifyWithoutCode uses.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateUserStoreVerify
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UpdateUserStoreVerifyService {
    @FormUrlEncoded
    @POST("user/user/updateUserVerify")
    fun updateUserStoreVerify(@Field("userId") userId: Int ,
                              @Field("region") region:String,
                              @Field("reason") reason: String,
                              @Field("id") id:Int,
                              @Field("phone") phone: String,
                              @Field("name") name: String,
                              @Field("unit") unit: String,
                              @Field("areaCode") areaCode:Int,
                              @Field("address") address: String,
                              @Field("code") code: String,
                              @Field("storeName") storeName: String): Call<ResponseUpdateUserStoreVerify>
}
