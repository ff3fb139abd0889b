/*
 * Declares a form POST to image/report/getReportList that returns ResponseSkinReport, filtered by
 * user, institution, equipment, a time range and search text.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseSkinReport
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Ten fields are posted in parameter order: the Ints as decimal text, the Strings form-encoded as
 * given, and asc as true or false.
 */
interface GetSkinDetectReportList {

    /**
     * 获取皮肤科检测记录列表接口
     */
    @POST("image/report/getReportList")
    @FormUrlEncoded
    fun getSkinDetectReport(
        @Field("userId")userId:Int,
        @Field("institutionId")institutionId:Int,
        @Field("equipmentId")equipmentId:Int,
        @Field("current")current:Int,
        @Field("size")size:Int,
        @Field("startTime")startTime:String,
        @Field("endTime")endTime:String,
        @Field("search")search:String,
        @Field("orderBy")orderBy:String,
        @Field("asc")asc:Boolean
    ):Call<ResponseSkinReport>

}
