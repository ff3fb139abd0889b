/*
 * Retrofit declaration of one form-encoded POST that sends a module id and returns that module's
 * package products as a ResponseModulePackageProduct call.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseModulePackageProduct
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AboutPackage {
    @FormUrlEncoded
    @POST("userModuleModify/getModulePackageProduct")
    fun getModulePackageProduct(@Field("moduleId") moduleId: Int): Call<ResponseModulePackageProduct>
}
