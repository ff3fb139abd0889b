/*
 * Declares the Retrofit call that updates an address, posting id plus the same userId, areaCode,
 * address, realName and phone fields the add call sends, and reading the reply as
 * ResponseNewAddress like the add and single-fetch calls.
 */
package mall.kotlin.com.bglstore.model.net.service.userServiceInterface

import mall.kotlin.com.bglstore.model.net.response.ResponseNewAddress

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UpdateOneUserAddressService{
    @FormUrlEncoded
    @POST("user/user/updateOneUserAddress")
    //恒定值在请求方法里，其余都要加在方法参数前面
    fun updateOneUserAddress(@Field("id") id : Int, @Field("userId") userId: Int, @Field("areaCode") areaCode: Int,
                             @Field("address") address: String,
                             @Field("realName") realName: String,
                             @Field("phone") phone: String
    ) : Call<ResponseNewAddress>
}
