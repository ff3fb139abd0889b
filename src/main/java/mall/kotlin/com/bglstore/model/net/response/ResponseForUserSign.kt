/*
 * Adds a series string to the usual code, success flag and message.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseForUserSign(
    val code: Int,
    val success: Boolean,
    val series: String,
    val message: String
)
