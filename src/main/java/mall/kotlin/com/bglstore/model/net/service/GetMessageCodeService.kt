/*
 * Declares a form POST to message/sendCode with a user id and a phone string, parsed as
 * ResponseMessageCodeState.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseMessageCodeState
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetMessageCodeService {
    /**
     * The phone text is URL-encoded, so a leading + is sent as %2B.
     */
    @FormUrlEncoded
    @POST("message/sendCode")
    fun getMessageCode(@Field("userId") userId: Int, @Field("phone") phone: String): Call<ResponseMessageCodeState>
}
