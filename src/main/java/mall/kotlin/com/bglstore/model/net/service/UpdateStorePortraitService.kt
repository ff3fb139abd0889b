/*
 * Retrofit multipart upload to file/redirect/trade/storeShow/updateStorePortrait. Callers wrap
 * storeId and userId in RequestBody parts and supply a MultipartBody.Part, and the reply is parsed
 * as ResponseStorePortrait.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStorePortrait
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UpdateStorePortraitService {
    @Multipart
    @POST("file/redirect/trade/storeShow/updateStorePortrait")
    fun updateStorePortraitInfo(@Part("storeId") storeId: RequestBody, @Part("userId") userId: RequestBody,
                               @Part part: MultipartBody.Part): Call<ResponseStorePortrait>
}
