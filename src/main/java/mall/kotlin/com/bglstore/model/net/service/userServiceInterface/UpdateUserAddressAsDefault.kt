/*
 * Declares the Retrofit call that posts userId and uaId to user/user/updateUserAddressAsDefault
 * and parses the reply as ResponseSetAddressDefault.
 */
package mall.kotlin.com.bglstore.model.net.service.userServiceInterface

import mall.kotlin.com.bglstore.model.net.response.ResponseSetAddressDefault

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UpdateUserAddressAsDefault {
    @FormUrlEncoded
    @POST("user/user/updateUserAddressAsDefault")
    fun updateUserAddressAsDefaultInfo(@Field("userId") userId: Int, @Field("uaId") uaId: Int) : Call<ResponseSetAddressDefault>
}
