/*
 * Declares a form POST of userId, id and type to productsells/getProduct that returns
 * ResponseProductInfo.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseProductInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The leading slash makes Retrofit resolve the path from the host root, which drops any path
 * segment of the base URL.
 */
interface GetProductInfoService {

    /**
     * 根据商品id，获取商品详情
     */
    @POST("/productsells/getProduct")
    @FormUrlEncoded
    fun getProductInfo(@Field("userId") userId:Int, @Field("id") id:Int, @Field("type")type:Int): Call<ResponseProductInfo>
}
