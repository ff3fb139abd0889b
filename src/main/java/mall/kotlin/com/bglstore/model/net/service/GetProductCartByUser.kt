/*
 * Declares a paged form POST to tradeCart/getProductCartByUser that returns
 * ResponseProductCartPage.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseProductCartPage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The user id is a plain parameter and is not read from any session here, so the caller must pass
 * the logged-in user's id.
 */
interface GetProductCartByUser {

    /**
     *得到当前登录用户的购物车内容
     */

    @POST("tradeCart/getProductCartByUser")
    @FormUrlEncoded
    fun getProductCartByUser(
        @Field("userId")userId:Int,
        @Field("current")current:Int,
        @Field("size")size:Int
    ): Call<ResponseProductCartPage>
}
