/*
 * Status-only result holding a code, a success flag and a message, with no payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddOneArticle(
    val code: Int,
    val success: Boolean,
    val message: String
)
