/*
 * Declares a form POST to statics/getCreditProductStatics that sends only userId and parses the
 * reply as ResponseCreditProductStatics.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseCreditProductStatics
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//首页积分金额和待使用数量
interface GetCreditProductStaticsService {
    /**
     * The single userId field is enough for FormUrlEncoded, which needs at least one.
     */
    @FormUrlEncoded
    @POST("statics/getCreditProductStatics")
    fun getCreditProductStatics(@Field("userId") userId: Int): Call<ResponseCreditProductStatics>
}
