/*
 * Declares a paged, filtered and sorted form POST to announce/getAnnounceList, answered with
 * ResponseAnnouncePage.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAnnouncePage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * getAnnounce sends six form fields, e.g. status=0, current=2, size=20 and asc=false become
 * status=0&current=2&size=20&asc=false, plus userId and orderBy.
 */
interface GetAnnounceListService {
//    优惠通告

    @FormUrlEncoded
    @POST("announce/getAnnounceList")
    fun getAnnounce(@Field("userId") userId: Int, @Field("status") status: Int, @Field("current") current: Int, @Field("size") size: Int, @Field("orderBy") orderBy: String, @Field("asc") asc: Boolean): Call<ResponseAnnouncePage>
}
