/*
 * Declares a paged, sortable form POST to statics/getStoreInviteWithdrawList for one user and
 * store that returns ResponseStoreInviteWithdrawList.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStoreInviteWithdrawList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Six fields are sent in parameter order, with asc encoded as true or false and orderBy passed as
 * given.
 */
interface GetStoreInviteWithDrawListService {

    /**
     * 获取用户下级拆账金额接口
     */
    @POST("statics/getStoreInviteWithdrawList")
    @FormUrlEncoded
    fun getStoreInviteWithdrawList(
        @Field("userId")userId:Int,
        @Field("store")store:Int,
        @Field("current")current:Int,
        @Field("size")size:Int,
        @Field("orderBy")orderBy:String,
        @Field("asc")asc:Boolean
    ):Call<ResponseStoreInviteWithdrawList>

}
