/*
 * Declares a form POST to productsells/getProductCreditUserCreditNum whose reply is parsed as
 * ResponseProductCreditUserNum.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseProductCreditUserNum
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The request matches GetProductCreditUserCreditNum field for field, and only the response class
 * handed to the converter differs.
 */
interface GetProductCreditUserCreditNumService {

    /**
     *获取赊购商品详情接口
     */
    @POST("productsells/getProductCreditUserCreditNum")
    @FormUrlEncoded
    fun getProductCreditUserCreditNumInfo(
        @Field("userId")userId:Int,
        @Field("productId")productId:Int,
        @Field("store")store:Int
    ):Call<ResponseProductCreditUserNum>
}
