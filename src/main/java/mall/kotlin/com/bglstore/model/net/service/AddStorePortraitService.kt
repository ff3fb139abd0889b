/*
 * Saves a store portrait record by posting file references as form fields and returns a Call of
 * ResponseAddStorePortraitService.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddStorePortraitService
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddStorePortraitService {
    /**
     * file and fileThumb are plain form text, not multipart uploads, so callers pass string values
     * rather than file bytes.
     */
    @POST("storeShow/addStorePortrait")
    @FormUrlEncoded
    fun addStorePortaitInfo(
        @Field("fileThumb") fileThumb: String,
        @Field("storeId") storeId: Int,
        @Field("userId") userId: Int,
        @Field("file") file: String
    ): Call<ResponseAddStorePortraitService>
}
