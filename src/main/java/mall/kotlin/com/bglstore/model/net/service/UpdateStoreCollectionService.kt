/*
 * Retrofit endpoint that posts userId, type and store as form fields to
 * statics/updateStoreCollection. Unlike the product version, type comes before store in the
 * argument list.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateStoreCollectionStatus
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UpdateStoreCollectionService {
    @FormUrlEncoded
    @POST("statics/updateStoreCollection")
    fun updateStoreCollectionStatus(@Field("userId") userId: Int, @Field("type") type: Int, @Field("store") store: Int): Call<ResponseUpdateStoreCollectionStatus>
}
