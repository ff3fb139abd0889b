/*
 * Retrofit declaration of one paged, sorted refund query to trade/getRefundPageList: current and
 * size pick the page, orderBy names the sort field and the Boolean asc its direction.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseRefundPageList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetRefundPageListService {
    @FormUrlEncoded
    @POST("trade/getRefundPageList")
    fun getRefundPageList(@Field("current") current: Int,
                          @Field("size") size: Int,
                          @Field("userId") userId: Int,
                          @Field("orderBy") orderBy: String,
                          @Field("asc") asc: Boolean): Call<ResponseRefundPageList>
}
