/*
 * Pairs a status code, success flag and message with a RestCommentWithoutPicValue payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseRestCommentWithoutPic(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: RestCommentWithoutPicValue
)
