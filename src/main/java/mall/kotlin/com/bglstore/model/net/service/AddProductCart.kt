/*
 * Adds a product to the cart by posting ids, quantity and money as form fields, and returns a Call
 * of ResponseStandard.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 新增产品至购物车
 */
interface AddProductCart {
    /**
     * money is sent through Double.toString, so a computed 0.1 + 0.2 goes out as
     * "0.30000000000000004" unless the caller rounds it first.
     */
    @POST("tradeCart/addProductCart")
    @FormUrlEncoded
    fun addProductCart(
        @Field("userId") userId: Int,
        @Field("storeId") storeId: Int,
        @Field("productId") productId: Int,
        @Field("quantity") quantity: Int,
        @Field("money") money: Double
    ): Call<ResponseStandard>
}
