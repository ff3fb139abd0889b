/*
 * Declares a Retrofit endpoint that fetches one page of block-experience records for a product.
 * The returned Call sends nothing until it is executed or enqueued.
 */
package mall.kotlin.com.bglstore.model.net.service.BlockChainService

import mall.kotlin.com.bglstore.model.net.response.ResponseBlockExperiencePage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Each argument is form-encoded under its field name; asc is a String here, so the caller picks
 * its exact text.
 */
interface BlockChainBlockExperiencePageService{
    /**
     * 成植区块链数据分页
     */
    @FormUrlEncoded
    @POST("BlockChain/getBlockExperiencePage")
    fun getBlockExperiencePage(
        @Field("current") current:Int,
        @Field("size") size:Int,
        @Field("productId") productId:Int,
        @Field("orderBy") orderBy:String,
        @Field("asc") asc:String
    ):Call<ResponseBlockExperiencePage>
}
