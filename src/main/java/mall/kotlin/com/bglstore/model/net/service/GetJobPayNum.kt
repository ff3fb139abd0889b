/*
 * Declares getJobPayNum, a form POST of user and module ids to userModuleModify/getPayNum, parsed
 * as ResponseJobPayNum.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseJobPayNum
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//下级付款以后，本级领取
interface GetJobPayNum {
    @FormUrlEncoded
    @POST("userModuleModify/getPayNum")
    fun getJobPayNum(@Field("userId") userId: Int, @Field("moduleId") moduleId: Int): Call<ResponseJobPayNum>
}
