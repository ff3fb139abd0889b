/*
 * Fetches one stored address by posting userId and id to user/user/getOneUserAddress; the reply
 * uses ResponseNewAddress, the same type the add and update calls return.
 */
package mall.kotlin.com.bglstore.model.net.service.userServiceInterface

import mall.kotlin.com.bglstore.model.net.response.ResponseNewAddress

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OneUserAddress{
    @FormUrlEncoded
    @POST("user/user/getOneUserAddress")
    fun getOneUserAddressInfo(@Field("userId") userId: Int, @Field("id") id: Int): Call<ResponseNewAddress>
}
