/*
 * Declares a form POST of userId, productId and store to
 * productsells/getProductCreditUserCreditNum, parsed as ResponseProductCreditUserCreditNum.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseProductCreditUserCreditNum
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * GetProductCreditUserCreditNumService posts the same fields to the same path but parses the reply
 * into another type.
 */
interface GetProductCreditUserCreditNum {

    /**
     *获取赊购商品详情接口
     */
    @POST("productsells/getProductCreditUserCreditNum")
    @FormUrlEncoded
    fun getProductCreditUserCreditNum(
        @Field("userId")userId:Int,
        @Field("productId")productId:Int,
        @Field("store")store:Int
    ): Call<ResponseProductCreditUserCreditNum>
}
