/*
 * Wraps a status code, success flag and message around a RestCommentValue payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseRestComment(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: RestCommentValue
)
