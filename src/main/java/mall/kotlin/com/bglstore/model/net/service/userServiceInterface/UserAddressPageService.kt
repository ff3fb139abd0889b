/*
 * Requests one page of a user's addresses, posting userId, current, size, orderBy and asc; asc is
 * a String here, so callers pass the exact text sent, unlike the Boolean asc in the post-page
 * calls.
 */
package mall.kotlin.com.bglstore.model.net.service.userServiceInterface

import mall.kotlin.com.bglstore.model.net.response.ResponseUserReceivingAddressPage

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserAddressPageService {
    @FormUrlEncoded
    @POST("user/user/getUserAddressPageList")
    fun getUserAddressPageInfo(@Field("userId")userId: Int, @Field("current")current: Int, @Field("size")size: Int,
                                @Field("orderBy")orderBy: String, @Field("asc")asc: String
    ): Call<ResponseUserReceivingAddressPage>
}
