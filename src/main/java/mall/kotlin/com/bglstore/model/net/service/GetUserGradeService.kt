/*
 * Posts userId as a form field to fetch the user's grade.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseOwnerStoreGrade
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetUserGradeService {
    /**
     * Because of the leading slash, Retrofit resolves this path from the host root and ignores the
     * base URL's path.
     */
    @FormUrlEncoded
    @POST("/grade/getUserGrade")
    fun getUserGradeInfo(
        @Field("userId") userId: Int
    ): Call<ResponseOwnerStoreGrade>
}
