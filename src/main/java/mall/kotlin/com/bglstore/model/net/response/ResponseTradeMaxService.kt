/*
 * Holds a status code, success flag and TradeMaxPage page, with no message field.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseTradeMaxService(
    val code: Int,
    val page: TradeMaxPage,
    val success: Boolean
)
