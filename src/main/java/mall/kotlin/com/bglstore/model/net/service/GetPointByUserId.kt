/*
 * Declares a form POST that carries two integer fields, userId and id, to
 * userPoint/getPointByUserId.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserPoint
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Both Ints go out as decimal text, and neither is checked on the client before sending.
 */
interface GetPointByUserId {

    /**
     *根据用户id，获取用户与店铺之间的关联关系，如会员等级，等级优惠等
     */
    @POST("userPoint/getPointByUserId")
    @FormUrlEncoded
    fun getPointByUserId(
        @Field("userId") userId:Int,
        @Field("id") id:Int
    ): Call<ResponseUserPoint>
}
