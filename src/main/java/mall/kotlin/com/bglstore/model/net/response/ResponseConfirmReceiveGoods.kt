/*
 * Immutable data class holding a numeric code, a success flag, a text message and a
 * ConfirmReceiveGoodsValue payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseConfirmReceiveGoods(
        val code: Int,
        val success: Boolean,
        val message: String,
        val value: ConfirmReceiveGoodsValue
)
