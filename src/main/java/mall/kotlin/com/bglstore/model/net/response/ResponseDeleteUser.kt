/*
 * Immutable result holding an integer code, a success flag and a message.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseDeleteUser(
    val code: Int,
    val message: String,
    val success: Boolean
)
