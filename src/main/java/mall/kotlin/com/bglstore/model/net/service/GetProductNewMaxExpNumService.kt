/*
 * Declares a form POST of a user id and a product id to productsells/getProductNewMaxExpNum.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseProductNewMaxExpNum
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetProductNewMaxExpNumService {
    /**
     * Each Call object can run only once, so clone it to repeat the request.
     */
    @POST("productsells/getProductNewMaxExpNum")
    @FormUrlEncoded
    fun getProductNewMaxExpNumInfo(
        @Field("userId") userId: Int,
        @Field("productId") productId:Int):Call<ResponseProductNewMaxExpNum>
}
