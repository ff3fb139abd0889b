package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAllActivity
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//获取所有活动
interface GetAllActivity {
    /**
     * status, current and size are all sent as decimal text, e.g. status=1&current=1&size=10.
     */
    @FormUrlEncoded
    @POST("activity/getAllActivity")
    fun getAllActivity(@Field("userId") userId: Int, @Field("status") status: Int, @Field("current") current: Int, @Field("size") size: Int): Call<ResponseAllActivity>
}
