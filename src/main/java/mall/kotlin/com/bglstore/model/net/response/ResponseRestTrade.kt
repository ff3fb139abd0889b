/*
 * Bundles a code, message, success flag and RestTradeValue; positional construction puts message
 * before success.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseRestTrade(
    val code: Int,
    val message: String,
    val success: Boolean,
    val value: RestTradeValue
)
