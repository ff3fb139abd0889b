/*
 * Checks a proposed store name by posting it with userId to store/getStoreByStoreName. Form
 * encoding escapes spaces and symbols in the name.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseIsStoreNameSame
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface JudgeStoreNameIsSameService {
    @FormUrlEncoded
    @POST("store/getStoreByStoreName")
    fun judegStoreNameIsSameInfo(
        @Field("userId") userId: Int,
        @Field("storeName") storeName: String
    ): Call<ResponseIsStoreNameSame>
}
