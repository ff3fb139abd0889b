/*
 * Declares a POST to userModuleModify/getAllAreaList that takes no parameters.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseAllAreaList
import retrofit2.Call
import retrofit2.http.POST

interface GetAllAreaList {
    /**
     * FormUrlEncoded is absent because that annotation requires at least one Field.
     */
    @POST("userModuleModify/getAllAreaList")
    fun getAllAreaList(): Call<ResponseAllAreaList>
}
