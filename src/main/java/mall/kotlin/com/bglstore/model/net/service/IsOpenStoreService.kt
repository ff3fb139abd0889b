/*
 * Posts both userId and user as form fields to store/getStoreByUser and parses the reply into
 * ResponseIsOpenStore.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IsOpenStoreService {
    @FormUrlEncoded
    @POST("store/getStoreByUser")
    fun getIsOpenStore(
        @Field("userId") userId: Int,
        @Field("user") user: Int
    ): Call<ResponseIsOpenStore>
}
