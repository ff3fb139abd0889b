/*
 * Retrofit endpoint that sends a POST with no parameters to the path in its @POST annotation and
 * parses the reply as ResponseBanner.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseBanner
import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TopPicService {
    @POST("news/getTopPic ")
    fun getNews(): Call<ResponseBanner>
}
