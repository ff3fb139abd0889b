/*
 * Declares a form-encoded prepay request carrying user, openid, trade and type fields.
 */
package mall.kotlin.com.bglstore.model.net.service.PayService

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WxPayService{
    /**
     * 实现订单的预支付操作
     */
    @FormUrlEncoded
    @POST
    fun prePay(@Field("userId") userId:Int,
                  @Field("openid") openid:String,
                  @Field("tradeId") tradeId:Int,
                  @Field("type") type:Int
    )
}
