/*
 * Lists a product directly in a store by posting userId, user, product and num as Int form fields,
 * and returns a Call of ResponseAddStoreProduct.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAddStoreProduct
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 店铺直接上架
 */
interface AddStoreProductService {
    @POST("store/addStoreProduct")
    @FormUrlEncoded
    fun addStoreProduct(
        @Field("userId") userId: Int,
        @Field("user") user: Int,
        @Field("product") product: Int,
        @Field("num") num: Int
    ): Call<ResponseAddStoreProduct>
}
