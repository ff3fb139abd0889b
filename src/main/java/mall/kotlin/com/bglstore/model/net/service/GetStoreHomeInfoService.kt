/*
 * Declares a form POST of a user id to statics/getStoreHomeInfo, exposed as getUserHomeInfo and
 * parsed as ResponseUserHomeInfo.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseUserHomeInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetStoreHomeInfoService {

    /**
     * 获取用户中心基本信息接口
     */
    @POST("statics/getStoreHomeInfo")
    @FormUrlEncoded
    fun getUserHomeInfo(@Field("userId")userId:Int):Call<ResponseUserHomeInfo>
}
