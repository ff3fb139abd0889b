/*
 * Declares the Retrofit call that saves a new address for a user, posting userId, areaCode,
 * address, realName and phone as form fields and parsing the reply as ResponseNewAddress.
 */
package mall.kotlin.com.bglstore.model.net.service.userServiceInterface

import mall.kotlin.com.bglstore.model.net.response.ResponseNewAddress

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddOneUserAddressService{
    @FormUrlEncoded
    @POST("user/user/addOneUserAddress")
    fun putUserAddressInfo(@Field("userId") userId: Int, @Field("areaCode") areaCode: Int, @Field("address") address: String,
                           @Field("realName") realName: String, @Field("phone") phone: String) : Call<ResponseNewAddress>
}
