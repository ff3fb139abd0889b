/*
 * Declares a paged form POST to productsells/getProductByType that filters by productType and
 * yields ResponseProductBorrowPage.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseProductBorrowPage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * All four fields are non-null Ints, so each one is present in every encoded body.
 */
interface GetProductByType {

    /**
     * 根据商品的类型，获取商品列表，商品类型依照分类目录
     */
    @POST("productsells/getProductByType")
    @FormUrlEncoded
    fun getProductByType(
        @Field("userId") userId:Int,
        @Field("current")current:Int,
        @Field("size")size:Int,
        @Field("productType") productType:Int
    ): Call<ResponseProductBorrowPage>
}
