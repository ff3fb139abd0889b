/*
 * Declares a form POST of a user id and a store id to statics/getStoreInviteWithdrawStatics that
 * returns ResponseStoreInviteWithdrawStatics.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStoreInviteWithdrawStatics
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Unlike the list call in GetStoreInviteWithDrawListService, this request carries no paging or
 * sort fields.
 */
interface GetStoreInviteWithdrawStaticsService {


    /**
     * 获取下级数量及收益接口
     */
    @POST("statics/getStoreInviteWithdrawStatics")
    @FormUrlEncoded
    fun getStoreInviteWithdrawStatics(
        @Field("userId")userId:Int,
        @Field("store")store:Int
    ):Call<ResponseStoreInviteWithdrawStatics>

}
