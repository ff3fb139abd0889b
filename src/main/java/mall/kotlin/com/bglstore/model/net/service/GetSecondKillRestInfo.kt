/*
 * Declares a form POST of a user id and a product id to activity/getSecondKillRestInfo that yields
 * ResponseSecondKillRestInfo.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseSecondKillRestInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Each call makes one request, so any polling has to build a new Call each time.
 */
interface GetSecondKillRestInfo {

    /**
     * 获取秒杀的剩余数量
     */
    @POST("activity/getSecondKillRestInfo")
    @FormUrlEncoded
    fun getSecondKillRestInfo(@Field("userId")userId:Int,@Field("productId")productId:Int):Call<ResponseSecondKillRestInfo>
}
