/*
 * Retrofit endpoint that posts a single userId form field to grade/getConsumerGrade and parses the
 * reply as ResponseConsumerGrade.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseConsumerGrade
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface getConsumerGradeS {
    @FormUrlEncoded
    @POST("grade/getConsumerGrade")
    fun getConsumerGradeInfo(@Field("userId")userId: Int):
            Call<ResponseConsumerGrade>
}
