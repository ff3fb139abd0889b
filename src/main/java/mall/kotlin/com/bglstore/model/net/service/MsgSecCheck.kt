/*
 * Submits text content with userId to weixin/msgSecCheck for a check, returning a Call that yields
 * ResponseMsgSecCheck.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseMsgSecCheck
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MsgSecCheck {
    @FormUrlEncoded
    @POST("weixin/msgSecCheck")
    fun msgSecCheck(@Field("userId") userId: Int, @Field("content") content: String):
            Call<ResponseMsgSecCheck>
}
