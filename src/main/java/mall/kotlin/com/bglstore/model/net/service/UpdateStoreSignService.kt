/*
 * Retrofit endpoint that posts userId and sign as form fields to storeShow/updateStoreSign and
 * parses the reply as ResponseStoreSign.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStoreSign
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UpdateStoreSignService {
    @FormUrlEncoded
    @POST("storeShow/updateStoreSign")
    fun updateStoreSignInfo(@Field("userId")userId: Int, @Field("sign")sign: String):Call<ResponseStoreSign>
}
