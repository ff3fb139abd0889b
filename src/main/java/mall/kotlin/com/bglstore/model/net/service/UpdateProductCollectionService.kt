/*
 * Retrofit endpoint that posts userId, store, product and type as form fields to
 * statics/updateProductCollection and parses the reply as ResponseUpdateProductCollectStatus.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateProductCollectStatus
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UpdateProductCollectionService {
    @FormUrlEncoded
    @POST("statics/updateProductCollection")
    fun updateProductCollectStatus(@Field("userId") userId: Int, @Field("store") store: Int, @Field("product") product: Int, @Field("type") type: Int): Call<ResponseUpdateProductCollectStatus>
}
