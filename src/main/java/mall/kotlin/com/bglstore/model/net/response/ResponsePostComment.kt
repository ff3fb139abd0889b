/*
 * Holds a status code, success flag and message, with an Int as its value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponsePostComment(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Int
)
