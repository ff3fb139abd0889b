/*
 * Declares a paged form POST to trade/getConditionMaxPage that filters one user's records by a
 * status string and sorts them.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseNewTradeMaxService
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//根据状态获取订单
interface GetConditionMaxPageService {
    /**
     * status is text rather than an Int, so its exact characters are URL-encoded as given, while
     * asc is sent as true or false.
     */
    @FormUrlEncoded
    @POST("trade/getConditionMaxPage")
    fun getConditionMaxPage(@Field("current") current: Int, @Field("size") size: Int, @Field("userId") userId: Int, @Field("status") status: String, @Field("orderBy") orderBy: String, @Field("asc") asc: Boolean): Call<ResponseNewTradeMaxService>
}
