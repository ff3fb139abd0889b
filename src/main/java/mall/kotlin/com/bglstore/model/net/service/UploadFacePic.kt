/*
 * Retrofit multipart upload to detection/detectionOnline. The caller builds userId and lightType
 * as RequestBody parts, the MultipartBody.Part carries the payload, and the reply is parsed as
 * ResponseUploadFacePic.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUploadFacePic
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadFacePic {
    @Multipart
    @POST("detection/detectionOnline")
    fun uploadFacePic(@Part("userId") userId: RequestBody, @Part("lightType") lightType: RequestBody,
                      @Part part: MultipartBody.Part):
        Call<ResponseUploadFacePic>
}
