/*
 * Posts userId and uaIds to user/user/deleteAddress; because uaIds is typed Any, Retrofit sends it
 * as one field converted to a string, not one field per element.
 */
package mall.kotlin.com.bglstore.model.net.service.userServiceInterface

import mall.kotlin.com.bglstore.model.net.response.ResponseDeleteUserAddress

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeleteUserAddressService{
    @FormUrlEncoded
    @POST("user/user/deleteAddress")
    fun deleteAddress(@Field("userId")userId: Int, @Field("uaIds")uaIds: Any): Call<ResponseDeleteUserAddress>
}
