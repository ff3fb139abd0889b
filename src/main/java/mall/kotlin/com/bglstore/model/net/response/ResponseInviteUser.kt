/*
 * Data class with read-only properties for a code, an untyped message, a success flag and a string
 * value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseInviteUser(
        val code: Int,
        val message: Any,
        val success: Boolean,
        val value: String
)
