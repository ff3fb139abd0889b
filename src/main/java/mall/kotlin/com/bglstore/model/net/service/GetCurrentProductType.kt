/*
 * Declares a POST to productsells/getCurrentProductType that takes no parameters and returns
 * ResponseCurrentType.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseCurrentType
import retrofit2.Call
import retrofit2.http.POST

interface GetCurrentProductType {
    @POST("productsells/getCurrentProductType")
    fun getCurrentProductType(): Call<ResponseCurrentType>
}
