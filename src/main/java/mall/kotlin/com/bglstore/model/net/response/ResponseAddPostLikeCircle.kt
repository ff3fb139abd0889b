/*
 * Holds a status code, success flag, message and Int value, all read-only vals.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddPostLikeCircle(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Int
)
