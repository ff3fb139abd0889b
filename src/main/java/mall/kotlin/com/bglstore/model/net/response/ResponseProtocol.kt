/*
 * Has the same four fields as ResponsePromotionTradeId: code, success, message and a string value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseProtocol(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: String
)
