/*
 * Retrofit declaration of one paged form-encoded POST to getGiftListByUserId, with page number,
 * page size and user id as fields.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseGiftList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetGiftListByUserId {
    @FormUrlEncoded
    @POST("getGiftListByUserId")
    fun getGiftList(@Field("current") current: Int,
                    @Field("size") size: Int,
                    @Field("userId") userId: Int): Call<ResponseGiftList>
}
