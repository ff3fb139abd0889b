/*
 * Retrofit endpoint that posts userId, user, product and status as form fields to
 * store/updateStoreSellStatus and parses the reply as ResponseUpdateStoreSellStatus.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateStoreSellStatus
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UpdateStoreSellStatusService {
    @FormUrlEncoded
    @POST("store/updateStoreSellStatus")
    fun updateStoreSellStatus(@Field("userId") userId:Int, @Field("user") user:Int, @Field("product") product:Int,@Field("status")status:Int): Call<ResponseUpdateStoreSellStatus>
}
