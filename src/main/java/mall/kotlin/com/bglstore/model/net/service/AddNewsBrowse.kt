/*
 * Retrofit declaration of one form-encoded POST to news/addNewsBrowse that sends three ints,
 * userId, newsId and newsIdId, as form fields.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddNewsBrowse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddNewsBrowse {
    @FormUrlEncoded
    @POST("news/addNewsBrowse")
    fun addNewsBrowse(@Field("userId") userId: Int,
                      @Field("newsId") newsId: Int,
                      @Field("newsIdId") newsIdId: Int): Call<ResponseAddNewsBrowse>
}
