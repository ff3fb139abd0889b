/*
 * Holds a response's status code, message, success flag and PostLikeCirclePage payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponsePostLikeCircle(
    val code: Int,
    val message: String,
    val page: PostLikeCirclePage,
    val success: Boolean
)
