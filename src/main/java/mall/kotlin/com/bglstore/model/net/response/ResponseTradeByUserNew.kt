/*
 * Holds only a status code, success flag and message, with no page or value field.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseTradeByUserNew(
    val code: Int,
    val success: Boolean,
    val message: String
)
