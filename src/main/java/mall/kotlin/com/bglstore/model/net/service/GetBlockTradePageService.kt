/*
 * Declares a paged form POST keyed by store and product id, with a sort order, and parses the
 * reply as ResponseBlockExperiencePage.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseBlockExperiencePage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//取区块信息
interface GetBlockTradePageService {
    /**
     * Here asc is a String, so the caller chooses the exact text that is sent, unlike the Boolean
     * asc in other services.
     */
    @FormUrlEncoded
    @POST
    fun getBlockTradePage(@Field("current") current: Int, @Field("size") size: Int, @Field("storeId") storeId: Int, @Field("productId") productId: Int, @Field("orderBy") orderBy: String, @Field("asc") asc: String): Call<ResponseBlockExperiencePage>
}
