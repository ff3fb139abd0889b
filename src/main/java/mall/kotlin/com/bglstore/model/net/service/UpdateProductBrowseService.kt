/*
 * Retrofit endpoint that posts userId, store and product as form fields to
 * statics/updateProductBrowse and parses the reply as ResponseUpdateProductBrowse.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateProductBrowse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UpdateProductBrowseService {
    @FormUrlEncoded
    @POST("statics/updateProductBrowse")
    fun updateProductBrowseTimes(@Field("userId") userId:Int, @Field("store") store:Int, @Field("product") product:Int): Call<ResponseUpdateProductBrowse>
}
