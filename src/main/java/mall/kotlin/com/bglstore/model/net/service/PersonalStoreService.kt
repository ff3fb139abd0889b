/*
 * Pages the stores sold by a user through store/getStoreSellPageByUser. The userId and user values
 * are separate fields, and the Boolean asc is encoded as true or false.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponsePersonalStore
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PersonalStoreService {
    @FormUrlEncoded
    @POST("store/getStoreSellPageByUser")
    fun getPersonalStore(
        @Field("userId") userId: Int,
        @Field("user") user: Int,
        @Field("current") current: Int,
        @Field("size") size: Int,
        @Field("orderBy") orderBy: String,
        @Field("asc") asc: Boolean
    ): Call<ResponsePersonalStore>
}
