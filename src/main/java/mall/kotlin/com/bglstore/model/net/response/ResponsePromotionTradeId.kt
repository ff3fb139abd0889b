/*
 * Pairs a code, success flag and message with a single string value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponsePromotionTradeId(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: String
)
