/*
 * Declares a paged, sortable form POST to statics/getRewardList whose reply is parsed as
 * ResponseRewardList.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseRewardList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * userId, current, size, orderBy and asc are sent in that order, with no checks on the client.
 */
interface GetRewardListService {

    /**
     * 得到打赏列表信息接口
     */
    @POST("statics/getRewardList")
    @FormUrlEncoded
    fun getRewardListInfo(
        @Field("userId")userId:Int,
        @Field("current")current:Int,
        @Field("size")size:Int,
        @Field("orderBy")orderBy:String,
        @Field("asc")asc:Boolean
    ):Call<ResponseRewardList>
}
