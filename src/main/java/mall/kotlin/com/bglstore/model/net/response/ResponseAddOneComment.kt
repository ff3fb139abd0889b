/*
 * Immutable holder of a status code, message, success flag and a OneCommentValue payload, with
 * message declared before success.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddOneComment(
    val code: Int,
    val message: String,
    val success: Boolean,
    val value: OneCommentValue
)
