/*
 * Records one store browse by posting userId and store as form fields. The returned Call of
 * ResponseAddOneStoreBrowse sends nothing until it is executed or enqueued.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneStoreBrowse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddOneStoreBrowseService {
    @FormUrlEncoded
    @POST("statics/addOneStoreBrowse")
    fun addOneStoreBrowse(@Field("userId") userId: Int, @Field("store") store: Int): Call<ResponseAddOneStoreBrowse>
}
