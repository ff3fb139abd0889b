/*
 * Data class holding only a status code, page and success flag, with no message field.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseNewTradeMaxService(
    val code: Int,
    val page: NewTradeMaxPage,
    val success: Boolean
)
