/*
 * Declares a form POST to activity/getActivityHeat that carries user and activity ids and is
 * parsed as ResponseGetActivityHeat.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseGetActivityHeat
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//获取活动热度
interface GetActivityHeat {
    /**
     * Both ids are non-null Int values, so both keys are always present in the body.
     */
    @FormUrlEncoded
    @POST("activity/getActivityHeat")
    fun getActivityHeat(@Field("userId") userId: Int, @Field("activityId") activityId: Int): Call<ResponseGetActivityHeat>
}
