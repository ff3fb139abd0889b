/*
 * Declares the Retrofit call that posts a store's id as the form field storeId to
 * storeInvite/getStoreInviteCode and yields a ResponseStoreInviteCode.
 */
package mall.kotlin.com.bglstore.model.net.service.storeInviteService

import mall.kotlin.com.bglstore.model.net.response.ResponseStoreInviteCode

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetStoreInviteCodeService {
    @FormUrlEncoded
    @POST("storeInvite/getStoreInviteCode")
    fun getStoreInviteCode(@Field("storeId") storeId: Int): Call<ResponseStoreInviteCode>
}
