/*
 * Declares a single form POST to tradeCart/deleteProductCart that names a cart entry by cartId.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//删除购物车商品
interface DeleteProductCart {
    /**
     * Only the cart id is sent, and no user id goes with this request.
     */
    @FormUrlEncoded
    @POST("tradeCart/deleteProductCart")
    fun deleteProductCart(@Field("cartId") cartId: Int): Call<ResponseStandard>
}
