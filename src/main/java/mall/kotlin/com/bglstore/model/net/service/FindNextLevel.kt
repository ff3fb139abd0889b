/*
 * Declares a form POST to userModuleModify/findNextLevel, keyed by user id and parsed into
 * ResponseFindNextLevel.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseFindNextLevel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FindNextLevel {
    /**
     * An id of 5 goes out as the body userId=5.
     */
    @FormUrlEncoded
    @POST("userModuleModify/findNextLevel")
    fun findNextLevel(@Field("userId") userId: Int): Call<ResponseFindNextLevel>
}
