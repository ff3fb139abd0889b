/*
 * Declares a Retrofit endpoint that posts a single jsonString form field and parses the reply as
 * ResponseProductChain.
 */
package mall.kotlin.com.bglstore.model.net.service.BlockChainService

import mall.kotlin.com.bglstore.model.net.response.ResponseProductChain
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The caller builds the JSON text, which is then URL-encoded into the form body.
 */
interface BlockChainProductQueryService{
    /**
     * 公示药品信息
     */
    @FormUrlEncoded
    @POST("BlockChain/ProductQuery")
    fun getProductChain(@Field("jsonString") jsonString:String):Call<ResponseProductChain>
}
