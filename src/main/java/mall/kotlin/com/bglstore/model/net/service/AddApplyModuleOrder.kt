/*
 * Retrofit declaration of one form-encoded POST to userModuleModify/addApplyModuleOrder that
 * carries a user id and a bill string and is answered as ResponseAddApplyModuleOrder.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddApplyModuleOrder
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddApplyModuleOrder {
    @FormUrlEncoded
    @POST("userModuleModify/addApplyModuleOrder")
    fun addApplyModuleOrder(@Field("userId") userId: Int,
                            @Field("bill") bill: String): Call<ResponseAddApplyModuleOrder>
}
